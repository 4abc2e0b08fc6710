/*
 * Asks the user whether to restart Bluetooth; only the yes button posts a `BtRestartEvent`, and no
 * closes the dialog without any event.
 */
package com.caltafen.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.caltafen.R;
import com.caltafen.events.BtRestartEvent;

import org.greenrobot.eventbus.EventBus;

public class BtRestartDialog {
	public static void show(Context context) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.ic_attention)
				.setTitle(R.string.attention)
				.setMessage(R.string.bt_restart_message)
				.setPositiveButton(R.string.button_yes, (dialog, which) -> EventBus.getDefault().post(new BtRestartEvent()))
				.setNegativeButton(R.string.button_no, null)
				.show();
	}
}

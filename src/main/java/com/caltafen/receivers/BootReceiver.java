/*
 * Opens the login screen whenever it receives a broadcast that carries any action, and logs that
 * action.
 */
package com.caltafen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltafen.activity.LoginActivity;
import com.caltafen.logger.L;

public class BootReceiver extends BroadcastReceiver
{
    public static final String TAG = BootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction() != null)
        {
            L.info(TAG, "Device boot completed." + intent.getAction());
            Intent in = new Intent(context, LoginActivity.class);
            // The receiver's context is not an activity, so the new-task flag is needed to start
            // an activity from it.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }
}

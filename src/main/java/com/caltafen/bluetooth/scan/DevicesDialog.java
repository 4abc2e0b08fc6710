/*
 * Shows the result of a device scan in a non-cancelable AlertDialog with a radio list of devices.
 * Choosing a device and pressing the positive button saves its MAC address in AppPreferences,
 * starts the Bluetooth service for it through BtManager and closes the dialog. Cancel posts a
 * DevicesDialogEvent, and an optional neutral button hands control to the refresh listener set
 * beforehand. An empty list replaces the list view with a message and offers no choose button.
 */
package com.caltafen.bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.events.DevicesDialogEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.DividerItemDecoration;

public class DevicesDialog {
    /**
     * {@link Context} of application
     */
    private Context mContext;

    /**
     * Listens click event on Refresh button in the dialog
     */
    private DialogInterface.OnClickListener mRefreshListener;

    public DevicesDialog(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the call can be chained; it must be called before show for the refresh
     * button to appear.
     */
    public DevicesDialog setRefreshListener(DialogInterface.OnClickListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Displaying the dialog with list of near devices
     */

    public void show(List<BluetoothDevice> devices) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        // Initializing layout for Alert box
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
        RecyclerView devicesValues = ButterKnife.findById(layoutView, R.id.list);
        TextView emptyText = ButterKnife.findById(layoutView, R.id.empty_text);

        // Setting the layout for Alert box
        devicesValues.setLayoutManager(new LinearLayoutManager(mContext));
        devicesValues.addItemDecoration(new DividerItemDecoration(mContext, false, false));

        alertDialogBuilder.setView(layoutView);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(R.string.bt_search_title);
        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> EventBus.getDefault().post(new DevicesDialogEvent(true)));

        if (mRefreshListener != null)
            alertDialogBuilder.setNeutralButton(R.string.bt_search_refresh, mRefreshListener);

        // Initiating the adapter to list the devices in the dialog
        final DevicesAdapter mAdapter = new DevicesAdapter(mContext, devices);

        if (devices.size() > 0) {
            devicesValues.setAdapter(mAdapter);
            // The listener here is null; the real handler is attached after show, so a click
            // without a selection can keep the dialog open.
            alertDialogBuilder.setPositiveButton(R.string.bt_select_choose, null);
        } else {
            devicesValues.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(mContext.getString(R.string.bt_select_no_devices_found));
        }

        AlertDialog dialog = alertDialogBuilder.create();

        // If showing fails, the method returns before getButton, which needs a dialog that has
        // been shown.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (devices.size() > 0) {
            // Replacing the button's click listener after show stops AlertDialog from closing the
            // dialog on its own, so dismissal happens only here, once a device is selected.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                BluetoothDevice selectedDevice = mAdapter.getSelectedDevice();

                if (selectedDevice != null) {
                    // Saving the selected device for further information
                    AppPreferences.savePairedDeviceMac(selectedDevice.getAddress());

                    // Starting the Bluetooth service for the selected device
                    BtManager.startBTService(mContext, selectedDevice, true);
                    dialog.dismiss();
                } else {
                    // With nothing selected, a toast asks the user to choose a device and the
                    // dialog stays open.
                    Toast.makeText(mContext, mContext.getString(R.string.bt_search_choose_device), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}

/*
 * Lists scanned Bluetooth devices as single-choice radio rows in a RecyclerView and remembers the
 * chosen row by position. Each row binding sets its check state from mSelectedPosition and
 * installs a listener that moves the selection. getSelectedDevice maps that position back into the
 * caller's device list, which the adapter keeps by reference rather than copying.
 */
package com.caltafen.bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.R;

import java.util.List;

public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder> {
    public static final String TAG = DevicesAdapter.class.getSimpleName();

    /**
     * -1 means nothing has been chosen yet; any other value is an index into mDevices.
     */
    private int mSelectedPosition = -1;

    /**
     * Inflates the layout resources in the dialog
     */
    private LayoutInflater mInflator;

    /**
     * List of devices detected within the scan period
     */
    private List<BluetoothDevice> mDevices;

    public DevicesAdapter(Context context, List<BluetoothDevice> foundDevices) {
        mDevices = foundDevices;
        mInflator = LayoutInflater.from(context);
    }

    /**
     * Returns the selected device, or null if none is selected
     */
    public BluetoothDevice getSelectedDevice() {
        Log.i(TAG, "Selected position: " + mSelectedPosition);
        if (mSelectedPosition >= 0) {
            return mDevices.get(mSelectedPosition);
        } else {
            return null;
        }
    }

    @Override
    public DevicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflator.inflate(R.layout.item_bluetooth_device, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mDevices.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        RadioButton deviceNameView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BluetoothDevice device, final int position) {
            String deviceName = device.getName();

            // Shows the device name if it is a valid name
            if (deviceName != null && deviceName.length() > 0)
                deviceNameView.setText(deviceName);
            else
                deviceNameView.setText(R.string.bt_select_unknown_device);

            // Resetting changeListener removes unwanted call of checkChangeListener
            // from position in recycler view scroll.
            deviceNameView.setOnCheckedChangeListener(null);

            // Only the row at the stored position shows as checked, so a recycled view never
            // carries a stale check.
            deviceNameView.setChecked(position == mSelectedPosition);
            deviceNameView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Checking the row that is already selected changes nothing.
                if (mSelectedPosition == position) {
                    return;
                }

                if (isChecked) {
                    // The old row is redrawn, and by the time it rebinds, mSelectedPosition holds
                    // the new index, so it comes back unchecked. For example, moving the selection
                    // from row 0 to row 2 rebinds row 0, where 0 != 2.
                    notifyItemChanged(mSelectedPosition);
                    mSelectedPosition = position;
                }
            });

        }
    }
}

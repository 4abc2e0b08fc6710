/*
 * Lists Bluetooth devices in rows taken from the platform's single-choice dialog layout, showing
 * each device's name.
 */
package com.caltafen.adapters;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BtDevicesAdapter extends ArrayAdapter<BluetoothDevice> {

    public BtDevicesAdapter(@NonNull Context context, BluetoothDevice[] devices) {
        // Resource id 0 is passed because getView inflates its own row layout rather than letting
        // ArrayAdapter do it.
        super(context, 0, devices);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BluetoothDevice device = getItem(position);
        // Reuses a recycled row when one is supplied and inflates a new one only otherwise.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.select_dialog_singlechoice, parent, false);

        TextView view = ButterKnife.findById(convertView, android.R.id.text1);
        // A null item shows "-"; a device with a null name gets empty text.
        view.setText(device != null ? device.getName() : "-");

        return convertView;
    }
}

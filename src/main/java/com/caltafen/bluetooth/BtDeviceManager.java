package com.caltafen.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caltafen.logger.L;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class BtDeviceManager {

    public static final String TAG = "BtDeviceManager";

    /**
     * Returns the saved paired device.
     *
     * @return Paired device, or null if no device address is saved
     */
    @DebugLog
    public static BluetoothDevice getPairedDevice() {
        // An empty saved address means no device is paired.
        String deviceAddress = AppPreferences.getPairedDeviceMac();
        if (!deviceAddress.isEmpty()) {
            return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
        }
        return null;
    }

    /**
     * Get all possible ELD devices paired to phone. If there is no BT adapter, an empty list returned.
     *
     * @return All possible ELD BT devices.
     */
    static List<BluetoothDevice> getAvailableDevices() {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        List<BluetoothDevice> devices = new ArrayList<>();

        if (adapter != null) {
            // Only bonded devices recognised by Device.isSupportedDevice are returned.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (Device.isSupportedDevice(device)) {
                    devices.add(device);
                }
            }
        }

        return devices;
    }

    public static String getPairedSerial() {
        // Any failure while resolving the paired device falls back to an empty serial.
        try {
            BluetoothDevice device = getPairedDevice();
            if (device != null) {
                return Device.getSerial(device.getName());
            }
        } catch (Exception e) {
            L.error(TAG, "Failed to get ELD serial.", e);
            e.printStackTrace();
        }
        return "";
    }

    public static Device getPairedType() {
        try {
            BluetoothDevice device = getPairedDevice();
            if (device != null) {
                return Device.getType(device);
            }
        } catch (Exception e) {
            L.error(TAG, "Failed to get ELD device type.", e);
            e.printStackTrace();
        }

        // This is also returned when no device is paired or the lookup throws.
        return Device.UNKOWN;
    }
}

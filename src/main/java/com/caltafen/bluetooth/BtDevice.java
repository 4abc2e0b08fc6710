/*
 * Wraps a BluetoothDevice with the Device type worked out once at construction, returning empty
 * strings for address and name when the device is null, plus the serial and connection types
 * BleService uses.
 */
package com.caltafen.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BtDevice implements Serializable {
    public Device type;
    public BluetoothDevice device;

    public BtDevice(BluetoothDevice device) {
        this.device = device;
        this.type = Device.getType(device);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device != null ? device.getAddress() : "";
    }

    public String getName() {
        return device != null ? device.getName() : "";
    }

    public String getSerial() {
        return Device.getSerial(getName());
    }

    public BtProvider.BtType[] getConnectionTypes() {
        return type.connectionTypes;
    }

    public Device getType() {
        return type;
    }
}

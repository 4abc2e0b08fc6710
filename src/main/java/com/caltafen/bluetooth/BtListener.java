/*
 * Callbacks a Bluetooth provider uses to report connection changes, critical errors and the data
 * it reads; BleService implements them.
 */
package com.caltafen.bluetooth;

import android.location.Location;

import com.caltafen.logger.Critical;

public interface BtListener {
    void onConnected();

    void onConnecting();

    void onDisconnected();

    void onCriticalError(Critical.Error error);

    void onSpeedRead(int speed, SpeedType type);

    void onDataRead(DrivingData dataParts);

    void onIgnitionRead(boolean ignition);

    void onLocationRead(Location location);

    enum SpeedType {
        OBD, GPS
    }
}

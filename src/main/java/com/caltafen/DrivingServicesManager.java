package com.caltafen;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.caltafen.bluetooth.BtDeviceManager;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.services.GpsService;

/**
 * Keeps the service that reads driving data running: GpsService for a driver on an old (Y2K)
 * truck, otherwise BleService with the paired ELD.
 */
public class DrivingServicesManager {

    public static final String TAG = "DrivingServicesManager";

    /**
     * Called from the services' onDestroy (force = true) and after every sync pass. With force the
     * start intent is sent even if the service seems to be running. Nothing is started for the ELD
     * when no device is paired yet; picking one is left to BtManager.establishConnection.
     */
    public static void keepServiceConnection(Context context, boolean force) {
        if (Preferences.isOldTruck()) {
            startGpsService(context, force);
            return;
        }

        BluetoothDevice device = BtDeviceManager.getPairedDevice();
        if (device != null) {
            BtManager.startBTService(context, device, force);
        } else {
            Log.i(TAG, "No paired ELD device, BT service not started.");
        }
    }

    public static void startGpsService(Context context, boolean force) {
        if (GpsService.isRunning() && !force) {
            Log.i(TAG, "GPS service is already running.");
            return;
        }

        Intent intent = new Intent(context, GpsService.class);
        intent.setAction(GpsService.START_FOREGROUND_ACTION);
        // From API 26, a background start must use startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}

/*
 * Starts, stops and checks the Bluetooth link to the vehicle device, using only static helpers.
 * establishConnection picks a device: the saved paired one, the only one available, a user choice
 * from a dialog, or a new scan. It hands that device to startBTService, which launches BleService
 * with the device in the intent. stopBTService sends the running service a stop action, and the
 * other helpers read or change the adapter state and build 128-bit UUIDs from short ids.
 */
package com.caltafen.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.bluetooth.scan.BtScan;
import com.caltafen.bluetooth.scan.DevicesDialog;
import com.caltafen.events.ToastEvent;
import com.caltafen.logger.L;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BtManager {

    public static final String TAG = "BtManager";

    /**
     * Returns early when Bluetooth is off or the old-truck mode is on. A saved paired device is
     * used whenever one exists. When there is none and no driver is logged in, the device list
     * decides: one device is saved by MAC and started, several open a picker dialog, and none
     * starts a scan. With no paired device but a logged-in driver, the else branch passes null to
     * startBTService, which then shows the no-paired-devices toast.
     */
    public static void establishConnection(final Context context) {
        if (!isBtTurnedOn()) {
            Log.e(TAG, "BT is turned off.");
            return;
        }

        if(Preferences.isOldTruck()){
            L.warn(TAG, "Trying to start BT service when using Y2K mode.");
            return;
        }

        final BluetoothDevice pairedDevice = BtDeviceManager.getPairedDevice();
        if (pairedDevice == null && !Preferences.isDriverLoggedIn()) {
            final List<BluetoothDevice> availableDevices = BtDeviceManager.getAvailableDevices();

            if (availableDevices.size() > 0) {

                if (availableDevices.size() == 1) {
                    final BluetoothDevice device = availableDevices.get(0);
                    AppPreferences.savePairedDeviceMac(device.getAddress());
                    BtManager.startBTService(context, device);

                } else if (availableDevices.size() > 1) {
                    new DevicesDialog(context).show(availableDevices);
                }

            } else {
                (new BtScan(context)).scanDevices();
            }
        } else {
            BtManager.startBTService(context, pairedDevice);
        }
    }

    private static void startBTService(final Context context,
                                       final BluetoothDevice device)
    {
        startBTService(context, device, false);
    }

    public static void startBTService(final Context context,
                                      final BluetoothDevice device,
                                      final boolean force)
    {
        if (!isBtTurnedOn()) {
            Log.i(TAG, "BT is off. Can't connect.");
            return;
        }

        if (device == null) {
            Log.i(TAG, "Device is null. Can't connect.");
            EventBus.getDefault().post(new ToastEvent(R.string.bt_no_paired_devices));
            return;
        }

        // Passing force as true resends the start intent even while the service runs.
        if (BleService.isRunning() && !force) {
            Log.i(TAG, "Service is already running. No need to start again.");
        } else {
            Log.i(TAG, "Service is not running. Trying to start.");
            Intent intent = new Intent(context, BleService.class);
            intent.putExtra(BleService.DEVICE, device);
            intent.setAction(BleService.START_FOREGROUND_ACTION);
            // From API 26 the platform requires startForegroundService for this kind of start, and
            // the service must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public static void stopBTService(final Context context) {
        if (BleService.isRunning()) {
            Log.i(TAG, "Stopping BT service.");
            Intent intent = new Intent(context, BleService.class);
            intent.setAction(BleService.STOP_FOREGROUND_ACTION);
            // The stop is sent through startService as an action intent rather than stopService,
            // so the running service receives it in its own intent handling; nothing is sent when
            // the service is not running.
            context.startService(intent);
        }
    }

    public static boolean isBtTurnedOn() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which this treats as off.
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return btAdapter != null && btAdapter.isEnabled();
    }

    // 0000xxxx-0000-1000-8000-ff805f9b34fb
    public static UUID createUUID(final String id) {
        // The id fills the last digits of the first group, e.g. "abcd" gives
        // 0000abcd-0000-1000-8000-ff805f9b34fb; an id that isn't hex makes fromString throw
        // IllegalArgumentException.
        return UUID.fromString(String.format("0000%s-0000-1000-8000-ff805f9b34fb", id));
    }

    // 0000xxxx-0000-1000-8000-00805f9b34fb
    public static UUID createSppUUID(final String id) {
        // Same shape but on the standard Bluetooth base UUID, e.g. "abcd" gives
        // 0000abcd-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", id));
    }

    public static boolean isLeSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Returns true when the adapter is already in the wanted state; otherwise returns the result
     * of enable or disable, which only reports whether the change was started, since the switch
     * completes asynchronously.
     */
    public static boolean enableBluetooth(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = adapter.isEnabled();
        if (enable && !isEnabled) {
            return adapter.enable();
        } else if (!enable && isEnabled) {
            return adapter.disable();
        }
        // No need to change bluetooth state
        return true;
    }
}

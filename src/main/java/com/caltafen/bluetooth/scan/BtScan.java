package com.caltafen.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.R;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.bluetooth.Device;
import com.caltafen.events.ProgressEvent;
import com.caltafen.events.ToastEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one BLE scan for SCAN_PERIOD and then lists the supported devices in DevicesDialog. Refresh
 * starts a new BtScan rather than reusing this one.
 */
public class BtScan {
    public static final String TAG = BtScan.class.getSimpleName();

    /**
     * {@link Context} of application
     */
    private Context mContext;

    /**
     * Devices detected with in the {@link #SCAN_PERIOD}
     */
    private List<BluetoothDevice> mFoundDevices;

    /**
     * Stops scanning after 10 seconds
     */
    private static final long SCAN_PERIOD = 10000;

    /**
     * {@link BluetoothAdapter} instance fetched from the system
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Constructor. Initializing context
     *
     * @param context application context.
     */
    public BtScan(Context context) {
        mContext = context;
        mFoundDevices = new ArrayList<>();
    }

    /**
     * Initiates scanning in the device
     */
    public void scanDevices() {
        if (!BtManager.isLeSupported(mContext)) {
            // Device does not support Bluetooth LE.
            Log.e(TAG, "Device not supports BLE.");
            return;
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Device not supports bluetooth!");
            return;
        }

        if (!BtManager.isBtTurnedOn()) {
            // Toast : Device Bluetooth is OFF
            EventBus.getDefault().post(new ToastEvent(R.string.error_bluetooth_off));
            return;
        }

        // Stops scanning after a pre-defined scan period.
        new Handler().postDelayed(() -> {
            // Any other failure while stopping or showing the dialog is only printed.
            try {
                BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
                if (scanner == null) {
                    // The LE scanner is null once Bluetooth is switched off.
                    EventBus.getDefault().post(new ProgressEvent(false));
                    EventBus.getDefault().post(new ToastEvent(R.string.error_bluetooth_off));
                    return;
                }
                scanner.stopScan(mLeScanCallback);
                EventBus.getDefault().post(new ProgressEvent(false));
                // The dialog gets this same list instance.
                new DevicesDialog(mContext)
                        .setRefreshListener((dialogInterface, i) -> {
                            new BtScan(mContext).scanDevices();
                        })
                        .show(mFoundDevices);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, SCAN_PERIOD);

        // Cleared before scanning, so a rescan on this instance does not keep earlier results.
        mFoundDevices.clear();
        mBluetoothAdapter.getBluetoothLeScanner().startScan(mLeScanCallback);

        EventBus.getDefault().post(new ProgressEvent(true, mContext.getString(R.string.bt_search_text)));
    }

    private ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results are posted to the main looper, so all changes to mFoundDevices happen on one
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> addDevice(result.getDevice()));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (ScanResult result : results) {
                    addDevice(result.getDevice());
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(TAG, "Scan failed");
        }
    };

    private void addDevice(BluetoothDevice device) {
        // BluetoothDevice equality is by address, so a device reported many times during the scan
        // is listed once.
        if (Device.isSupportedDevice(device) && !mFoundDevices.contains(device)) {
            mFoundDevices.add(device);
        }
    }
}

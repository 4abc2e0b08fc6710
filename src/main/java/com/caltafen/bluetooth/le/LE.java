/*
 * Connects to a BLE ELD device through GATT and polls its characteristics into DrivingData for a
 * BtListener. connect opens the link and onConnectionStateChange starts service discovery.
 * onServicesDiscovered then either configures ParametersQ and starts a watchdog or, when the ELD
 * service is missing, reports a critical error, switches the saved connection type to SPP and
 * disconnects. Reads run one at a time: readParameters takes the next UUID from the queue, and
 * each onCharacteristicRead result schedules the next read 1500 ms later. When the queue signals a
 * full pass through beforeFullParametersRead, the collected DrivingData is sent to the listener
 * and replaced.
 */
package com.caltafen.bluetooth.le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BleService;
import com.caltafen.bluetooth.BtDevice;
import com.caltafen.bluetooth.BtListener;
import com.caltafen.bluetooth.BtProvider;
import com.caltafen.bluetooth.DrivingData;
import com.caltafen.events.BTStatus;
import com.caltafen.logger.Critical;
import com.caltafen.logger.L;
import com.caltafen.utils.LocationApi;
import com.caltafen.utils.Utils;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * Bluetooth LE provider implementation
 */

public class LE extends BluetoothGattCallback implements BtProvider, ParametersQ.ParametersReadingListener {

    public static final String TAG = LE.class.getSimpleName();

    /**
     * Pause in milliseconds before reading starts and between characteristic reads.
     */
    private static final int READ_DELAY = 1500;
    /**
     * Watchdog period in milliseconds; a read is also forced when no read callback has arrived for
     * longer than this.
     */
    private static final int READ_FAILURE = 6000;
    private static final int RECONNECT_TIMEOUT = 5000;

    private BluetoothGatt mGatt;
    private ParametersQ mParametersQueue;
    private DrivingData mDrivingData;
    private Context mContext;
    private BtDevice mDevice;

    /**
     * Set only when the context implements BtListener; connect, disconnect and the GATT callbacks
     * call it without a null check, so they need such a context.
     */
    private BtListener mListener;

    private Handler mParametersReadingHandler = new Handler(Looper.getMainLooper());
    private long mLastParameterRead = 0L;
    /**
     * Watchdog: every 6000 ms, if the last read callback is older than 6000 ms, the read chain is
     * restarted; it reposts itself only while BleService reports CONNECTED.
     */
    private Runnable mParametersReadRunnable = () -> {
        if (System.currentTimeMillis() - mLastParameterRead > READ_FAILURE) {
            readParameters();
        }
        postParametersReadingTask();
    };

    public LE(Context context, BtDevice device) {
        Log.i(TAG, "LE provider created.");
        mContext = context;
        mDevice = device;
        mParametersQueue = new ParametersQ(this);
        if (context instanceof BtListener) {
            mListener = (BtListener) context;
        }
    }

    @Override
    public synchronized void connect() {
        // Checks the service-wide status, so a second call while connected does not open another
        // GATT connection.
        if (BleService.mBtStatus == BTStatus.Status.CONNECTED) {
            Log.i(TAG, "LE connected. No need to connect again");
            return;
        }
        Log.i(TAG, "Trying to connect to BT device. Device MAC: " +
                mDevice.device.getAddress());
        mListener.onConnecting();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            connectGattAPI23();
        else
            connectGattAPI21();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void connectGattAPI23() {
        // TRANSPORT_LE forces a low-energy link on dual-mode devices, and autoConnect false makes
        // a direct connection attempt.
        mGatt = mDevice.device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void connectGattAPI21() {
        Method connectGatt;
        try {
            // Below API 23 the four-argument connectGatt that takes a transport is found by
            // reflection; if the lookup or the call fails, mGatt is left unchanged and no
            // connection starts.
            connectGatt = mDevice.device.getClass().getMethod("connectGatt",
                    Context.class, boolean.class, BluetoothGattCallback.class, int.class);
            connectGatt.setAccessible(true);
        } catch (Exception e) {
            L.warn(TAG, "ConnectGatt method not found.", e);
            return;
        }

        try {
            mGatt = (BluetoothGatt) connectGatt.invoke(mDevice.device, mContext, false, this,
                    BluetoothDevice.TRANSPORT_LE);
        } catch (Exception e) {
            L.warn(TAG, "Failed to execute connectGatt method.", e);
        }
    }

    @Override
    public void disconnect() {
        // Used both by callers and by the DISCONNECTED callback, so the listener is told of the
        // drop after cleanup.
        closeConnection();
        mListener.onDisconnected();
    }

    @Override
    public void closeConnection() {
        // The queue is cleared and the watchdog stopped before GATT closes, so any delayed read
        // still pending finds an empty queue and does nothing.
        mParametersQueue.clear();
        if (mParametersReadingHandler != null) {
            mParametersReadingHandler.removeCallbacks(mParametersReadRunnable);
        }
        try {
            if (mGatt != null) {
                mGatt.close(); // Close connection when disconnect.
                mGatt = null;
            }
            Log.i(TAG, "LE connection closed.");
        } catch (Exception e) {
            Log.e(TAG, "LE connection closing error.");
            e.printStackTrace();
        }
    }

    @Override
    public BtType getType() {
        return BtType.LE;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.i(TAG, "Connection state changed.");
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            mListener.onConnected();
            L.info(TAG, "BT connected via LE.");
            // Connection setup continues in onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_CONNECTING) {
            mListener.onConnecting();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            disconnect();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int errorCode) {
        Log.i(TAG, "onServicesDiscovered received status: " + errorCode);
        // Other discovery status codes are only logged, which leaves the connection open with no
        // reads.
        if (errorCode == BluetoothGatt.GATT_SUCCESS) {
            Log.i(TAG, "GATT services discovered.");
            // Delay before the reading starts.
            Utils.sleep(READ_DELAY);
            if (LeHelper.isEldServiceAvailable(gatt)) {
                Log.i(TAG, "ELD service available. Starting parameters reading.");
                mParametersQueue.configure(gatt);
                // Starts only the watchdog; the first read comes when it fires 6000 ms later and
                // finds the last read time more than 6000 ms old.
                postParametersReadingTask();
            } else {
                L.warn(TAG, "LE connection can't find required GATT service. Will be switched to SPP.");
                mListener.onCriticalError(Critical.Error.CANT_READ_PARAMETERS);
                // Stores SPP as the connection type before disconnecting.
                AppPreferences.setBtConnectionType(BtType.SPP);
                disconnect();
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                     int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            handleCharacteristicData(characteristic);
        } else {
            L.warn(TAG, String.format(Locale.US, "Failed to read %s characteristic. Status - %d",
                    LeHelper.getCharacteristicName(characteristic.getUuid()), status));
        }
        // Both success and failure stamp the read time and schedule the next read, so one failing
        // characteristic neither stalls the chain nor trips the watchdog.
        mLastParameterRead = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).postDelayed(this::readParameters, READ_DELAY);
    }

    /**
     * Empty values are ignored. Until createDataLog has created mDrivingData, values are not
     * stored and the queue is asked for a full reading queue instead. After that, each value goes
     * into DrivingData, and speed, GPS speed and location also go straight to the listener.
     */
    private void handleCharacteristicData(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            Log.i(LeHelper.characteristics.get(characteristic.getUuid()), characteristic.getStringValue(0));
            if (mDrivingData != null) {
                mDrivingData.setCharacteristicData(characteristic);
                if (characteristic.getUuid().compareTo(LeHelper.ELD_SPEED) == 0) {
                    mListener.onSpeedRead(mDrivingData.getSpeed(), BtListener.SpeedType.OBD);
                }
                if (characteristic.getUuid().compareTo(LeHelper.ELD_GPS_SPEED) == 0) {
                    mListener.onSpeedRead(mDrivingData.getGpsSpeedBt(), BtListener.SpeedType.GPS);
                }
                if (characteristic.getUuid().compareTo(LeHelper.ELD_LOCATION) == 0) {
                    mListener.onLocationRead(mDrivingData.getLocation());
                }
            } else {
                mParametersQueue.createFullReadingQueue();
            }
        } else {
            Log.e(TAG, "Failed to handle characteristic data.");
        }
    }

    private void postParametersReadingTask() {
        // Skipping the repost when not connected is what ends the watchdog loop.
        if(BleService.mBtStatus != BTStatus.Status.CONNECTED)
            return;
        mParametersReadingHandler.postDelayed(mParametersReadRunnable, READ_FAILURE);
    }

    /**
     * Polls one UUID; on an empty queue nothing is read and no callback follows, so only the
     * watchdog retries, every 6000 ms.
     */
    private synchronized void readParameters() {
        UUID uuid = mParametersQueue.poll();
        if (uuid != null) {
            LeHelper.readCharacteristic(mGatt, uuid);
        }
    }

    @Override
    public void beforeFullParametersRead() {
        createDataLog();
    }

    /**
     * Missing GPS speed and location are filled from the last values in AppPreferences, with the
     * GPS-enabled flag from LocationApi, before the data goes to the listener. A new DrivingData
     * is created even when nothing was sent, and that is how the first full pass starts
     * collecting.
     */
    private void createDataLog() {
        if (mDrivingData != null && mListener != null) {
            if (mDrivingData.getGpsSpeed() == null) {
                mDrivingData.setGpsSpeed(AppPreferences.getLastGPSSpeed());
                mDrivingData.setGpsSpeedProvider(AppPreferences.getGpsSpeedProvider());
                mDrivingData.setGpsOn(LocationApi.isGPSEnabled(mContext));
            }
            if (mDrivingData.getGpsLocation() == null) {
                mDrivingData.setGpsLocation(AppPreferences.getLastLocation(false));
            }
            mListener.onDataRead(mDrivingData);
            Log.i(TAG, "Driving data sent from LE provider.");
        }
        mDrivingData = new DrivingData();
    }

    @Override
    public int reconnectTimeout() {
        return RECONNECT_TIMEOUT;
    }
}

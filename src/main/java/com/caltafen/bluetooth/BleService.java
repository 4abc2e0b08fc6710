/*
 * Runs as a sticky foreground service that holds a Bluetooth link to one chosen device and turns
 * what it reads into driving state. The start action records the device, registers Bluetooth-state
 * and battery receivers, requests location updates, connects through a provider chosen by
 * createBtProvider and schedules a repeating stay-alive check. The stop action undoes these steps.
 * Providers report back through the BtListener callbacks, and every status change goes through
 * updateBtStatus, which stores the static status, posts it on EventBus and refreshes the
 * notification. A disconnect leads to reconnect, which posts connect on the main looper after a
 * provider-specific delay.
 */
package com.caltafen.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.caltafen.DrivingServicesManager;
import com.caltafen.activity.CriticalActivity;
import com.caltafen.bluetooth.le.LE;
import com.caltafen.bluetooth.spp.SPP;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.driving_data.DrivingDataRepository;
import com.caltafen.db.driving_data.Metric;
import com.caltafen.db.sync.DataSyncAlarmManager;
import com.caltafen.events.BTStatus;
import com.caltafen.logger.Critical;
import com.caltafen.logger.L;
import com.caltafen.receivers.BatteryReceiver;
import com.caltafen.utils.GpsDistanceCalculator;
import com.caltafen.utils.LocationApi;
import com.caltafen.utils.MileageLimit;
import com.caltafen.utils.NotificationUtils;
import com.caltafen.utils.StatusUtils;
import com.caltafen.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import utils.gps.GpsSpeedFabric;

/**
 * Serves as the listener for both the Bluetooth provider and LocationApi, so device readings and
 * phone locations meet in the same GPS speed helper.
 */
public class BleService extends Service implements BtListener, LocationApi.Callback {

    public static final String TAG = "BleService";

    public static final String START_FOREGROUND_ACTION = "start";
    public static final String STOP_FOREGROUND_ACTION = "stop";
    /**
     * Intent extra key for the BluetoothDevice that start reads with getParcelableExtra.
     */
    public static final String DEVICE = "DEVICE";
    /**
     * Notification id passed to startForeground.
     */
    public static final int SERVICE_ID = 9909;

    private BtDevice mBleDevice = null;
    private LocationApi mLocationApi;
    /**
     * True after start and false after stop; reconnect and onDestroy read it to decide whether to
     * keep the link going.
     */
    private boolean mActionConnect = true;
    /**
     * Only logged; reconnect increments it before logging, so the first logged attempt is 2, and
     * onConnected resets it to 1.
     */
    private int mAttemptToReconnect = 1;
    private BtProvider mBtProvider;
    /**
     * Guards registration so start registers the receivers once and stop or onDestroy unregisters
     * them only when registered, since unregistering an unregistered receiver throws.
     */
    private boolean mReceiversRegistered = false;
    private GpsSpeedFabric mGpsSpeedFabric;

    private MileageLimit mMileageLimit;
    private GpsDistanceCalculator mGpsDistanceCalculator;
    /**
     * Set by handleMileageLimit; decides whether a newly built GpsDistanceCalculator gets a
     * MileageLimit.
     */
    private boolean mUseGpsDistance = false;

    /**
     * Created lazily in reconnect on the main looper.
     */
    private Handler mConnectionHandler;
    /**
     * Created with new Handler(), so it uses the looper of the thread that first builds it.
     */
    private Handler mStayAliveHandler;
    /**
     * Kept in fields so removeCallbacks cancels the exact instances that were posted.
     */
    private Runnable mConnectRunnable = this::connect;
    private Runnable mStayAliveRunnable = this::stayAlive;
    /**
     * Refreshed only by reads, not by onConnected; stayAlive compares it with
     * FULL_DATA_READ_TIMEOUT.
     */
    private long mLastDataRead = 0;
    private long lastConnectingAttempt = 0;

    private static final int CONNECTING_TIMEOUT = 2 * 60 * 1000; //2 minutes
    /**
     * Also sets the isRunning window of twice this period, 200 seconds.
     */
    private static final int STAY_ALIVE_CHECK = 1000 * 100; //100 sec
    public static final long FULL_DATA_READ_TIMEOUT = 1000 * 60; //1 minute

    private DrivingProcessor mDrivingProcessor;
    private BatteryReceiver mBatteryReceiver;

    /**
     * Static and public, so it outlives the service instance; onStartCommand reads it to skip
     * re-initialising while connected.
     */
    public static BTStatus.Status mBtStatus = BTStatus.Status.DISCONNECTED;

    /**
     * Start's Bluetooth connection
     */
    public synchronized void connect() {
        // Activity time is saved before the Bluetooth check, so isRunning counts the service as
        // active even when Bluetooth is off.
        Log.i(TAG, "Connect called.");
        AppPreferences.saveLastBleActivity(System.currentTimeMillis());

        // Built before the on-check so mBtProvider is never null afterwards; start reads its type
        // for the notification right after calling connect.
        mBtProvider = createBtProvider();

        // With Bluetooth off the service only reports DISCONNECTED; btActionsReceiver calls
        // connect again when the adapter reaches STATE_ON.
        if (!BtManager.isBtTurnedOn()) {
            updateBtStatus(BTStatus.Status.DISCONNECTED);
            return;
        }
        // Progress is reported back through the BtListener callbacks.
        mBtProvider.connect();
    }

    /**
     * Cancels both the stay-alive check and any delayed connect, so nothing revives the link until
     * connect or start runs again.
     */
    public void disconnect() {
        Log.i(TAG, "Disconnect called.");
        updateBtStatus(BTStatus.Status.DISCONNECTED);
        if (mStayAliveHandler != null) {
            mStayAliveHandler.removeCallbacks(mStayAliveRunnable);
        }
        if (mConnectionHandler != null) {
            mConnectionHandler.removeCallbacks(mConnectRunnable);
        }
        if (mBtProvider != null) {
            mBtProvider.disconnect();
            // Cleared so the next createBtProvider builds a new provider rather than reusing this
            // one.
            mBtProvider = null;
        }
        AppPreferences.saveIgnitionState(false);
        if (mGpsSpeedFabric != null) {
            mGpsSpeedFabric.reset();
        }
    }

    /**
     * Handles BT state changes (BT turned-off/turned-on).
     * if BT is turned-off, disconnect service
     */
    private void handleBtState(int state) {
        // Transitional states such as turning on or off, and the ERROR default, fall through and
        // are ignored.
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                disconnect();
                break;
            case BluetoothAdapter.STATE_ON:
                connect();
                break;
        }
    }

    /**
     * Subscribe to BT state changes, to understand if we should connect/disconnect BT service
     */
    protected IntentFilter getBtActionsIntent() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which is ignored here.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(START_FOREGROUND_ACTION) &&
                    mBtStatus != BTStatus.Status.CONNECTED) {
                //if BLE is connected, parts of service are already initialized, don't do it again
                start(intent);
            } else if (intent.getAction().equals(STOP_FOREGROUND_ACTION)) {
                stop();
            }
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private void start(Intent intent) {
        Log.i(TAG, "Starting service");
        // Set first so reconnect and onDestroy treat the link as wanted from here on.
        mActionConnect = true;

        requestLocationUpdates();

        BluetoothDevice device = intent.getParcelableExtra(DEVICE);
        // A different device address tears down the current link; the same address keeps the
        // existing BtDevice.
        if (mBleDevice != null && !mBleDevice.getAddress().equals(device.getAddress())) {
            disconnect();
            mBleDevice = null;
        }
        if (mBleDevice == null) {
            mBleDevice = new BtDevice(device);
        }

        // Each start builds a new processor and GPS helpers, discarding their earlier state.
        mDrivingProcessor = DrivingProcessor.getNewInstance(this);
        mGpsSpeedFabric = new GpsSpeedFabric(false);
        mMileageLimit = new MileageLimit();
        mGpsDistanceCalculator = new GpsDistanceCalculator(mUseGpsDistance ? new MileageLimit() : null);

        // Skipped when already registered, so a repeated start does not register the receivers
        // twice.
        if (!mReceiversRegistered) {
            registerReceiver(btActionsReceiver, getBtActionsIntent());

            mBatteryReceiver = new BatteryReceiver();
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(mBatteryReceiver, batteryFilter);

            mReceiversRegistered = true;
            Log.i(TAG, "Receivers registered.");
        }

        // Must run before startForeground, which reads mBtProvider.
        connect();

        // Clears any pending check so only one stay-alive cycle is queued; the first check runs
        // 100 seconds from now.
        if (mStayAliveHandler != null) {
            mStayAliveHandler.removeCallbacks(mStayAliveRunnable);
        } else {
            mStayAliveHandler = new Handler();
        }
        mStayAliveHandler.postDelayed(mStayAliveRunnable, STAY_ALIVE_CHECK);

        startForeground(SERVICE_ID, NotificationUtils.getForBleService(BleService.this, mBtStatus, mBtProvider.getType().getName(), mBleDevice.getSerial()));
    }

    private void stop() {
        Log.i(TAG, "Stopping service");
        // Cleared first so reconnect returns early and onDestroy does not restart the service.
        mActionConnect = false;

        if (mReceiversRegistered) {
            if (btActionsReceiver != null) {
                unregisterReceiver(btActionsReceiver);
            }
            if (mBatteryReceiver != null) {
                unregisterReceiver(mBatteryReceiver);
            }
            mReceiversRegistered = false;
        }

        if (mStayAliveHandler != null) {
            mStayAliveHandler.removeCallbacks(mStayAliveRunnable);
        }

        stopLocationUpdates();
        disconnect();

        // Zero makes isRunning false at once, since the time since activity then far exceeds 200
        // seconds.
        AppPreferences.saveLastBleActivity(0L);
        stopForeground(true);
        // Leads to onDestroy, which sees mActionConnect false and skips the restart.
        stopSelf();

        Log.i(TAG, "Service is stopped.");
    }

    private void updateBtStatus(BTStatus.Status status) {
        mBtStatus = status;
        EventBus.getDefault().post(new BTStatus(mBtStatus));
        // Posts even when the status is unchanged, and falls back to empty strings while the
        // provider or device is null.
        NotificationUtils.updateBleServiceNotification(this, mBtStatus, mBtProvider != null ? mBtProvider.getType().getName() : "", mBleDevice != null ? mBleDevice.getSerial() : "");

    }

    /**
     * Guards run in order: stopped by user, Bluetooth off, already connected, already connecting.
     */
    private void reconnect() {
        if (!mActionConnect) {
            Log.i(TAG, "Stop service action received. No need to reconnect.");
            return;
        }

        if (!BtManager.isBtTurnedOn()) {
            Log.e(TAG, "BT is turned OFF. Can't reconnect");
            return;
        }

        if (mBtStatus == BTStatus.Status.CONNECTED) {
            Log.i(TAG, "BT is connected. No need to reconnect");
            return;
        }

        if (mBtStatus == BTStatus.Status.CONNECTING) {
            Log.i(TAG, "BT is already reconnecting. No need to reconnect");
            return;
        }

        mAttemptToReconnect++;
        // CONNECTING is set before the delayed connect runs, so stayAlive's two-minute CONNECTING
        // timeout counts from this moment.
        updateBtStatus(BTStatus.Status.CONNECTING);
        lastConnectingAttempt = System.currentTimeMillis();
        Log.i(TAG, "Trying to connect to device directly. Connection attempt: " + mAttemptToReconnect);

        // Drops any earlier delayed connect so only one is pending.
        if (mConnectionHandler != null) {
            mConnectionHandler.removeCallbacks(mConnectRunnable);
        } else {
            mConnectionHandler = new Handler(Looper.getMainLooper());
        }
        // After disconnect has cleared the provider, the delay falls back to 10 seconds.
        mConnectionHandler.postDelayed(mConnectRunnable, mBtProvider != null ? mBtProvider.reconnectTimeout() : 10000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Service destroyed. Trying to force restart service");
        if (mReceiversRegistered) {
            unregisterReceiver(btActionsReceiver);
            if (mBatteryReceiver != null) {
                unregisterReceiver(mBatteryReceiver);
            }
            mReceiversRegistered = false;
        }
        // Still true only when the service is destroyed without the stop action, so the link is
        // torn down and a restart is requested.
        if (mActionConnect) {
            if (mStayAliveHandler != null) {
                mStayAliveHandler.removeCallbacks(mStayAliveRunnable);
            }
            stopLocationUpdates();
            disconnect();
            updateBtStatus(BTStatus.Status.DISCONNECTED);
            //Restore connection
            DrivingServicesManager.keepServiceConnection(this, true);
        }
    }

    private BroadcastReceiver btActionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // ERROR is the default when the extra is missing, and handleBtState ignores
                    // it.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    handleBtState(state);
                    break;
                default:
                    Log.i(TAG, "GATT receiver invoked, but not consumed!");
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    public static synchronized boolean isRunning() {
        // Both checks must pass. Last activity 150 seconds ago gives 150000 < 200000, so running;
        // 250 seconds ago gives false. Each stayAlive pass refreshes the time every 100 seconds.
        return Utils.isServiceRunning(BleService.class) && ((System.currentTimeMillis() - AppPreferences.getLastBleActivity()) < (STAY_ALIVE_CHECK * 2));
    }

    private void stayAlive() {
        Log.i(TAG, "Checking if service is alive.");

        // Pending runs are cleared here and one is posted at the end, so exactly one check stays
        // queued.
        if (mStayAliveHandler != null) {
            mStayAliveHandler.removeCallbacks(mStayAliveRunnable);
        } else {
            mStayAliveHandler = new Handler();
        }

        // A mLastDataRead of 0 (no read yet) also triggers this. Setting DISCONNECTED lets the
        // final else-branch call reconnect in the same pass.
        if ((System.currentTimeMillis() - mLastDataRead) > BleService.FULL_DATA_READ_TIMEOUT && mBtStatus == BTStatus.Status.CONNECTED) {
            Log.i(TAG, "Service is alive, BT is connected, but data is not reading. Setting status to DISCONNECTED");
            //case for devices that connected, but don't read the data!
            //there is no data during 1 minute, but BT is connected. Need to try to reconnect
            updateBtStatus(BTStatus.Status.DISCONNECTED);
        }

        // disconnect removes the stay-alive callback, but the post at the end of this method
        // reschedules it; the else-branch below then reconnects if Bluetooth is on.
        if ((System.currentTimeMillis() - lastConnectingAttempt) > CONNECTING_TIMEOUT && mBtStatus == BTStatus.Status.CONNECTING) {
            Log.i(TAG, "Service is alive, but BT is connecting too long");
            disconnect();
        }

        if (mBtStatus == BTStatus.Status.CONNECTED) {
            Log.i(TAG, "Service is alive. BT connected.");
        } else if (mBtStatus == BTStatus.Status.CONNECTING) {
            Log.i(TAG, "Service is alive. BT is connecting.");
        } else if (mBtStatus == BTStatus.Status.DISCOVERING) {
            Log.i(TAG, "Service is alive. BT is in discovery mode.");
        } else if (!BtManager.isBtTurnedOn()) {
            Log.i(TAG, "Service is alive. BT is turned off");
        } else {
            Log.i(TAG, String.format("Service is dead. Status - %s. Trying to reconnect", mBtStatus.toString()));
            reconnect();
        }

        // Keeps isRunning true while this check keeps firing.
        AppPreferences.saveLastBleActivity(System.currentTimeMillis());

        DataSyncAlarmManager.startIfNeeded(this);

        mStayAliveHandler.postDelayed(mStayAliveRunnable, STAY_ALIVE_CHECK);
    }

    private void requestLocationUpdates() {
        // Every LocationApi access is posted to the main looper, so creation, updates and teardown
        // run on one thread in the order posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLocationApi == null) {
                mLocationApi = new LocationApi(BleService.this, LocationApi.UpdateInterval.LOW, BleService.this);
            }
            mLocationApi.requestLocationUpdates();
        });
    }

    private void stopLocationUpdates() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLocationApi != null) {
                mLocationApi.removeLocationUpdates();
                // Cleared so the next request builds a new LocationApi at LOW interval.
                mLocationApi = null;
            }
        });
    }

    private void setLocationUpdatesInterval(boolean high) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLocationApi == null) {
                // A LocationApi created here already has the requested interval, and
                // setUpdateInterval applies it again either way.
                mLocationApi = new LocationApi(BleService.this, high ? LocationApi.UpdateInterval.HIGH : LocationApi.UpdateInterval.LOW, BleService.this);
            }
            mLocationApi.setUpdateInterval(high ? LocationApi.UpdateInterval.HIGH : LocationApi.UpdateInterval.LOW);
        });
    }

    @Override
    public void onConnected() {
        updateBtStatus(BTStatus.Status.CONNECTED);
        // Location is polled at the high rate while connected; onDisconnected lowers it again.
        setLocationUpdatesInterval(true);
        //if connected successfully, remove connection job
        if (mConnectionHandler != null) {
            mConnectionHandler.removeCallbacks(mConnectRunnable);
        }
        mAttemptToReconnect = 1;
        // Saved type steers createBtProvider: it keeps reusing the provider, or builds one of this
        // type.
        AppPreferences.setBtConnectionType(mBtProvider.getType());
    }

    @Override
    public void onConnecting() {
        Log.i(TAG, "BT service connecting.");
        updateBtStatus(BTStatus.Status.CONNECTING);
        // Starts the clock for stayAlive's CONNECTING timeout.
        lastConnectingAttempt = System.currentTimeMillis();
    }

    @Override
    public void onDisconnected() {
        Log.i(TAG, "BT service disconnected.");
        // Checked before the status changes, so the processor hears of a disconnect only when a
        // live connection drops, not after failed attempts.
        if (mBtStatus == BTStatus.Status.CONNECTED) {
            mDrivingProcessor.handleBluetoothDisconnected();
        }
        updateBtStatus(BTStatus.Status.DISCONNECTED);
        setLocationUpdatesInterval(false);
        if (mConnectionHandler != null) {
            mConnectionHandler.removeCallbacks(mConnectRunnable);
        }
        DrivingDataRepository.saveBt(new Metric(false));
        // Status is now DISCONNECTED, so reconnect's guards let it schedule a new attempt.
        reconnect();
    }

    @Override
    public void onSpeedRead(int speed, SpeedType type) {
        onRead();
        if (type == SpeedType.OBD) {
            mDrivingProcessor.processEldSpeed(speed);
        } else if (type == SpeedType.GPS) {
            // Bluetooth GPS speed arrives in knots and is converted to metres per second; OBD
            // speed is passed on unchanged.
            mGpsSpeedFabric.setBtGpsSpeed(Utils.knotToMs(speed));
        } else {
            Log.e(TAG, "Not supported speed type returned.");
        }
    }

    @Override
    public void onIgnitionRead(boolean ignition) {
        onRead();
        // Writes only when the value changes.
        if (ignition != AppPreferences.getLastIgnitionState()) {
            AppPreferences.saveIgnitionState(ignition);
        }
    }

    @Override
    public void onDataRead(DrivingData data) {
        onRead();
        // Separate try blocks, so a failure saving the location does not skip the odometer and the
        // metric.
        try {
            AppPreferences.saveLastLocation(data.getLocation(), true);
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "Failed to save BT location data.", e);
        }

        try {
            // A null, zero or negative odometer is ignored.
            if (data.getOdo() != null && data.getOdo() > 0) {
                AppPreferences.saveOdometer(data.getOdo());
                handleMileageLimit(DB.getCurrentStatusEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "Failed to save BT data.", e);
        }

        // The flag is true here because onRead has just set CONNECTED.
        DrivingDataRepository.saveBt(new Metric(mBtStatus == BTStatus.Status.CONNECTED, data));
    }

    private void onRead() {
        // Any read counts as proof the link is up.
        updateBtStatus(BTStatus.Status.CONNECTED);
        mLastDataRead = System.currentTimeMillis();
    }

    @Override
    public void onCriticalError(Critical.Error error) {
        startActivity(CriticalActivity.getIntent(this, new Critical(error)));
        disconnect(); //Disconnect and wait for user action.
    }

    @Override
    public void onLocationRead(Location location) {
        // Same effect as onRead, applied to location readings from the Bluetooth device.
        updateBtStatus(BTStatus.Status.CONNECTED);
        mLastDataRead = System.currentTimeMillis();
        if (mGpsSpeedFabric == null) {
            mGpsSpeedFabric = new GpsSpeedFabric(false);
        }
        mGpsSpeedFabric.setBtLocation(location);

        StatusEvent status = DB.getCurrentStatusEvent();
        // Distance is accumulated only while the current status is driving or a PC event; a null
        // status skips it.
        if (status == null || !(status.isDriving() || StatusUtils.isPcEvent(status))) {
            return;
        }

        if (mGpsDistanceCalculator == null) {
            mGpsDistanceCalculator = new GpsDistanceCalculator(mUseGpsDistance ? new MileageLimit() : null);
        }
        mGpsDistanceCalculator.setLocation(location);
    }

    @Override
    public void onLocationChange(Location location) {
        if (mGpsSpeedFabric == null) {
            mGpsSpeedFabric = new GpsSpeedFabric(false);
        }
        mGpsSpeedFabric.setDeviceSpeed(location.getSpeed());
        mGpsSpeedFabric.setDeviceLocation(location);
    }

    @Override
    public void onFail() {
        Log.e(TAG, "Failed to get location for BtService.");
    }

    private BtProvider createBtProvider() {
        // The old connection is closed even when the provider is reused below.
        if (mBtProvider != null) { //Close connection ASAP
            Log.i(TAG, "Closing current BT connection.");
            mBtProvider.closeConnection();
        }

        BtProvider.BtType connectionType = AppPreferences.getBtConnectionType();
        // Reuse happens once a type has been saved and a provider exists. Before any connection
        // the saved type is NONE, so each call builds anew and the default branch alternates: no
        // provider gives SPP, LE gives SPP, SPP gives LE.
        if (connectionType != BtProvider.BtType.NONE && mBtProvider != null) {
            //Skip creating new BT provider, reuse old one.
            return mBtProvider;
        }

        Log.i(TAG, "Creating BT provider.");
        // Without LE support only SPP is used.
        if (BtManager.isLeSupported(this)) {
            // A device with a single connection type overrides the saved type.
            if (mBleDevice.getConnectionTypes().length == 1) {
                connectionType = mBleDevice.getConnectionTypes()[0];
            }
            switch (connectionType) {
                case SPP:
                    return new SPP(this, mBleDevice);
                case LE:
                    return new LE(this, mBleDevice);
                case NONE:
                default:
                    return mBtProvider == null
                            ? new SPP(this, mBleDevice)
                            : (mBtProvider instanceof LE
                            ? new SPP(this, mBleDevice)
                            : new LE(this, mBleDevice));
            }
        } else {
            return new SPP(this, mBleDevice);
        }
    }

    private void handleMileageLimit(StatusEvent status) {
        // Only PC status events are handled.
        if (status == null || !StatusUtils.isPcEvent(status)) {
            return;
        }

        // A recorded odometer means the odometer-based limit applies; otherwise GPS distance is
        // used, with a new MileageLimit set on each call.
        if (status.getOdometer() > 0) {
            mUseGpsDistance = false;
            if (mMileageLimit == null) {
                mMileageLimit = new MileageLimit();
            }
            mMileageLimit.check();
        } else {
            mUseGpsDistance = true;
            if (mGpsDistanceCalculator == null) {
                mGpsDistanceCalculator = new GpsDistanceCalculator(new MileageLimit());
            } else {
                mGpsDistanceCalculator.setMileageLimit(new MileageLimit());
            }
        }
    }
}

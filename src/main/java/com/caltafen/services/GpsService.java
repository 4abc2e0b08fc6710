/*
 * Foreground service that drives duty status and mileage from GPS. A "start" command requests
 * location updates, creates a new driving processor, distance calculator and speed helper,
 * registers the battery receiver and schedules two self-repeating handler tasks: a stay-alive
 * check every 400 000 ms and a driving-data snapshot every 60 000 ms. Each location fix passes its
 * speed to the processor and, while the status is driving or personal conveyance, its location to
 * the distance calculator. "stop" undoes this and stops the service, while destruction without a
 * stop cleans up and calls DrivingServicesManager.keepServiceConnection.
 */
package com.caltafen.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.caltafen.Config;
import com.caltafen.DrivingServicesManager;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.DrivingData;
import com.caltafen.bluetooth.DrivingProcessor;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.driving_data.DrivingDataRepository;
import com.caltafen.db.driving_data.Metric;
import com.caltafen.db.sync.DataSyncAlarmManager;
import com.caltafen.logger.L;
import com.caltafen.receivers.BatteryReceiver;
import com.caltafen.utils.GpsDistanceCalculator;
import com.caltafen.utils.LocationApi;
import com.caltafen.utils.MileageLimit;
import com.caltafen.utils.NotificationUtils;
import com.caltafen.utils.StatusUtils;
import com.caltafen.utils.Utils;

import utils.gps.GpsSpeedFabric;

public class GpsService extends Service implements LocationApi.Callback
{
    public static final String TAG = GpsService.class.getSimpleName();

    public static final String START_FOREGROUND_ACTION = "start";
    public static final String STOP_FOREGROUND_ACTION = "stop";
    /**
     * Notification ID passed to startForeground.
     */
    public static final int SERVICE_ID = 8808;

    /**
     * One snapshot per minute; stayAlive forces one when the last is older than twice this, 120
     * 000 ms.
     */
    public static final long DATA_READ_TIMEOUT = 60 * 1000;

    /**
     * Static so the static isRunning can read it; updated by every fix and every stay-alive check.
     */
    private static long mLastActivity;
    /**
     * Used three ways: as the stay-alive period, as the maximum age of the last fix, and doubled
     * (800 000 ms) as the isRunning window.
     */
    private static int STAY_ALIVE_CHECK = 400000;

    /**
     * Set true by start and false by stop; onDestroy uses it to tell a requested stop from other
     * destruction. It starts true, so destruction before any command also counts as unrequested.
     */
    private boolean mActionConnect = true;

    private Handler mStayAliveHandler;
    private Runnable mStayAliveRunnable = this::stayAlive;

    private Handler mParametersReadingHandler;
    private Runnable mParametersReadingRunnable = this::readParameters;
    private long mLastParametersRead = 0;

    private LocationApi mLocationApi;

    private DrivingProcessor mDrivingProcessor;
    private GpsDistanceCalculator mGpsDistanceCalculator;
    private GpsSpeedFabric mGpsSpeedFabric;

    private BatteryReceiver mBatteryReceiver;
    /**
     * Stops a repeated start from registering the battery receiver twice, and stop or onDestroy
     * from unregistering it twice.
     */
    private boolean mReceiversRegistered = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {
        // Start and stop service only if it in intent
        if(intent != null && intent.getAction() != null)
        {
            if(intent.getAction().equals(START_FOREGROUND_ACTION))
            {
                start();
            }
            else if(intent.getAction().equals(STOP_FOREGROUND_ACTION))
            {
                stop();
            }

            // START_STICKY in both branches; on a restart with a null intent nothing is started
            // until a new start command arrives.
            return START_STICKY;
        }
        else
        {
            // Do nothing, if service restarted with null intent.
            return START_STICKY;
        }
    }

    private void start()
    {
        mActionConnect = true;

        requestLocationUpdates();

        // Init driving services.
        mDrivingProcessor = DrivingProcessor.getNewInstance(this);
        mGpsDistanceCalculator = new GpsDistanceCalculator(new MileageLimit());
        mGpsSpeedFabric = new GpsSpeedFabric(true);

        mStayAliveHandler = new Handler();
        mStayAliveHandler.postDelayed(mStayAliveRunnable, STAY_ALIVE_CHECK);

        mParametersReadingHandler = new Handler();
        mParametersReadingHandler.postDelayed(mParametersReadingRunnable, DATA_READ_TIMEOUT);

        // Register receivers
        if(!mReceiversRegistered)
        {
            mBatteryReceiver = new BatteryReceiver();
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(mBatteryReceiver, ifilter);

            mReceiversRegistered = true;

            Log.i(TAG, "Receivers registered.");
        }

        // Called only after all setup is done.
        startForeground(SERVICE_ID, NotificationUtils.getForGpsService(this));

        Log.i(TAG, "Service started.");
    }

    private void stop()
    {
        mActionConnect = false;
        stopLocationUpdates();

        // Reset driving processor
        mDrivingProcessor = null;

        if(mStayAliveHandler != null)
            mStayAliveHandler.removeCallbacks(mStayAliveRunnable);

        if(mParametersReadingHandler != null)
            mParametersReadingHandler.removeCallbacks(mParametersReadingRunnable);

        // unregister receivers
        if(mReceiversRegistered)
        {
            if(mBatteryReceiver != null) unregisterReceiver(mBatteryReceiver);
            mReceiversRegistered = false;
        }

        if(mGpsSpeedFabric != null) mGpsSpeedFabric.reset();

        stopForeground(true);
        // Triggers onDestroy, which skips its cleanup and reconnect because mActionConnect is now
        // false.
        stopSelf();

        Log.i(TAG, "Service is stopped.");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Repeats stop()'s cleanup, except the processor and speed helper are not reset, then
        // calls keepServiceConnection with true.
        if(mActionConnect)
        {
            Log.i(TAG, "Service destroyed. Trying to force restart service");

            stopLocationUpdates();

            if(mStayAliveHandler != null)
                mStayAliveHandler.removeCallbacks(mStayAliveRunnable);

            if(mParametersReadingHandler != null)
                mParametersReadingHandler.removeCallbacks(mParametersReadingRunnable);

            if(mReceiversRegistered)
            {
                if(mBatteryReceiver != null) unregisterReceiver(mBatteryReceiver);
                mReceiversRegistered = false;
            }

            DrivingServicesManager.keepServiceConnection(this, true);
        }
    }

    /**
     * Launch location updates.
     */
    private void requestLocationUpdates()
    {
        // Run location updates API calls on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so the request runs after any removal posted earlier. The
        // LocationApi is created only when absent and is reused by later re-requests.
        handler.post(() -> {
            if(mLocationApi == null)
                mLocationApi = new LocationApi(GpsService.this, LocationApi.UpdateInterval.MEDIUM, GpsService.this);
            mLocationApi.requestLocationUpdates();
        });
    }

    /**
     * Stop location updates.
     */
    private void stopLocationUpdates()
    {
        Log.i(TAG, "Stopping location updates.");

        // Run location updates API calls on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Nulling the field makes the next request build a fresh LocationApi.
        handler.post(() -> {
            if(mLocationApi != null)
            {
                mLocationApi.removeLocationUpdates();
                mLocationApi = null;
            }
        });
    }

    /**
     * Check if service is running.
     *
     * @return true if service is running.
     */
    public static synchronized boolean isRunning()
    {
        // Requires both that the system lists the service and recent activity: a last activity 600
        // 000 ms ago gives true, 840 000 ms gives false. Until the first fix or check sets
        // mLastActivity it is 0, which gives false.
        return Utils.isServiceRunning(GpsService.class)
                && System.currentTimeMillis() - GpsService.mLastActivity < STAY_ALIVE_CHECK * 2;
    }

    /**
     * Check if service is ALIVE.
     */
    private void stayAlive()
    {
        Log.i(TAG, "Checking if service is alive.");

        // Removing the pending callback before posting again keeps a single queued check even if
        // stayAlive runs early.
        if(mStayAliveHandler != null)
            mStayAliveHandler.removeCallbacks(mStayAliveRunnable);
        else
            mStayAliveHandler = new Handler();

        // With no LocationApi, or a last fix older than 400 000 ms, location updates are requested
        // again; this is also the only retry after onFail.
        if(mLocationApi != null && System.currentTimeMillis() - mLocationApi.getLastLocationUpdateTime() <= STAY_ALIVE_CHECK)
        {
            Log.i(TAG, "Service is alive!");
        }
        else
        {
            Log.i(TAG, "Location updates was not received for a long time. Requesting updates once again...");
            requestLocationUpdates();
        }

        // If hardware parameters reading was not launched by handler, launch it manually.
        if(System.currentTimeMillis() - mLastParametersRead > DATA_READ_TIMEOUT * 2)
            readParameters();

        mLastActivity = System.currentTimeMillis();

        // Update notification
        NotificationUtils.updateGpsServiceNotification(this);

        // Start data sync if needed
        DataSyncAlarmManager.startIfNeeded(this);

        // Launch this again
        mStayAliveHandler.postDelayed(mStayAliveRunnable, STAY_ALIVE_CHECK);
    }

    /**
     * Update GPS location.
     *
     * @param location {@link Location} object.
     */
    @Override
    public void onLocationChange(Location location)
    {
        // Counted as activity for isRunning even if the processing below throws.
        mLastActivity = System.currentTimeMillis();

        // Each location change we will process GPS speed and change status if needed.
        try
        {
            mGpsSpeedFabric.setDeviceSpeed(location.getSpeed());
            mGpsSpeedFabric.setDeviceLocation(location);
            // The processor gets the speed helper's getLastSpeed result, not the raw location
            // speed.
            mDrivingProcessor.processGpsSpeed(mGpsSpeedFabric.getLastSpeed());

            StatusEvent currentEvent = DB.getCurrentStatusEvent();

            // If status event presents, and it is 'DRIVING' or 'PERSONAL CONVEYANCE' we will increase mileage.
            if(currentEvent != null && (currentEvent.getDutyStatus() == Config.DutyStatus.D
                    || StatusUtils.isPcEvent(currentEvent)))
            {
                mGpsDistanceCalculator.setLocation(location);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            L.error(TAG, "Error on location change. ", e);
        }
    }

    @Override
    public void onFail()
    {
        Log.e(TAG, "Failed to get location for GpsService.");
    }

    /***
     * Read data parameters and schedule the next reading.
     */
    private void readParameters()
    {
        // Same remove-then-repost pattern as stayAlive, so a manual call does not leave two
        // snapshot tasks queued.
        if(mParametersReadingHandler != null)
        {
            mParametersReadingHandler.removeCallbacks(mParametersReadingRunnable);
        }
        else
        {
            mParametersReadingHandler = new Handler();
        }

        createDataLog();

        mParametersReadingHandler.postDelayed(mParametersReadingRunnable, DATA_READ_TIMEOUT);
    }

    /**
     * Read driving data.
     */
    private void createDataLog()
    {
        DrivingData data = new DrivingData();
        // The snapshot uses the GPS values stored in AppPreferences rather than a Location object
        // held by this service.
        data.setGpsSpeed(AppPreferences.getLastGPSSpeed());
        data.setGpsSpeedProvider(AppPreferences.getGpsSpeedProvider());
        data.setGpsLocation(AppPreferences.getLastLocation(false));
        data.setGpsOn(LocationApi.isGPSEnabled(this));

        DrivingDataRepository.saveGps(new Metric(data));

        // Set after the save; stayAlive compares against it to decide whether to force a snapshot.
        mLastParametersRead = System.currentTimeMillis();

        Log.i(TAG, "Created driving data object.");
    }
}

/*
 * Runs background data sync as a started Android service. Each start command queues a runnable on
 * a single-thread executor. The runnable skips runs that come within ten seconds of the last saved
 * sync. Otherwise it either only syncs or, in a full run, also calls DstUtils.check, checks HOS,
 * updates location and cleans old data. syncData replaces the healer, sender and downloader
 * fields, and isUiUpdateNeeded reads them afterward to decide whether to post a sticky
 * UpdateUiEvent on the main thread.
 */
package com.caltafen.db.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.caltafen.Config;
import com.caltafen.DrivingServicesManager;
import com.caltafen.Preferences;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.db.DB;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.logger.L;
import com.caltafen.unidentified.UIDSplitter;
import com.caltafen.utils.DstUtils;
import com.caltafen.utils.Healer;
import com.caltafen.utils.LocationApi;
import com.caltafen.utils.StatusUtils;
import com.caltafen.utils.hos.HosChecker;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class DataSyncService extends Service {

    public static final String TAG = "DataSyncService";
    /**
     * Example: if the last sync was saved at time t, a run at t+9,999 ms returns early and one at
     * t+10,000 ms proceeds.
     */
    private static final int MINIMAL_SYNC_PAUSE = 10 * 1000;  //10sec
    private static final String EXTRA_SYNC_ONLY = "EXTRA_SYNC_ONLY";

    /**
     * Created lazily in onStartCommand and shut down in onDestroy. With one worker thread, queued
     * runs execute one after another, so one run's time check and saveLastDataSync never overlap
     * another's.
     */
    private Executor mExecutor;

    //data send and download objects
    private Healer mHealer;
    private DataSend mDataSend;
    private DataDownload mDataDownload;

    public static void startService(Context context) {
        startService(context, false);
    }

    /**
     * With syncOnly true the extra is added, and the runnable skips the DST, HOS, location and
     * cleanup steps.
     */
    public static void startService(Context context, boolean syncOnly) {
        Intent intent = new Intent(context, DataSyncService.class);
        if (syncOnly) {
            intent.putExtra(EXTRA_SYNC_ONLY, true);
        }
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only used through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // The field is typed as Executor, so it must be checked before shutdown. Shutdown lets
        // queued runs finish but accepts no new ones.
        if (mExecutor instanceof ExecutorService) {
            ((ExecutorService) mExecutor).shutdown();
        }
        mExecutor = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Starting DataSync command.");
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        // The Thread is only passed as a Runnable; the executor's worker thread calls its run
        // method.
        mExecutor.execute(new Thread(handleIntent(this, intent)));
        if (!DataSyncAlarmManager.isAlarmSet(this)) {
            DataSyncAlarmManager.setAlarm(this);
        }

        // START_STICKY lets the system restart the service with a null intent, which handleIntent
        // treats as a full run.
        return START_STICKY;
    }

    private Runnable handleIntent(final Context context, @Nullable final Intent intent) {
        return () -> {
            // Ignore too fast data sync.
            long lastSyncMillis = AppPreferences.getLastDataSyncTime();
            if (System.currentTimeMillis() - lastSyncMillis < MINIMAL_SYNC_PAUSE) {
                Log.w(TAG, "Too fast data sync. Actions will be ignored.");
                return;
            }
            // The time is saved before the work, so a run that fails or is slow still blocks
            // starts for the next 10 s.
            AppPreferences.saveLastDataSync();


            // Both values are read before syncData, so the HOS and location decisions below use
            // the state from before syncing.
            boolean logged = Preferences.isDriverLoggedIn();
            Config.DutyStatus currentStatus = DB.getCurrentStatus();

            Log.i(TAG, "DataSync service started.");

            if (intent != null && intent.getBooleanExtra(EXTRA_SYNC_ONLY, false)) {
                syncData(logged);
            } else {
                DstUtils.check();

                syncData(logged);

                if (logged && currentStatus != Config.DutyStatus.D) {
                    checkHos();
                }

                if (currentStatus != Config.DutyStatus.D) {
                    updateLocation();
                }

                // Clean up older data.
                new DataCleanup().clean();
            }

            if (isUiUpdateNeeded()) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.getDefault().postSticky(new UpdateUiEvent()), 1500L);
            }

            // Reached after every run that passes the throttle, in both branches.
            DrivingServicesManager.keepServiceConnection(context, false);
        };
    }

    private void syncData(boolean logged) {
        mHealer = new Healer();
        mDataSend = new DataSend();
        mDataDownload = new DataDownload();

        // Healing and the status splitter run only for a logged-in driver, and UIDSplitter runs
        // otherwise. Send and download run in both cases, after splitting.
        if (logged) {
            //run healer if driver is logged
            mHealer.heal();
            //run status splitter if driver is logged
            StatusUtils.getInstance().runSplitter();
        } else {
            //run unidentified splitter if driver is not logged
            new UIDSplitter().split();
        }
        //run data send and download
        mDataSend.start();
        mDataDownload.start(true);
    }

    private void checkHos() {
        Log.i(TAG, "HOS check is starting from background thread.");
        new HosChecker().checkDriverCycleViolations(true);
    }

    private void updateLocation() {
        LocationApi.getLastKnownLocation(this, new LocationApi.Callback() {
            @Override
            public void onLocationChange(Location location) {
                Log.i(TAG, "Location updated in background: " + location.toString());
                AppPreferences.saveLastLocation(location, false);
            }

            @Override
            public void onFail() {
                L.warn(TAG, "Failed to get location in DataSync service.");
            }
        });
    }

    private boolean isUiUpdateNeeded() {
        // The null checks cover the time before the first syncData call. The result is true if
        // either the downloader or the healer asks for a UI update.
        return (mDataDownload != null && mDataDownload.isUiUpdateNeeded()) ||
                (mHealer != null && mHealer.isUiUpdateNeeded());
    }
}

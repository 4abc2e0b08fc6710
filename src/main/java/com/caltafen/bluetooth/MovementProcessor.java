/*
 * Turns movement reports into duty-status events and a stationary timeout for the driving screen.
 * handleMovingState first refreshes the movement mode from the current database status. It then
 * compares the new DRIVING or STOPPED state with the one saved in AppPreferences and may write a
 * driving event, handing off to UIDProcessor when no driver is logged in. After that it saves the
 * state and either starts DrivingActivity or posts a DrivingEvent on EventBus. A stop arms a
 * five-minute timer on the main looper, then a one-minute countdown that calls endDriving, which
 * writes the closing duty event before finish resets state and opens the main or login screen.
 * Yard move and personal conveyance turn the stationary timers off and suppress new driving
 * events.
 */
package com.caltafen.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.activity.DrivingActivity;
import com.caltafen.activity.LoginActivity;
import com.caltafen.activity.MainActivity;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.events.DrivingEvent;
import com.caltafen.logger.L;
import com.caltafen.unidentified.UIDProcessor;
import com.caltafen.utils.NotificationUtils;

import org.greenrobot.eventbus.EventBus;

public class MovementProcessor {

    public static final String TAG = MovementProcessor.class.getSimpleName();


    private boolean mStationaryEventActive = false; // Whether we have started countdown, as Trigger
    private boolean mStationaryEventsEnabled = true; // whether we need to track stationary state. (Disabled for Yard Move & Personal Conveyance.)
    private Config.MovementMode mMovementMode = Config.MovementMode.NONE; // Movement mode.
    /**
     * Both handlers stay null until removeStationaryCallbacks first runs, which replaces them with
     * fresh main-looper handlers each time; every postDelayed in this class is preceded by that
     * call.
     */
    private Handler mStationaryEventHandler;
    private Handler mStationaryCountdownHandler;
    private Context mContext;
    /**
     * Starting at 0 means the first DRIVING report always passes the ten-minute check in
     * shouldAddDrivingEvent.
     */
    private long mLastStatusCheck = 0L; // Last time the current duty status was checked.

    MovementProcessor(Context context) {
        mContext = context;
    }

    /**
     * Runs one minute after the stationary state; the flag check stops a cancellation that cleared
     * mStationaryEventActive from ending driving even if this runnable was already queued.
     */
    private Runnable stationaryCountDownRunnable = () -> {
            if(mStationaryEventActive)
            endDriving(true);
    };
    /**
     * Fires five minutes after a stop; it tells the UI and preferences the vehicle is STATIONARY,
     * then clears pending callbacks, which also leaves a fresh countdown handler, before arming
     * the final minute.
     */
    private Runnable stationaryEventRunnable = () -> {
        if(mStationaryEventActive) {
            DrivingEvent.DrivingState STATIONARY = DrivingEvent.DrivingState.STATIONARY;
            NotificationUtils.showStationaryNotification(mContext);
            EventBus.getDefault().post(new DrivingEvent(STATIONARY));
            AppPreferences.saveDrivingState(STATIONARY);
            removeStationaryCallbacks();
            // Driving ends one minute after the stationary state is shown.
            mStationaryCountdownHandler.postDelayed(stationaryCountDownRunnable, 60000L);
        }
    };

    /**
     * Handle driving state received with relevant telemetry.
     */
    public void handleMovingState(boolean isInMovement, int speed, boolean isGpsSpeed) {
        // Maps the boolean to DRIVING or STOPPED; the stationary timers are touched only when this
        // state differs from the saved one.
        DrivingEvent.DrivingState drivingState = isInMovement ? DrivingEvent.DrivingState.DRIVING :
                DrivingEvent.DrivingState.STOPPED;

        // Must run first: it sets mMovementMode, read by shouldAddDrivingEvent and
        // startDrivingActivity, and mStationaryEventsEnabled, read below.
        updateMovementMode();

        boolean isDrivingStateChanged = isStateChanged(drivingState);

        // This runs before saveDrivingState, so AppPreferences still holds the previous state that
        // shouldAddDrivingEvent compares against; e.g. saved NOT_DRIVING plus a DRIVING report
        // creates the driving event here.
        if (shouldAddDrivingEvent(isDrivingStateChanged, drivingState)) {
                startDriving();
        }

        if (isDrivingStateChanged) {
            AppPreferences.saveDrivingState(drivingState);
            if (!DrivingActivity.isRunning) {
                startDrivingActivity(drivingState, speed, isGpsSpeed);
            } else {
                Log.i(TAG, "Posting driving state to UI.");
                EventBus.getDefault().post(new DrivingEvent(drivingState));
            }
            if (mStationaryEventsEnabled) {
                Log.i(TAG, "User is moving: " + isInMovement);
                if (isInMovement) {
                    // Moving again clears any pending stationary timer and tells the UI to drop
                    // the stationary view.
                    cancelStationaryEvent(false, true);
                } else {
                    // Keeps a repeated stop from restarting the five-minute countdown; e.g.
                    // STATIONARY followed by STOPPED is a state change, but the timer is already
                    // running.
                    if (!mStationaryEventActive) {
                        startStationaryEvent();
                    }
                }

            }
        } else {
            Log.i(TAG, "Driving state not changed. Do nothing.");
        }
    }

    /**
     * Arms the five-minute stationary timer and records its start in preferences; does nothing
     * while yard move or personal conveyance has disabled tracking.
     */
    void startStationaryEvent() {
        if (mStationaryEventsEnabled) {
            mStationaryEventActive = true;
            AppPreferences.saveStationaryStart();
            removeStationaryCallbacks();
            // Stationary state is shown after five minutes without movement.
            mStationaryEventHandler.postDelayed(stationaryEventRunnable, 300000L);
            L.debug(TAG, "Delayed stationary event posted.");
        }
    }

    private void startDrivingActivity(DrivingEvent.DrivingState drivingState, int speed,
                                      boolean isGpsSpeed) {
        L.debug(TAG, "Starting driving activity");
        mContext.startActivity(DrivingActivity.newInstance(mContext, drivingState, mMovementMode,
                speed, isGpsSpeed));
    }

    /**
     * Compares against the state saved in AppPreferences rather than a field; NOT_DRIVING followed
     * by STOPPED counts as no change, so a stop before any driving never starts the stationary
     * timer.
     */
    private boolean isStateChanged(DrivingEvent.DrivingState newState) {
        DrivingEvent.DrivingState lastState = AppPreferences.getDrivingState();
        Log.i(TAG, String.format("State changes from %d to %d ", lastState.getValue(), newState.getValue()));

        // Stopped while not driving is not treated as a change.
        if ((lastState == DrivingEvent.DrivingState.NOT_DRIVING &&
                newState == DrivingEvent.DrivingState.STOPPED)) {
            return false;
        }
        return newState != lastState;
    }

    /**
     * Resets to NONE and re-derives the mode on every call: yard move counts only while on duty
     * and personal conveyance only while off duty; any other status, or no status event,
     * re-enables stationary tracking.
     */
    private void updateMovementMode() {
        mMovementMode = Config.MovementMode.NONE;
        StatusEvent currentStatusEvent = DB.getCurrentStatusEvent();
        if (currentStatusEvent != null) {
            if (currentStatusEvent.getMovementMode() == Config.MovementMode.YARD_MOVE &&
                    currentStatusEvent.getDutyStatus() == Config.DutyStatus.ON) {
                mMovementMode = Config.MovementMode.YARD_MOVE;
                mStationaryEventsEnabled = false;
                return;
            }
            if (currentStatusEvent.getMovementMode() == Config.MovementMode.PERSONAl_CONVEYANCE &&
                    currentStatusEvent.getDutyStatus() == Config.DutyStatus.OFF) {
                mMovementMode = Config.MovementMode.PERSONAl_CONVEYANCE;
                mStationaryEventsEnabled = false;
                return;
            }
        }
        mStationaryEventsEnabled = true;
    }

    /**
     * Also stamps mLastStatusCheck, so the periodic check in shouldAddDrivingEvent waits ten
     * minutes after a driving event was attempted.
     */
    private void startDriving() {
        if (Preferences.isDriverLoggedIn()

        ) {
            startStandardDriving();
        } else {
            UIDProcessor.startUnidentifiedDriving();
        }
        mLastStatusCheck = System.currentTimeMillis();
    }

    /**
     * Writes a located D event unless the current status is already D, so repeated calls do not
     * duplicate driving entries.
     */
    private void startStandardDriving() {
        StatusEvent currentEvent = DB.getCurrentStatusEvent();
        if (currentEvent == null || currentEvent.getDutyStatus() != Config.DutyStatus.D) {
            StatusEvent event = EventGenerator.getDutyEvent(Config.DutyStatus.D);
            event.addLocation(true);
            DB.addStatusEvent(event);
            L.info(TAG, "Created new DRIVING event.");
        } else {
            L.debug(TAG, "Current status is DRIVING. No need to create new event.");
        }
    }

    /**
     * Called by the stationary countdown with pushEvent true; the logged-in branch writes the
     * closing duty event before finish clears the driving state.
     */
    synchronized void endDriving(boolean pushEvent) {
        if (Preferences.isDriverLoggedIn()

        ) {
            endStandardDriving();
        } else {
            UIDProcessor.endUnidentifiedDriving();
        }
        finish(pushEvent);
    }

    /**
     * The closing status is ON, or OFF during personal conveyance. No event is written when there
     * is no current event, or when it already has that status with movement mode NONE; an event
     * with that status but a yard move or personal conveyance mode still gets a new one.
     */
    private void endStandardDriving() {
        Config.DutyStatus status = Config.DutyStatus.ON;
        if (mMovementMode == Config.MovementMode.PERSONAl_CONVEYANCE) {
            status = Config.DutyStatus.OFF;
        }
        StatusEvent currentEvent = DB.getCurrentStatusEvent();
        if (currentEvent == null ||
                (currentEvent.getDutyStatus() == status && currentEvent.getMovementMode() == Config.MovementMode.NONE)) {
            Log.i(TAG, "End driving event received, but current event is not driving.");
        } else {
            StatusEvent event = EventGenerator.getDutyEvent(status);
            event.addLocation(true);
            DB.addStatusEvent(event);
            Log.i(TAG, "Driving was ended.");
        }
    }


    /**
     * Always clears the saved stationary start; the callbacks, the notification and the optional
     * CANCEL_STATIONARY post are handled only if a countdown was active. restartEvent re-arms a
     * fresh five-minute timer.
     */
    synchronized void cancelStationaryEvent(boolean restartEvent, boolean updateUi) {
        AppPreferences.resetStationaryStart();
        if (mStationaryEventActive) {
            removeStationaryCallbacks();
            NotificationUtils.closeDrivingNotification(mContext); // stationary was cancelled or it ended.
            Log.i(TAG, "Stationary event was cancelled!");
            mStationaryEventActive = false;
            if (updateUi) {
                EventBus.getDefault().post(new DrivingEvent(DrivingEvent.DrivingState.CANCEL_STATIONARY));
            }
        }
        if (restartEvent) {
            startStationaryEvent();
        }
    }

    boolean isStationaryEventActive() {
        return mStationaryEventActive;
    }

    /**
     * Finishes driving.
     */
    public void finish(boolean postEvent) {
        // Clears stationary tracking and saves NOT_DRIVING, then opens MainActivity or
        // LoginActivity depending on login; Android requires FLAG_ACTIVITY_NEW_TASK when an
        // activity is started from a context that is not an Activity.
        AppPreferences.resetStationaryStart();
        mStationaryEventActive = false;
        removeStationaryCallbacks();
        AppPreferences.saveDrivingState(DrivingEvent.DrivingState.NOT_DRIVING);
        if (postEvent) {
            EventBus.getDefault().post(new DrivingEvent(DrivingEvent.DrivingState.NOT_DRIVING));
        }
        NotificationUtils.closeDrivingNotification(mContext);
        Class cls = Preferences.isDriverLoggedIn() ? MainActivity.class : LoginActivity.class;
        Intent intent = new Intent(mContext, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }


    /**
     * Removes pending runnables from the current handlers, then swaps in new main-looper handlers,
     * so the next post always goes to a new handler.
     */
    private void removeStationaryCallbacks() {
        if (mStationaryEventHandler != null) {
            mStationaryEventHandler.removeCallbacks(stationaryEventRunnable);
        }
        if(mStationaryCountdownHandler != null)
            mStationaryCountdownHandler.removeCallbacks(stationaryCountDownRunnable);
        mStationaryEventHandler = new Handler(Looper.getMainLooper());
        mStationaryCountdownHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true only outside yard move and personal conveyance: either on the first NOT_DRIVING
     * to DRIVING change, or, at most once per 600000 ms (ten minutes) of DRIVING reports, when the
     * database status is not D.
     */
    private boolean shouldAddDrivingEvent(boolean isDrivingStateChanged, DrivingEvent.DrivingState drivingState) {
        if (mMovementMode == Config.MovementMode.PERSONAl_CONVEYANCE ||
                mMovementMode == Config.MovementMode.YARD_MOVE) {
            L.info(TAG, "Driver is in PC or YM mode. New driving event won't be added.");
            return false;
        }
        // first start of driving:
        if (isDrivingStateChanged && AppPreferences.getDrivingState() == DrivingEvent.DrivingState.NOT_DRIVING
                && drivingState == DrivingEvent.DrivingState.DRIVING) {
            return true;
        }
        // If we receive driving state, yet logged in ELD is not driving, we need to add event.
        if (System.currentTimeMillis() - mLastStatusCheck > 600000L &&
                drivingState == DrivingEvent.DrivingState.DRIVING) {
            Log.i(TAG, "Checking for current app state...");
            mLastStatusCheck = System.currentTimeMillis();
            if (DB.getCurrentStatus() != Config.DutyStatus.D) {
                return true;
            }
        }
        return false;
    }

    public boolean isStationaryEventEnabled() {
        return mStationaryEventsEnabled;
    }
}

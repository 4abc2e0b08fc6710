/*
 * Turns speed readings into a moving-or-stopped decision, kept in one shared instance.
 * processEldSpeed takes ELD readings and falls back to phone GPS speed when the device keeps
 * reporting zero; GPS readings go straight to processSpeed. Each reading is converted to mph,
 * judged against the previous speed, passed to MovementProcessor and posted as a SpeedEvent.
 * Driving state lives in app preferences, and the remaining methods forward stationary and
 * end-of-driving actions to MovementProcessor.
 */
package com.caltafen.bluetooth;

import android.content.Context;
import android.util.Log;

import com.caltafen.events.DrivingEvent;
import com.caltafen.events.SpeedEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Class to process speed/driving.
 * It is singleton.
 */
public class DrivingProcessor {

    public static final String TAG = "DrivingProcessor";
    private static DrivingProcessor mInstance;
    public static final int NO_SPEED = -1;

    private int mLastSpeed = 0;
    private MovementProcessor mMovementProcessor;
    private boolean mUseBtSpeed = false;
    private int mGpsCounter = 0;
    private boolean mIsGpsSpeed = false;

    private DrivingProcessor(Context context) {
        mMovementProcessor = new MovementProcessor(context);
    }

    public synchronized static DrivingProcessor getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DrivingProcessor(context);
        }
        return mInstance;
    }

    /**
     * Replaces the shared instance, dropping the old one's last speed and chosen speed provider.
     */
    public synchronized static DrivingProcessor getNewInstance(Context context) {
        mInstance = new DrivingProcessor(context);
        return mInstance;
    }

    /**
     * A positive ELD speed, or the OBD-only setting, selects the device as provider and resets the
     * fallback counter. Otherwise changeSpeedProviderIfNeeded may switch the provider, and once
     * GPS is the provider, the last GPS speed is reported and marked as GPS. The provider starts
     * as GPS until the first positive ELD reading.
     */
    public void processEldSpeed(int speed) {
        int finalSpeed = speed;

        if (speed > 0 || AppPreferences.isUseObdSpeedOnly()) {
            mUseBtSpeed = true;
            mGpsCounter = 0;
            processSpeed(finalSpeed, false);
        } else { // if data from BT is broken - speed from eld is 0
            int gpsSpeed = AppPreferences.getLastGPSSpeed();
            changeSpeedProviderIfNeeded(speed, gpsSpeed);
            if (!mUseBtSpeed) {
                Log.i(TAG, "ELD not returns speed. GPS speed will be used.");
                finalSpeed = gpsSpeed;
            }

            processSpeed(finalSpeed, !mUseBtSpeed);
        }
    }

    public void processGpsSpeed(int speed) {
        processSpeed(speed, true);
    }

    private synchronized void processSpeed(int speed, boolean isGpsSpeed) {
        // Incoming speed is km/h, converted to MPH.
        final int speedMph = Utils.convertKMHtoMPH(speed);
        mIsGpsSpeed = isGpsSpeed;

        boolean isMoving;
        // While driving, a single zero reading keeps the vehicle moving; it stops only when both
        // the previous and current speeds are 0. Otherwise it needs at least 20 mph to count as
        // moving, so 15 mph while stopped stays stopped.
        if (AppPreferences.getDrivingState() == DrivingEvent.DrivingState.DRIVING) {
            isMoving = mLastSpeed != 0 || speedMph != 0;
        } else {
            isMoving = speedMph >= 20.0;
        }
        mMovementProcessor.handleMovingState(isMoving, speedMph, mIsGpsSpeed);

        EventBus.getDefault().post(new SpeedEvent(speedMph, mIsGpsSpeed));

        // Kept in mph so the next call compares like with like.
        mLastSpeed = speedMph;
    }

    /**
     * Acts only when the state is not NOT_DRIVING: it clears the last speed, reports not moving
     * with NO_SPEED (-1) and starts a stationary event.
     */
    void handleBluetoothDisconnected() {
        if (isDriving()) {
            L.error(TAG, "BT disconnected while DRIVING was active.");
            mLastSpeed = 0;
            mMovementProcessor.handleMovingState(false, NO_SPEED, mIsGpsSpeed);
            EventBus.getDefault().post(new SpeedEvent(NO_SPEED, mIsGpsSpeed));
            mMovementProcessor.startStationaryEvent();
        }
    }

    public boolean isDriving() {
        return AppPreferences.getDrivingState() != DrivingEvent.DrivingState.NOT_DRIVING;
    }

    public void endDriving(boolean manual) {
        mMovementProcessor.endDriving(manual);
    }

    public void startStationary() {
        if (mMovementProcessor.isStationaryEventEnabled()) {
            AppPreferences.saveDrivingState(DrivingEvent.DrivingState.STATIONARY);
            mMovementProcessor.startStationaryEvent();
        } else {
            AppPreferences.saveDrivingState(DrivingEvent.DrivingState.STOPPED);
        }
    }

    public void cancelStationaryEvent(boolean force, boolean fromUser) {
        mMovementProcessor.cancelStationaryEvent(force, fromUser);
    }

    public boolean isStationaryEventActive() {
        return mMovementProcessor.isStationaryEventActive();
    }

    public void finish(boolean force) {
        mLastSpeed = 0;
        mMovementProcessor.finish(force);
        L.info(TAG, "Driving processing finished");
    }

    /**
     * Counts ELD zero readings that arrive while GPS shows at least 20 mph, and the fourth one
     * switches to GPS within that same call. The count resets only when processEldSpeed gets a
     * positive speed, so the four readings need not be consecutive.
     */
    private void changeSpeedProviderIfNeeded(int speed, int gpsSpeed) {
        if (mUseBtSpeed && speed == 0) {
            // gps counter counts number of bad speed data from BT
            if (Utils.convertKMHtoMPH(gpsSpeed) >= 20.0) {
                mGpsCounter++;
            }

            if (mGpsCounter > 3) {
                mUseBtSpeed = false;
                L.info(TAG, "Changed speed provider from OBD to GPS.");
            }
        }
    }
}

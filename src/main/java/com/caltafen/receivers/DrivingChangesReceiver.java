/*
 * Maps three custom broadcast actions onto the shared driving processor. Continue driving cancels
 * the pending stationary event, end driving ends the driving period, and change status first does
 * the same as continue driving, then opens the status-change screen in create mode. A null intent
 * or action is dropped before logging, and any other action is logged and ignored.
 */
package com.caltafen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caltafen.activity.ChangeStatusActivity;
import com.caltafen.bluetooth.DrivingProcessor;

public class DrivingChangesReceiver extends BroadcastReceiver {
    public static final String TAG = DrivingChangesReceiver.class.getSimpleName();
    /**
     * The action strings compared in onReceive; a sender must use these exact values or the switch
     * matches nothing.
     */
    public static final String CHANGE_STATUS = "CHANGE_STATUS_ACTION";
    public static final String CONTINUE_DRIVING = "CONTINUE_DRIVING_ACTION";
    public static final String END_DRIVING = "END_DRIVING_ACTION";
    public static final String EXTRA_DUTY_STATUS = "EXTRA_DUTY_STATUS";
    /**
     * Read from the incoming intent with a default of false and copied unchanged onto the
     * status-screen intent.
     */
    public static final String EXTRA_OPEN_MAIN = "EXTRA_OPEN_MAIN_ACTIVITY";

    public DrivingChangesReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        Log.i(TAG, action + " received.");
        switch (action) {
            case CHANGE_STATUS:
                // Only the change-status action reads the open-main flag; the other two actions
                // ignore extras.
                boolean openMain = intent.getBooleanExtra(EXTRA_OPEN_MAIN, false);
                changeStatus(context, openMain);
                break;
            case CONTINUE_DRIVING:
                continueDriving(context);
                break;
            case END_DRIVING:
                endDriving(context);
                break;
        }
    }

    private void continueDriving(Context context) {
        DrivingProcessor drivingProcessor = DrivingProcessor.getInstance(context);
        drivingProcessor.cancelStationaryEvent(true, true);
    }

    private void changeStatus(Context context, boolean openMain) {
        // Cancels the stationary event exactly as the continue-driving action does, before the
        // screen is shown.
        continueDriving(context);
        Intent intent = ChangeStatusActivity.newInstance(context, null, ChangeStatusActivity.UiMode.CREATE);
        // Needed because the activity is started from a receiver context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_OPEN_MAIN, openMain);
        context.startActivity(intent);
    }

    private void endDriving(Context context) {
        DrivingProcessor drivingProcessor = DrivingProcessor.getInstance(context);
        drivingProcessor.endDriving(true);
    }
}

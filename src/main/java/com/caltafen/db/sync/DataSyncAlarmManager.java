/*
 * Schedules a repeating system alarm that starts DataSyncService, and lets callers check for the
 * alarm or start the service directly when the last sync is stale. setAlarm and isAlarmSet build
 * the same PendingIntent from SERVICE_ID and the same service intent, which is what lets the check
 * find the alarm.
 */
package com.caltafen.db.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caltafen.bluetooth.AppPreferences;

import java.util.Calendar;

public class DataSyncAlarmManager {

    public static final String TAG = "DataSyncAlarmManager";

    private static final int SERVICE_ID = 1112;

    public static void setAlarm(Context context) {
        Log.i(TAG, "Setting data sync alarm.");
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so calling setAlarm again replaces
        // the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, SERVICE_ID, getIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        int intervalMilliseconds = 60 * 1000;
        // The first run is one minute from now, then every 60,000 ms; RTC_WAKEUP wakes the device
        // for it.
        updateTime.add(Calendar.MILLISECOND, intervalMilliseconds);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null)
            am.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), intervalMilliseconds, pendingIntent);
    }
    public static boolean isAlarmSet(Context context) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this reports
        // whether one has been created.
        return PendingIntent.getService(context, SERVICE_ID, getIntent(context), PendingIntent.FLAG_NO_CREATE) != null;
    }

    private static Intent getIntent(Context context) {
        return new Intent(context, DataSyncService.class);
    }

    public static void startIfNeeded(Context context) {
        // Start the sync service if the last sync was more than 3 min ago
        if (System.currentTimeMillis() - AppPreferences.getLastDataSyncTime() > 180 * 1000) {
            DataSyncService.startService(context);
        }
    }
}

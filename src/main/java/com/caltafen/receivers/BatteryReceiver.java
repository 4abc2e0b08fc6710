/*
 * Turns a battery-changed broadcast into a percentage, saves it as the last known level and opens
 * the critical-error screen when the charge has dropped to 5% or below since the previous reading.
 * The stored level is read before the new one is saved, so each broadcast is compared with the
 * level saved by the one before it.
 */
package com.caltafen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import com.caltafen.activity.CriticalActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.logger.Critical;
import com.caltafen.logger.L;

public class BatteryReceiver extends BroadcastReceiver
{
    public static final String TAG = BatteryReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int batteryLevel = -1;

        // Integer percentage: level 3 with scale 50 gives 3 * 100 / 50 = 6. Missing extras (-1) or
        // a non-positive scale leave -1, and the broadcast is then ignored without touching the
        // stored level.
        if (level >= 0 && scale > 0)
            batteryLevel = level * 100 / scale;

        if (batteryLevel < 0)
            return;

        int previousLevel = AppPreferences.getBatteryLevel();
        AppPreferences.saveBatteryLevel(batteryLevel);
        Log.i(TAG, String.format("Current battery level: %d, previous level - %d ", batteryLevel, previousLevel));

        // A fall is required as well as a low value. With 4 stored, a second broadcast at 4 saves
        // 4 again and opens nothing, while a drop from 6 to 5 opens the screen.
        if (batteryLevel <= 5 && batteryLevel < previousLevel)
        {
            L.warn(TAG, "Battery level critical -" + String.valueOf(batteryLevel) + "%");

            Intent activityIntent = CriticalActivity.getIntent(context, new Critical(Critical.Error.BATTERY_LOW));
            context.startActivity(activityIntent);
        }
    }
}

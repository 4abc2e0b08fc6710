/*
 * Builds and posts the app's notifications on two channels. One carries the ongoing connection
 * notification used by the Bluetooth and GPS services, and the other carries general alerts such
 * as the stationary prompt. On Android O and later each builder first registers its channel, so
 * callers need no separate setup. Service notifications are posted again under the services' own
 * ids to update them in place, while the stationary notification uses a fixed id of its own so
 * closeDrivingNotification can cancel it. Its action buttons are broadcasts whose actions are
 * defined by DrivingChangesReceiver.
 */
package com.caltafen.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.activity.MainActivity;
import com.caltafen.bluetooth.BleService;
import com.caltafen.events.BTStatus;
import com.caltafen.receivers.DrivingChangesReceiver;
import com.caltafen.services.GpsService;

public class NotificationUtils {

    /**
     * Used both as the channel id and as the user-visible channel name.
     */
    public static final String NOTIFICATION_CHANNEL = "ELD";
    public static final String CONNECTION_CHANNEL = "ELD Connection";

    /**
     * Fixed ids let a later notify replace the same entry and let cancel remove it.
     */
    public static final int LOGOUT_NOTIFICATION = 34534;
    public static final int STATIONARY_NOTIFICATION = 354534;

    /**
     * This notification cannot be dismissed.
     */
    public static Notification getForBleService(Context context, BTStatus.Status status, String eldName, String mac) {
        // A status that the switch does not handle leaves the text empty rather than failing.
        String text = "";

        switch (status) {
            case CONNECTED:
                // The connected and connecting texts format the device name and MAC into the
                // string resource; the other two states ignore them.
                text = context.getString(R.string.bt_notification_connected, eldName, mac);
                break;
            case CONNECTING:
                text = context.getString(R.string.bt_notification_connecting, eldName, mac);
                break;
            case DISCONNECTED:
                text = context.getString(R.string.bt_disconnected);
                break;
            case DISCOVERING:
                text = context.getString(R.string.bt_discovering);
                break;
        }

        return getConnectionNotification(context, text);
    }

    public static void updateBleServiceNotification(Context context, BTStatus.Status status, String eldName, String mac) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Always uses the service's id, so each status change updates the same entry.
        if (notificationManager != null)
            notificationManager.notify(BleService.SERVICE_ID, getForBleService(context, status, eldName, mac));
    }

    /**
     * Shares the ongoing connection style with the Bluetooth notification but uses a fixed text.
     */
    public static Notification getForGpsService(Context context) {
        String text = context.getString(R.string.eld_not_in_use);
        return getConnectionNotification(context, text);
    }

    public static void updateGpsServiceNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Always uses the service's id, so repeated updates replace one entry.
        if (notificationManager != null)
            notificationManager.notify(GpsService.SERVICE_ID, getForGpsService(context));
    }

    public static Notification getConnectionNotification(Context context, String info) {
        // Channels exist only from Android O on; creating a channel id that already exists is
        // allowed, so this runs on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createConnectionChannel(context);
        }

        Intent serviceIntent = new Intent(context, MainActivity.class);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Both builders here use request code 0 with an equal intent to MainActivity, so they
        // share one PendingIntent, and FLAG_UPDATE_CURRENT keeps it current. SINGLE_TOP reuses
        // MainActivity when it is already on top instead of stacking another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setOngoing(true) stops the user from swiping the notification away. The light blinks
        // green, 2000 ms on and 1000 ms off, where builder lights apply.
        return new NotificationCompat.Builder(context, CONNECTION_CHANNEL)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(info)
                .setSmallIcon(R.drawable.ic_connection_notification)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setLights(0xFF00FF00, 2000, 1000)
                .build();
    }

    public static Notification getNotification(Context context, String info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
        }

        Intent serviceIntent = new Intent(context, MainActivity.class);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Unlike the connection notification, this one can be dismissed and plays the default
        // sound, with a yellow blink.
        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(info)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setLights(0xFFFFFF00, 2000, 1000)
                .build();
    }

    /**
     * Shows notification that app thinks device is parked.
     */
    public static void showStationaryNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
        }

        // Big text shows the full stationary message when expanded. No content intent is set, so
        // the action buttons are how the user responds, and auto-cancel removes the entry once it
        // is acted on.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.driving_stationary_message)))
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.driving_stationary_message))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setLights(0xFFFFFF00, 2000, 1000)
                        .addAction(R.drawable.ic_keep_driving, context.getString(R.string.driving_continue), getContinueDrivingAction(context));

        // The second action depends on login: a logged-in driver is offered a status change, and
        // otherwise driving is ended with OFF duty status.
        if (Preferences.isDriverLoggedIn()) {
            notificationBuilder.addAction(R.drawable.ic_change_status, context.getString(R.string.driving_change_status), getChangeStatusAction(context));
        } else {
            notificationBuilder.addAction(R.drawable.ic_change_status, context.getString(R.string.driving_end_driving), getEndDrivingAction(context));
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null)
            notificationManager.notify(STATIONARY_NOTIFICATION, notificationBuilder.build());
    }

    private static PendingIntent getContinueDrivingAction(Context context) {
        Intent continueDrivingIntent = new Intent();
        continueDrivingIntent.setAction(DrivingChangesReceiver.CONTINUE_DRIVING);
        // All three actions share request code 12345, but their different intent actions keep them
        // distinct PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras on reuse.
        return PendingIntent.getBroadcast(context, 12345, continueDrivingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getChangeStatusAction(Context context) {
        Intent changeStatusIntent = new Intent();
        changeStatusIntent.setAction(DrivingChangesReceiver.CHANGE_STATUS);
        changeStatusIntent.putExtra(DrivingChangesReceiver.EXTRA_OPEN_MAIN, true);
        return PendingIntent.getBroadcast(context, 12345, changeStatusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getEndDrivingAction(Context context) {
        Intent endDrivingIntent = new Intent();
        endDrivingIntent.setAction(DrivingChangesReceiver.END_DRIVING);
        endDrivingIntent.putExtra(DrivingChangesReceiver.EXTRA_DUTY_STATUS, Config.DutyStatus.OFF);
        return PendingIntent.getBroadcast(context, 12345, endDrivingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Cancels all possible driving notifications
     */
    public static void closeDrivingNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancel(STATIONARY_NOTIFICATION);
        }

        // Closing system dialogs also collapses the notification shade, so the user is not left
        // looking at the removed entry.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createConnectionChannel(Context context) {
        CharSequence name = CONNECTION_CHANNEL;
        String description = "Information about connection with ELD device.";

        // Default importance with sound and vibration off keeps the persistent connection
        // notification silent.
        NotificationChannel channel = new NotificationChannel(CONNECTION_CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.enableVibration(false);
        channel.setSound(null, null);
        channel.setDescription(description);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context) {
        CharSequence name = NOTIFICATION_CHANNEL;
        String description = "Important notifications from system.";

        // High importance with vibration lets alerts on this channel appear as heads-up
        // notifications.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, name, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.enableVibration(true);
        channel.setDescription(description);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

}

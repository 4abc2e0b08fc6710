/*
 * Handles Firebase data messages by reading their "type" value, mapping it through Config.Push and
 * running one handler for each of six push types. Each handler first checks that its own keys are
 * present and otherwise does nothing. Invalidation is handed to a job scheduled through
 * FirebaseJobDispatcher, a log edit is saved to the database and followed by a sync, a log
 * deletion re-checks cycle violations and refreshes the UI, and a force logout shows a
 * notification before logging the driver out. The last two handlers toggle debug mode or mark
 * initial data for a fresh download.
 */
package com.caltafen.services;

import android.app.NotificationManager;
import android.os.Bundle;
import android.util.Log;

import com.caltafen.Config;
import com.caltafen.Debug;
import com.caltafen.Preferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLogUpdate;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.events.ForceLogoutEvent;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.logger.L;
import com.caltafen.user.LogoutManager;
import com.caltafen.utils.NotificationUtils;
import com.caltafen.utils.hos.HosChecker;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FCMService extends FirebaseMessagingService
{
    public static final String TAG = FCMService.class.getSimpleName();

    /**
     * Keys read from the push's data map; MESSAGE supplies the notification title for a forced
     * logout.
     */
    public static final String MESSAGE = "message";
    public static final String LOGOUT = "logout";
    public static final String REMOTE_LOG_ID = "remote_log_id";
    public static final String DEBUG_ENABLED = "debug_enabled";
    public static final String UPDATE_INITIAL = "update_initial";

    /**
     * Called when message is received.
     *
     * @param message {@link RemoteMessage} object.
     */
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        super.onMessageReceived(message);

        Log.i(TAG, "FCM data received.");

        // A message whose data map is empty is only logged.
        if(message.getData().size() > 0)
        {
            Map<String, String> data = message.getData();
            Log.i(TAG, data.toString());

            // Messages without a type are dropped; a type that maps to none of the six cases
            // passes through the switch with no action.
            if(!data.containsKey("type")) return;

            switch(Config.Push.getEnum(data.get("type")))
            {
                case SWITCH_DEBUG:
                    doSwitchDebug(data);
                    break;

                case ELD_DATA:
                    doDataInvalidation(data);
                    break;

                case LOG_EDIT:
                    doLogUpdate(data);
                    break;

                case LOG_DELETE:
                    doLogDelete(data);
                    break;

                case FORCE_LOGOUT:
                    doForceLogout(data);
                    break;

                case UPDATE_INITIAL_DATA:
                    doUpdatedInitial(data);
                    break;
            }
        }
    }

    /**
     * Check received push and invalidate data.
     *
     * @param data map with push data.
     */
    private void doDataInvalidation(Map<String, String> data)
    {
        // Invalidate will happen if push contains this fields
        if(data.containsKey(InvalidationService.INVALIDATE_ALL)
                || (data.containsKey(InvalidationService.INVALIDATE_FROM)
                && data.containsKey(InvalidationService.INVALIDATE_TO)))
        {
            L.info(TAG, "Data invalidation push received");

            // The map is copied into a HashMap because putSerializable needs a Serializable value;
            // InvalidationService reads it back under the same DATA key.
            Bundle jobData = new Bundle();
            jobData.putSerializable(InvalidationService.DATA, new HashMap<>(data));

            // The work itself runs later in InvalidationService.onStartJob, not inside this
            // callback.
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            Job job = dispatcher.newJobBuilder()
                    .setService(InvalidationService.class)
                    .setTag(InvalidationService.TAG)
                    .setExtras(jobData)
                    .build();

            dispatcher.schedule(job);
        }
    }

    /**
     * Check received push and update driver's logs.
     *
     * @param data map with push data.
     */
    private void doLogUpdate(Map<String, String> data)
    {
        if(data.containsKey(REMOTE_LOG_ID))
        {
            String logId = data.get(REMOTE_LOG_ID);
            L.info(TAG, "Log update push received. Log id: " + logId);
            // The DayLogUpdate record is saved first, and only then is the sync service started.
            DB.save(new DayLogUpdate(logId));
            DataSyncService.startService(this);
        }
    }

    /**
     * Check received push and force logout of the driver.
     *
     * @param data map with push data.
     */
    private void doForceLogout(Map<String, String> data)
    {
        // Only the exact string "1" triggers a logout; values such as "true" or "0" are ignored.
        if(data.containsKey(LOGOUT) && data.get(LOGOUT).equals("1"))
        {
            // Logout is possible if user is already logged in. Otherwise - do nothing.
            if(Preferences.isDriverLoggedIn())
            {
                L.info(TAG, "Doing force logout.");
                // Null when the push has no message key; the null title is still passed to the
                // notification builder.
                String title = data.get(MESSAGE);

                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if(manager != null)
                    manager.notify(NotificationUtils.LOGOUT_NOTIFICATION, NotificationUtils.getNotification(this, title));

                LogoutManager.forceLogout();
                // The event is posted after forceLogout returns.
                EventBus.getDefault().post(new ForceLogoutEvent());
            }
            else
            {
                L.info(TAG, "Force logout received, but user is not logged in.");
            }
        }
    }

    /**
     * Check received push and remove driver's log.
     *
     * @param data map with push data.
     */
    private void doLogDelete(Map<String, String> data)
    {
        if(data.containsKey(REMOTE_LOG_ID))
        {
            String logId = data.get(REMOTE_LOG_ID);
            // Guards against a key that is present but mapped to null.
            if(logId != null)
            {
                L.info(TAG, "Log delete push received. Log id: " + logId);
                // The callback gets whether the deletion happened; nothing is re-checked or
                // refreshed when it is false.
                DB.deleteLog(logId, deleted -> {
                    if(deleted)
                    {
                        // Re-check driver cycle violations after the deletion.
                        new HosChecker().checkDriverCycleViolations(true);
                        EventBus.getDefault().post(new UpdateUiEvent());
                    }
                });
            }
        }
    }

    /**
     * Enable or disable debug mode.
     *
     * @param data map with push data.
     */
    private void doSwitchDebug(Map<String, String> data)
    {
        if(data.containsKey(DEBUG_ENABLED))
        {
            try
            {
                // parseBoolean yields true only for "true" in any letter case, so "1" or "yes"
                // switches debug off; the catch covers failures inside Debug.setEnabled.
                boolean isEnabled = Boolean.parseBoolean(data.get(DEBUG_ENABLED));
                Debug.setEnabled(isEnabled);
            }
            catch(Exception e)
            {
                Log.w(TAG, "Failed to switch bugfender.", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Mark initial data to be downloaded again.
     *
     * @param data map with push data.
     */
    private void doUpdatedInitial(Map<String, String> data)
    {
        if(data.containsKey(UPDATE_INITIAL))
        {
            try
            {
                L.info(TAG, "Update initial data push received.");
                // Only a true value clears the downloaded flag; "false" leaves it as it was
                // instead of setting it.
                boolean update = Boolean.parseBoolean(data.get(UPDATE_INITIAL));
                if(update) Preferences.setInitialDataDownloaded(false);
            }
            catch(Exception e)
            {
                Log.w(TAG, "Failed to parse initial data update push.", e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDeletedMessages()
    {
        // Only delegates to the superclass, so nothing is done about messages the server dropped.
        super.onDeletedMessages();
    }
}

/*
 * Stores an edited event list as a new version of a day log. The log is first handed to
 * DBHistory.saveLogToHistory, then each event's end time is chained to the next event's start, and
 * the log and every event get one shared version timestamp. A Realm transaction then loads the
 * stored log by id, deletes its stored events with eventType at most 1, attaches the new list and
 * clears the sent and HOS-checked flags.
 */
package com.caltafen.utils.log_edit;

import android.support.annotation.NonNull;
import android.util.Log;

import com.caltafen.R;
import com.caltafen.db.DBHistory;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.ToastEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LogHistoryManager {

    public static final String TAG = "LogHistoryManager";

    /**
     * The events are expected in start-time order, since the self-heal step links each one to the
     * next in list order.
     */
    public static void createNewVersion(@NonNull final DayLog log, @NonNull final List<StatusEvent> events) {

        DBHistory.saveLogToHistory(log);

        doSelfHeal(events);
        addVersionTimestamp(log, events);
        L.info(TAG, String.format("Creating new log (%s) version.", log.getId()));

        try (Realm realm = Realm.getDefaultInstance()) {
            // Refreshing brings this instance up to the latest committed data before the log is
            // looked up.
            realm.refresh();
            realm.executeTransaction((realmThread) -> {

                RealmResults<DayLog> result = realmThread.where(DayLog.class)
                        .equalTo("id", log.getId())
                        .findAll();

                // Returning here ends the transaction with no changes and posts a toast event
                // reporting the error.
                if (result == null || result.size() <= 0 || result.get(0) == null) {
                    L.warn(TAG, String.format("Failed to create new log version! Log ID (%s) was not found in database.", log.getId()));
                    EventBus.getDefault().post(new ToastEvent(R.string.error_edit_not_saved));
                    return;
                }

                DayLog oldLog = result.get(0);

                // Only stored events with eventType at most 1 are deleted; the log's other events
                // stay in the database.
                RealmResults<StatusEvent> logEvents = realmThread.where(StatusEvent.class)
                        .equalTo("logId", oldLog.getId())
                        .lessThanOrEqualTo("eventType", 1)
                        .findAll();

                if(logEvents != null){
                    Log.i(TAG,"Deleting results from realm. Results count: " + logEvents.size());
                    logEvents.deleteAllFromRealm();
                }

                oldLog.setEvents(events);
                oldLog.setVersionTimestamp(log.getVersionTimestamp());
                oldLog.setEventsSent(false);
                oldLog.setHosChecked(false);

                Log.i(TAG,"Saving new events: " + events.size());

                realmThread.insertOrUpdate(oldLog);
                Log.i(TAG, String.format("New log (%s) version created!", log.getId()));
            });
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "Failed to create new log version. ", e);
        }
    }

    /**
     * Example: events starting at 08:00, 10:00 and 12:00 get end times of 10:00 and 12:00, and the
     * last keeps its own end; an empty or single-event list is left unchanged.
     */
    private static void doSelfHeal(@NonNull List<StatusEvent> events) {
        for (int i = 0; i < events.size() - 1; i++) {
            StatusEvent event = events.get(i);
            StatusEvent next = events.get(i + 1);
            event.setEndTime(next.getFromMillis());
        }
    }

    private static void addVersionTimestamp(@NonNull DayLog log, @NonNull List<StatusEvent> events) {
        long timestamp = Utils.cutMillis(System.currentTimeMillis());

        log.setVersionTimestamp(timestamp);
        for (StatusEvent e : events) {
            e.setVersionTimestamp(timestamp);
        }
    }
}

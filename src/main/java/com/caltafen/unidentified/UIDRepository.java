/*
 * Reads and writes unidentified logs, meaning DayLog rows with no driver, in the default Realm.
 * getLogs returns detached copies with driverId 0, newest first, and getUnidentifiedLogsMap groups
 * them by a yyyy-MM-dd day key. setEventsToOff changes chosen events to OFF in an async
 * transaction. getLogForUnidentified reuses the current log when it has no driver and is dated
 * today at the USA default offset; otherwise it builds a new one with createUnidentifiedLog.
 */
package com.caltafen.unidentified;

import android.os.Handler;
import android.os.Looper;

import com.caltafen.Config;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class UIDRepository {
    @SuppressWarnings("unused")
    public static final String TAG = "UIDRepository";

    /**
     * Get unassigned logs
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<DayLog> getLogs() {
        // Any exception, including Realm failures, is printed and falls through to an empty list,
        // so callers cannot tell an error from having no logs.
        try {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<DayLog> unassignedLogs = realm.where(DayLog.class)
                        .equalTo("driverId", 0)
                        .sort("logDate", Sort.DESCENDING)
                        .findAll();

                if (unassignedLogs != null) {
                    // copyFromRealm detaches the results so they stay usable after the finally
                    // block closes the Realm instance; managed results would become invalid at
                    // that point.
                    return realm.copyFromRealm(unassignedLogs);
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Get unassigned logs grouped by log date
     */
    public static Map<String, List<DayLog>> getUnidentifiedLogsMap() {
        // HashMap keys come back in no set order, though each day's list keeps the newest-first
        // order from getLogs.
        Map<String, List<DayLog>> map = new HashMap<>();
        List<DayLog> logs = getLogs();
        for (DayLog log : logs) {
            // Logs whose dates format to the same day string share one list.
            String day = Utils.formatDate(log.getLogDate(), "yyyy-MM-dd");
            if (map.containsKey(day)) {
                map.get(day).add(log);
            } else {
                List<DayLog> o = new ArrayList<>();
                o.add(log);
                map.put(day, o);
            }
        }
        return map;
    }


    /**
     * Change selected events to OFF_DUTY
     *
     * @param events Map<LogId, List<DutyEventId>>
     */
    static void setEventsToOff(HashMap<String, List<String>> events) {
        // Realm's executeTransactionAsync needs a thread with a Looper, and merge can call this
        // from any thread, so the work is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                // The transaction body runs on a background Realm passed in as bgRealm, not on the
                // main-thread instance opened above.
                realm.executeTransactionAsync(bgRealm -> {
                    for (Map.Entry<String, List<String>> entryMap : events.entrySet()) {
                        String logId = entryMap.getKey();
                        List<String> eventIds = entryMap.getValue();

                        // A log id with no matching row is skipped without error.
                        DayLog log = bgRealm.where(DayLog.class).equalTo("id", logId).findFirst();

                        if (log != null) {
                            List<StatusEvent> logEvents = log.getEvents();
                            for (StatusEvent event : logEvents) {
                                // Each event is compared against every id for its log, so the cost
                                // is events times ids; a duplicate id just sets OFF twice.
                                for (String eventId : eventIds) {
                                    if (event.getId().equals(eventId)) {
                                        event.setDutyStatus(Config.DutyStatus.OFF);
                                    }
                                }
                            }
                            // The sent flag is cleared on every log that was found, even if none
                            // of its events matched.
                            log.setEventsSent(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates Unidentified Driving log if needed or returns last unidentified driving log.
     */
    public static DayLog getLogForUnidentified() {
        DayLog log = DB.getCurrentLogOrNull();
        boolean shouldCreateNewLog = true;
        // A missing current log, or one with a positive driver id, always leads to a new log; only
        // a driverless log is checked by date.
        if (log != null && log.getDriverId() <= 0) {
            String unidentifiedDate = Utils.getDate(log.getLogDate());
            // Both dates are compared as strings, with now taken at the USA default offset; for
            // example, an unidentified log dated yesterday gives a different string, so a new log
            // is created.
            String currentDate = Utils.getDate(new DateTime().withZone(DateTimeZone.forOffsetHours(Timezone.USA_DEFAULT.getOffset())));
            shouldCreateNewLog = !unidentifiedDate.equals(currentDate);
        }
        if (shouldCreateNewLog) {
            log = createUnidentifiedLog();
            L.debug(TAG, "Setting up log for unidentified driving..");
        }
        return log;
    }

    /**
     * Creates UID Log
     */
    public static DayLog createUnidentifiedLog() {
        DayLog log = DayLog.initEmpty("Unidentified driving log.");
        log.setTimezoneOffset(Timezone.USA_DEFAULT.getOffset());

        // The date is midnight at the start of today at that offset; if the offset were −5, this
        // would be 05:00 UTC on the current UTC−5 day.
        log.setLogDate(new DateTime()
                .withZone(DateTimeZone.forOffsetHours(log.getTimezoneOffset()))
                .withTimeAtStartOfDay()
                .getMillis());
        return log;
    }
}

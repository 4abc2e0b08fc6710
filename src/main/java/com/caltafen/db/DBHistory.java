/*
 * Manages a separate Realm history database opened with App.getHistoryConfig(). It stores day logs
 * whose events are not yet sent, reads back the unsent ones, marks entries as sent by log id, and
 * deletes sent entries with their duty events. Write methods post to the main looper and schedule
 * executeTransactionAsync there, so they return before anything is stored. getHistoryLogs() reads
 * synchronously on the caller's thread and returns detached copies.
 */
package com.caltafen.db;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.App;
import com.caltafen.db.history.DayLogHistory;
import com.caltafen.logger.L;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DBHistory {

    public static final String TAG = DBHistory.class.getSimpleName();

    public static void saveLogToHistory(final DayLog log) {
        // Realm async transactions need a Looper thread, so this work is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // Logs whose events are all sent are not copied into history.
                if (!log.isEventsSent()) {
                    final DayLogHistory logHistory = new DayLogHistory(log);

                    //Storing to Realm
                    try (Realm realm = Realm.getInstance(App.getHistoryConfig())) {
                        realm.refresh();
                        realm.executeTransactionAsync(r1 -> {
                                    // insertOrUpdate overwrites an existing row with the same
                                    // primary key instead of failing.
                                    r1.insertOrUpdate(logHistory);
                                }, () -> Log.i(TAG, String.format("Log (%s) history created!", logHistory.getId())),
                                err -> Log.e(TAG, "Failed to save log history. Error: " + err.toString()));
                    }
                }
                else {
                    Log.i(TAG, "All log events sent. No need to create history.");
                }

            } catch (Exception ex) {
                // Catches errors from building or scheduling. Failures inside the transaction go
                // to the error callback.
                L.error(TAG, "Failed to create log history.", ex);
                ex.printStackTrace();
            }
        });
    }

    public static List<DayLogHistory> getHistoryLogs() {
        try {
            try (Realm realm = Realm.getInstance(App.getHistoryConfig())) {
                realm.refresh();
                // Returns only unsent entries, oldest logDate first.
                RealmResults<DayLogHistory> results =
                        realm.where(DayLogHistory.class)
                        .equalTo("eventsSent", false)
                        .sort("logDate", Sort.ASCENDING)
                        .findAll();

                // copyFromRealm detaches the objects so they stay usable after try-with-resources
                // closes the Realm.
                return realm.copyFromRealm(results);
            }
        } catch (Exception ex) {
            L.error(TAG, "Failed to get history logs.", ex);
            ex.printStackTrace();
        }

        // An empty list is returned both on failure and when nothing is unsent.
        return new ArrayList<>();
    }

    public static void setLogsEventsSent(List<String> logIds) {
        try {
            // A null or empty id list schedules nothing.
            if (logIds != null && logIds.size() > 0) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    //Storing to Realm
                    try (Realm realm = Realm.getInstance(App.getHistoryConfig())) {
                        realm.refresh();
                        realm.executeTransactionAsync(r1 -> {
                            RealmResults<DayLogHistory> logsHistory =
                                    r1.where(DayLogHistory.class)
                                            .in("logId", logIds.toArray(new String[]{})).findAll();

                            for (DayLogHistory log : logsHistory) {
                                log.setEventsSent(true);
                            }
                        }, () -> Log.i(TAG, "History logs events marked as sent!"));
                    }
                });
            }
        } catch (Exception ex) {
            L.error(TAG, "Error setting history log events as sent." , ex);
            ex.printStackTrace();
        }
    }

    /**
     * synchronized covers only the posting, since the write itself runs later on the main looper.
     */
    public static synchronized void saveAsync(final List<? extends RealmObject> objects) {
        new Handler(Looper.getMainLooper()).post(() -> {
            //Storing to Realm
            try (Realm realm = Realm.getInstance(App.getHistoryConfig())) {
                realm.refresh();
                realm.executeTransactionAsync(r1 -> {
                    // The whole list is written in one transaction, so all objects commit together
                    // or none do.
                    r1.insertOrUpdate(objects);
                             }, () -> Log.i(TAG, "All done updating."),
                        err -> Log.e(TAG, "Error updating objects.", err));
            }
        });
    }

    public static void cleanupHistory() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getInstance(App.getHistoryConfig())) {
                realm.refresh();
                realm.executeTransactionAsync(r1 -> {
                    // Only entries already marked sent are deleted.
                    RealmResults<DayLogHistory> results = r1.where(DayLogHistory.class)
                            .equalTo("eventsSent", true).findAll();
                    if (results != null) {
                        for (DayLogHistory h : results) {
                            // Realm does not cascade deletes, so each entry's linked duty events
                            // are removed before the entries themselves.
                            h.getDutyEvents().deleteAllFromRealm();
                        }
                        results.deleteAllFromRealm();
                    }
                }, () -> Log.i(TAG, "Log history cleaned successfully"),
                        err -> Log.e(TAG, "Error while cleaning log history.", err));

            } catch (Exception ex) {
                ex.printStackTrace();
                L.error(TAG, "Error while cleaning log history.", ex);
            }
        });
    }
}

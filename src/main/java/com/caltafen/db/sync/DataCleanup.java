/*
 * Deletes old or already-synced local data from the Realm databases, with clean as the entry
 * point. When enough time has passed since the last recorded cleanup, it removes old day logs with
 * their child records, sent status-event history, and sent or week-old app logs. It then calls
 * DBHistory.cleanupHistory and records the cleanup time. The three local steps are posted to the
 * main looper, so clean returns before they run and the cleanup time is saved even if a step later
 * fails.
 */
package com.caltafen.db.sync;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.App;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.db.DB;
import com.caltafen.db.DBHistory;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.StatusEventHistory;
import com.caltafen.db.TrailerDvir;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.logger.AppLog;
import com.caltafen.logger.L;
import com.caltafen.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class DataCleanup {

    public static final String TAG = "DataCleanup";

    void clean() {
        // 8,640,000 ms is 144 minutes, so calls within that window do nothing; the timestamp is
        // written only after every step has been scheduled.
        if (new DateTime().getMillis() - AppPreferences.getLastCleanup() > 8640000L){
            cleanLogs();
            cleanHistory();
            cleanAppLogs();
            DBHistory.cleanupHistory();
            AppPreferences.saveCleanupTime();
            L.info(TAG, "Data cleaned up!");
        }
    }

    private void cleanLogs() {
        // A threshold of 0 from getCleanUpLogsToTime makes the query below match only logs whose
        // logDate is at or below zero.
        long thresholdTime = getCleanUpLogsToTime();
        L.info(TAG, String.format(Locale.US, "Logs will be cleaned to: %s (%d)", Utils.formatDate(thresholdTime, "yyyy-MM-dd hh:mm a"), thresholdTime));

        // Realm asynchronous transactions need a Looper thread, so the work is posted to the main
        // thread instead of running on the caller's thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();

                realm.executeTransactionAsync(
                        r -> {
                            RealmResults<DayLog> logs = r.where(DayLog.class).lessThanOrEqualTo("logDate", thresholdTime).findAll();
                            if (logs != null) {
                                for (DayLog log : logs) {
                                    // Realm does not cascade deletes, so each log's events, DVIRs,
                                    // form and HOS violations are removed explicitly before the
                                    // logs themselves; deleting the parent first would leave the
                                    // children orphaned.
                                    log.getEvents().deleteAllFromRealm();
                                    for (Dvir dvir : log.getDvirs()) {
                                        dvir.getVehicleDefects().deleteAllFromRealm();
                                        // Defects go before the trailer DVIRs that hold them, and
                                        // those before their DVIR, because the lists of a deleted
                                        // object can no longer be read.
                                        for (TrailerDvir trailer : dvir.getTrailersDvir()) {
                                            trailer.getDefects().deleteAllFromRealm();
                                        }
                                        dvir.getTrailersDvir().deleteAllFromRealm();
                                    }
                                    log.getDvirs().deleteAllFromRealm();
                                    log.getForm().deleteFromRealm();
                                    log.getHosViolations().deleteAllFromRealm();
                                }
                                logs.deleteAllFromRealm();
                            }
                        },
                        () -> {
                            Log.i(TAG, "DayLogs cleaned successfully");
                            // Subscribers refresh only after the deletion has committed.
                            EventBus.getDefault().post(new UpdateUiEvent());
                        },
                        error -> Log.e(TAG, "Error while cleaning DayLogs history.", error));
            } catch (Exception exc) {
                exc.printStackTrace();
                Log.i(TAG, "Error while cleaning DayLogs history.");
            }
        });
    }

    // Returns the date of the first log with a reset, or 0 if an earlier log still has unsent data
    private long getCleanUpLogsToTime() {
        // Example: run on the 20th, the threshold is midnight of the 4th, so only logs up to that
        // day are candidates.
        long thresholdTime = new DateTime().minusDays(16).withTimeAtStartOfDay().getMillis();

        List<DayLog> scopedLogs = DB.getLogsTo(thresholdTime);
        for (DayLog log : scopedLogs) {
            // One log with unsent events, or signed but not sent, stops the scan and blocks log
            // cleanup, even if another log in the list has a reset.
            if (!log.isEventsSent() || (log.isSigned() && !log.isSent()))
                return 0;

            // Because it returns at the first reset seen, the result depends on the order in which
            // DB.getLogsTo returns the logs.
            if (log.hasReset())
                return log.getLogDate().getMillis();
        }

        return 0;
    }

    private void cleanHistory() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransactionAsync(
                        r -> {
                            // Only rows flagged sent are removed; unsent history rows stay.
                            RealmResults<StatusEventHistory> logs = r.where(StatusEventHistory.class).equalTo("sent", true).findAll();
                            if (logs != null)
                                logs.deleteAllFromRealm();
                        },
                        () -> Log.i(TAG, "Log history cleaned successfully"),
                        error -> Log.e(TAG, "Error while cleaning log history.", error));
            } catch (Exception exc) {
                exc.printStackTrace();
                Log.i(TAG, "Error while cleaning log history.");
            }
        });
    }

    // Deletes sent app logs and app logs older than one week.
    private void cleanAppLogs() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // App logs live in a separate Realm opened with App.getLogsConfig, and this
            // transaction runs synchronously on the main thread, unlike the two other steps.
            try (Realm realm = Realm.getInstance(App.getLogsConfig())) {
                realm.refresh();
                realm.executeTransaction(r -> {
                    // The one-week cutoff is passed through Utils.getServerTime before it is
                    // compared with stored timestamps.
                    RealmResults<AppLog> logs = r.where(AppLog.class)
                            .beginGroup()
                                .equalTo("sent", true)
                                .or().lessThan("timestamp", Utils.getServerTime(new DateTime().minusWeeks(1).getMillis()))
                            .endGroup()
                            .findAll();
                    if (logs != null)
                        logs.deleteAllFromRealm();
                    Log.i("AppLog", "AppLogs cleaned up!");
                });

            } catch (Exception exc) {
                exc.printStackTrace();
                Log.i("AppLog", "Error while cleaning app logs.");
            }
        });
    }
}

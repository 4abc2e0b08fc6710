/*
 * Compares a stored day log with an incoming copy and writes the differences to Realm when needed.
 * The constructor loads the stored log by id. updateLogIfNeeded clears the cycle-reset flag on
 * every incoming event, replaces events only when the incoming version timestamp is newer, and
 * replaces the form whenever the incoming log has one. The write is posted to the main looper and
 * done in an asynchronous transaction, which also copies the version timestamp and, when the
 * timezone offset differs, copies the timezone and marks the log unsent.
 */
package com.caltafen.utils.log_edit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.db.DB;
import com.caltafen.db.DBHistory;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.logger.L;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Checks if log needs to be updated and does update when needed.
 */
public class LogUpdateManager {

    public static final String TAG = "LogUpdateManager";

    private DayLog currentLog;
    private DayLog newLog;

    /**
     * If no stored log exists for logId, currentLog is null and updateLogIfNeeded does nothing.
     */
    public LogUpdateManager(String logId, DayLog log) {
        this.currentLog = DB.getLog(logId);
        this.newLog = log;
    }

    public boolean updateLogIfNeeded() {

        boolean updated = false;

        if (currentLog == null || newLog == null) {
            return false;
        }

        boolean replaceEvents = false;
        boolean replaceForm = false;

        L.info(TAG, String.format("App (original) log: %s.\nLog from API: %s", currentLog.toString(), newLog.toString()));

        for (StatusEvent evt : newLog.getEvents()) {
            evt.setHosCycleReset(false);
        }

        long oVersionTime = currentLog.getVersionTimestamp();
        long uVersionTime = newLog.getVersionTimestamp();

        // Only a strictly newer timestamp counts: with equal values, such as 1000 and 1000, the
        // events are kept and only a form can be replaced.
        if (uVersionTime > oVersionTime) {
            DBHistory.saveLogToHistory(currentLog);
            replaceEvents = true;
        }

        if (newLog.getForm() != null) {
            replaceForm = true;
        }

        if (replaceEvents || replaceForm) {
            update(currentLog.getId(), replaceEvents, replaceForm, newLog);
            // True means the write was scheduled; it runs asynchronously, so the data may not be
            // saved yet when this returns.
            updated = true;
        }

        return updated;
    }

    private void update(String logId, boolean replaceEvents, boolean replaceForm, DayLog updatedLog) {

        // executeTransactionAsync needs a Looper thread to deliver its success callback, which is
        // why the work is posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable runBackground = () -> {
            Log.i(TAG, "Creating new log version...");
            try (Realm realm = Realm.getDefaultInstance()){
                realm.refresh();
                realm.executeTransactionAsync((backgroundRealm) -> {
                    RealmResults<DayLog> results = backgroundRealm.where(DayLog.class)
                            .equalTo("id", logId)
                            .findAll();

                    if (results == null || results.size() <= 0) {
                        return;
                    }

                    DayLog log = results.first();

                    if (log != null) {
                        if (replaceEvents) {
                            // The old events are deleted from Realm before the new list is
                            // attached, so they do not remain as unlinked rows.
                            log.getEvents().deleteAllFromRealm();
                            log.setEvents(updatedLog.getEvents());
                            log.setHosChecked(false);
                        }

                        if (replaceForm) {
                            log.setForm(backgroundRealm.copyToRealmOrUpdate(updatedLog.getForm()));
                        }

                        // Copied on every update, including updates that only replace the form.
                        log.setVersionTimestamp(updatedLog.getVersionTimestamp());
                        //check if timezone offset was changed
                        if (log.getTimezoneOffset() != updatedLog.getTimezoneOffset()) {
                            log.setTimezoneOffset(updatedLog.getTimezoneOffset());
                            log.setTimezoneId(updatedLog.getTimezoneId());
                            //resend the updated log to server
                            log.setSent(false);
                        }
                    }
                }, () -> L.info(TAG, String.format("New log ( %s ) version created!", logId)));
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "Failed to create new log version.");
            }
        };

        mainHandler.post(runBackground);
    }
}

/*
 * Starts and ends unidentified driving on the current unidentified log. startUnidentifiedDriving
 * gets today's unidentified log from UIDRepository and appends a driving duty event with a
 * location, unless its last duty event is still open. endUnidentifiedDriving closes that open
 * event inside a Realm transaction, computes its distance and clears the log's sent flag. It acts
 * only when the current log has a driver id of 0 or less.
 */
package com.caltafen.unidentified;

import com.caltafen.Config;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.logger.L;
import com.caltafen.utils.GpsDistanceCalculator;

import hugo.weaving.DebugLog;

import io.realm.Realm;

public class UIDProcessor {
    @SuppressWarnings("unused")
    public static final String TAG = "UIDProcessor";

    /**
     * Gets or creates the UNIDENTIFIED DRIVING log and adds a driving event unless one is in progress.
     */
    public static void startUnidentifiedDriving() {
        L.debug(TAG, "Driver is not logged in. Starting unidentified driving.");
        DayLog unidentified = UIDRepository.getLogForUnidentified();
        // An end time of 0 or less marks an event still in progress, so repeated start calls do
        // not stack drivings.
        if (unidentified.getLastDutyEvent() != null && unidentified.getLastDutyEvent().getEndMillis() <= 0) {
            L.debug(TAG, "Current unidentified driving is in progress. No need to add new one.");
        } else {
            // The log date is captured here and written back after addEvent, so the log keeps the
            // date it had before the event was added.
            long date = unidentified.getLogDate().getMillis();
            StatusEvent e = EventGenerator.getDutyEvent(Config.DutyStatus.D);
            e.addLocation(true);
            unidentified.addEvent(e);
            unidentified.setLogDate(date);
            DB.save(unidentified);
            L.info(TAG, "Created new UNIDENTIFIED DRIVING event.");
        }
    }


    /**
     * Ends the last UNIDENTIFIED DRIVING event of the current log if it is still in progress.
     */
    @DebugLog
    public static void endUnidentifiedDriving() {
        DayLog log = DB.getCurrentLog();
        // A positive driver id means a driver's log is current, so there is no unidentified event
        // to close.
        if (log.getDriverId() > 0) {
            L.error(TAG, "Trying to end UNIDENTIFIED DRIVING, but last log is not UNIDENTIFIED.");
        } else {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(realm1 -> {
                    StatusEvent e = log.getLastDutyEvent();
                    // Only an end time of exactly 0 counts as open here, while
                    // startUnidentifiedDriving treats any value of 0 or less as open.
                    if (e != null && e.getEndMillis() == 0) {
                        e.setEndTime(System.currentTimeMillis());
                        e.calculateDistance();
                        GpsDistanceCalculator.resetDistance();
                        realm1.insertOrUpdate(e);

                        // Both the event and the log are written in the same transaction, so the
                        // new end time and the cleared sent flag persist together.
                        log.setEventsSent(false);
                        realm1.insertOrUpdate(log);

                        L.info(TAG, "Unidentified driving was ended.");

                    } else {
                        L.info(TAG, "End driving event received, but last unidentified event is already finished.");
                    }
                });
            }
        }
    }


}

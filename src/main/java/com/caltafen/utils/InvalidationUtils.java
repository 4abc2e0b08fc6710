/*
 * Marks stored day logs, their status events, DVIRs and drivers as unsent by clearing their sent
 * flags and saving them back through DB. Each method loads its records through DBSync, flips the
 * flags in memory and writes the whole list back with one save. invalidate runs all four, and
 * invalidateAll widens the range to every timestamp.
 */
package com.caltafen.utils;

import android.util.Log;

import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.sync.DBSync;
import com.caltafen.network.api.responses.Driver;

import java.util.List;

public class InvalidationUtils {

    public static final String TAG = InvalidationUtils.class.getSimpleName();

    /**
     * Invalidates status events in range.
     */
    public static void invalidateStatusEvents(long start, long end) {
        // DBSync.getLogs decides which logs fall inside start..end; an empty result still reaches
        // the save and the log line.
        List<DayLog> logs = DBSync.getLogs(start, end);

        for (DayLog dayLog : logs)
            dayLog.setEventsSent(false);

        DB.save(logs);

        Log.i(TAG, "Logs events invalidated.");
    }

    /**
     * Invalidates logs in range.
     */
    public static void invalidateLogs(long start, long end) {
        List<DayLog> logs = DBSync.getLogs(start, end);

        // Clears both flags, so a full log invalidation also covers what invalidateStatusEvents
        // does for the same range.
        for (DayLog dayLog : logs) {
            dayLog.setSent(false);
            dayLog.setEventsSent(false);
        }

        DB.save(logs);

        Log.i(TAG, "Logs invalidated.");
    }

    /**
     * Invalidates DVIRs in range.
     */
    public static void invalidateDvirs(long start, long end) {
        List<Dvir> dvirList = DBSync.getDvirs(start, end);

        for (Dvir dvir : dvirList)
            dvir.setSent(false);

        DB.save(dvirList);

        Log.i(TAG, "Dvirs invalidated.");
    }

    /**
     * Invalidates drivers.
     */
    public static void invalidateDrivers() {
        // Drivers take no range, so every driver that DBSync.getDrivers(true) returns is flagged.
        List<Driver> driverList = DBSync.getDrivers(true);

        for (Driver driver : driverList)
            driver.setSent(false);

        DB.save(driverList);

        Log.i(TAG, "Drivers invalidated.");
    }

    /**
     * Invalidates: logs status events, DVIRs, logs and drivers.
     * @param start where to start invalidation.
     * @param end where to stop invalidation.
     */
    public static void invalidate(long start, long end) {
        invalidateStatusEvents(start, end);
        invalidateDvirs(start, end);
        invalidateLogs(start, end);
        invalidateDrivers();
    }

    /**
     * Invalidates all possible data from existence.
     */
    public static void invalidateAll() {
        // 0 to Long.MAX_VALUE spans every non-negative timestamp, so no record is left out by
        // date.
        invalidate(0, Long.MAX_VALUE);
        Log.i(TAG, "All data invalidated.");
    }
}

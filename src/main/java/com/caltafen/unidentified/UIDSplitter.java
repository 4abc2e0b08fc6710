/*
 * Splits the current unidentified log at midnight for each driving event that crosses into another
 * day. The event is cut to end at the next midnight, and a continuation event starting at that
 * same midnight goes into a new unidentified log. Both the closed log and each new log are
 * collected in mLogs and saved together at the end of split.
 */
package com.caltafen.unidentified;

import android.util.Log;

import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.logger.L;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class UIDSplitter {
    public static final String TAG = "UIDSplitter";
    private List<DayLog> mLogs = new ArrayList<>();

    public void split() {
        DayLog log = DB.getCurrentLog();

        // A driver's log is left alone; only logs with a driver id of 0 or less are split.
        if (log.getDriverId() > 0) {
            Log.i(TAG, "Trying to split UNIDENTIFIED LOG, but last log is not UNIDENTIFIED.");
            return;
        }

        if (log.getDrivingEvents().size() == 0) {
            Log.i(TAG, "UNIDENTIFIED Split stopped. No driving events found.");
            return;
        }

        // Each crossing event adds the same current log again plus a new log, so several crossings
        // produce several new logs.
        for (StatusEvent e : log.getDrivingEvents()) {
            if (isSplitNeeded(e.getFrom(), e.getTo())) {
                mLogs.add(closeLog(log, e));
                mLogs.add(makeNewLog(e));
            }
        }
        DB.save(mLogs);
    }

    private boolean isSplitNeeded(DateTime from, DateTime to) {
        // Compares day of year, so 23:00 to 01:00 the next day counts as a change, and so does 31
        // Dec to 1 Jan.
        boolean dayChanged = from.getDayOfYear() != to.getDayOfYear();
        // An event ending exactly at midnight, such as 22:00 to 00:00, already ends on the
        // boundary and is not split.
        boolean endEqualsStartOfDay = to.withTimeAtStartOfDay().isEqual(to);
        return dayChanged && !endEqualsStartOfDay;
    }

    private DayLog closeLog(DayLog log, StatusEvent endingEvent) {
        // For an event starting at 23:00, the end becomes 00:00 the next day; only the first
        // midnight after the start is used, even for longer events.
        endingEvent.setEndTime(endingEvent.getFrom().plusDays(1).withTimeAtStartOfDay().getMillis());
        log.setEventsSent(false);
        L.info(TAG, String.format("Log (%s) closed. Event after closing: %s.", log.toString(), endingEvent.toString()));
        return log;
    }

    /**
     * The new log's date comes from createUnidentifiedLog (today's midnight, USA default offset),
     * and the continuation event starts at the midnight where the driving was split.
     */
    private DayLog makeNewLog(StatusEvent firstEvent) {
        DayLog newLog = UIDRepository.createUnidentifiedLog();
        StatusEvent e = firstEvent.createNext();
        // The start is overridden to the same midnight used in closeLog, so the two parts meet
        // without a gap or overlap.
        e.setStartTime(firstEvent.getFrom().plusDays(1).withTimeAtStartOfDay().getMillis());
        newLog.addEvent(e);

        L.info(TAG, String.format("UNIDENTIFIED split log created with new event. Event - %s,\nLog - %s", e.toString(), newLog.toString()));
        return newLog;
    }
}

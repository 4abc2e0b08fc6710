package com.caltafen.unidentified;

import android.util.Log;

import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.utils.log_edit.LogHistoryManager;
import com.caltafen.utils.log_edit.StatusEventsEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves selected unidentified driving events into the driver's own day logs.
 */
public class UIDMerger {
    @SuppressWarnings("unused")
    public static final String TAG = "UIDMerger";

    /**
     * Method assigns Unidentified Driving events to driver's logs.
     *
     * If process can't finish successfully - driver's logs will be unchanged and
     * UIDMerger will return false.
     *
     * @return Process status: true - process finished successfully, false - process wasn't completed due to error.
     */
    public static boolean merge(List<StatusEvent> selectedEvents) {
        Log.i(TAG, "Merging events.");
        // Each selected driving is cloned and clipped to every log day it overlaps. A driving that
        // crosses midnight becomes one piece per log.
        Map<DayLog, List<StatusEvent>> map = mapDrivingsWithLogs(DB.getLogsAsc(), selectedEvents);

        //Apply each driving to the driver's duty events; abort on the first failure.
        Map<DayLog, List<StatusEvent>> updatedMap = new HashMap<>();
        // Nothing is written until every log has been edited. Returning false inside the loop
        // leaves the database untouched.
        for (Map.Entry<DayLog, List<StatusEvent>> entry : map.entrySet()) {
            List<StatusEvent> driverLogEvents = entry.getKey().getDutyEvents();
            for (StatusEvent event : entry.getValue()) {
                // Each editor starts from the previous editor's output, so drivings in the same
                // log stack up on one another.
                StatusEventsEditor editor = new StatusEventsEditor(event, driverLogEvents, false);
                if (editor.process()) {
                    driverLogEvents = editor.getEvents();
                } else {
                    return false;
                }
            }
            updatedMap.put(entry.getKey(), driverLogEvents);
        }
        rebuildDriverLogs(updatedMap);
        // The selected events keep their original log ids. setEventsToOff posts its work, so true
        // is returned before the OFF change is stored.
        rebuildUnidentifiedLogs(selectedEvents);
        return true;
    }

    private static Map<DayLog, List<StatusEvent>> mapDrivingsWithLogs(List<DayLog> logs, List<StatusEvent> selectedEvents) {
        Map<DayLog, List<StatusEvent>> map = new HashMap<>();
        // Logs that no driving overlaps stay out of the map and get no new version.
        for (DayLog driverLog: logs) {
            List<StatusEvent> l = new ArrayList<>();
            for (StatusEvent e : selectedEvents) {
                if (isLogContainsDriving(driverLog, e)) {
                    // The event is cloned so clipping and reassigning it leave the selected event
                    // unchanged. rebuildUnidentifiedLogs still needs that event.
                    l.add(getAdjustedDriving(driverLog, e.clone()));
                }
            }
            if (l.size() > 0) {
                map.put(driverLog, l);
            }
        }
        return map;
    }

    /**
     * The overlap is half-open: the log covers [logStart, logEnd). A driving that ends exactly at
     * logStart does not belong to that log.
     */
    private static boolean isLogContainsDriving(DayLog driverLog, StatusEvent driving) {
        long from = driving.getFrom().getMillis();
        long to = driving.getTo().getMillis();
        long logStart = driverLog.getLogDate().getMillis();
        long logEnd = driverLog.getLogDate().plusDays(1).getMillis();
        return from < logEnd && to > logStart;
    }

    /**
     * Trims the event to the log's day and sets timezone, terminal and driver from the log.
     * */
    private static StatusEvent getAdjustedDriving(DayLog driverLog, StatusEvent nonAdjusted) {
        long from = nonAdjusted.getFrom().getMillis();
        long to = nonAdjusted.getTo().getMillis();
        long logStart = driverLog.getLogDate().getMillis();
        long logEnd = driverLog.getLogDate().plusDays(1).getMillis();

        // Example: a 23:00–01:00 driving mapped to the second day's log becomes 00:00–01:00.
        if (from < logStart) {
            nonAdjusted.setStartTime(logStart);
        }
        if (to > logEnd) {
            nonAdjusted.setEndTime(logEnd);
        }

        nonAdjusted.setTimezoneId(driverLog.getTimezoneId());
        nonAdjusted.setTimezoneOffset(driverLog.getTimezoneOffset());
        nonAdjusted.setTerminalId(driverLog.getTerminalId());
        nonAdjusted.setDriverId(driverLog.getDriverId());

        return nonAdjusted;
    }

    /**
     * Rebuilds Driver logs by creating a new version of each log with the merged events.
     * */
    private static boolean rebuildDriverLogs(Map<DayLog, List<StatusEvent>> logEventsMap) {
        Log.i(TAG, "Rebuilding driver logs.");
        for (Map.Entry<DayLog, List<StatusEvent>> entry : logEventsMap.entrySet()) {
            LogHistoryManager.createNewVersion(entry.getKey(), entry.getValue());
        }
        return true;
    }

    /**
     * Sets the selected events to OFF duty in their unidentified logs.
     * */
    private static boolean rebuildUnidentifiedLogs(List<StatusEvent> selected) {
        Log.i(TAG, "Rebuilding unidentified logs.");
        // Groups event ids by their owning log id, so each unidentified log is looked up once.
        HashMap<String, List<String>> logIdToEventIdMap = new HashMap<>();
        for (StatusEvent event : selected) {
            if (logIdToEventIdMap.containsKey(event.getLogId())) {
                logIdToEventIdMap.get(event.getLogId()).add(event.getId());
            } else {
                List<String> eventIds = new ArrayList<>();
                eventIds.add(event.getId());
                logIdToEventIdMap.put(event.getLogId(), eventIds);
            }
        }

        UIDRepository.setEventsToOff(logIdToEventIdMap);
        return true;
    }
}

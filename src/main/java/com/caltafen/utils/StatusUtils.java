/*
 * Repairs and updates duty status events inside day logs through one lazily created shared
 * instance and a few static helpers. runSplitter loads every log in ascending order, runs Splitter
 * over them, and saves both the logs it created and the ones it closed.
 * adjustTimeZoneForCurrentLog cuts one log in two at the midnight crossed by an event.
 * validateEvents closes gaps between consecutive events. The changes are written through DB, and
 * the UI is told to refresh by posting UpdateUiEvent on the default EventBus.
 */
package com.caltafen.utils;

import android.util.Log;

import com.caltafen.Config;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Form;
import com.caltafen.db.StatusEvent;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.logger.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class StatusUtils {

    public static final String TAG = "StatusUtils";
    private static StatusUtils mInstance;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized StatusUtils getInstance() {
        if (mInstance == null) {
            mInstance = new StatusUtils();
        }

        return mInstance;
    }

    // Updating logs list with splitted logs
    public synchronized void runSplitter() {
        Log.i(TAG, "Splitter starting.");

        List<DayLog> logsList = DB.getLogsAsc();
        // A null driver makes Splitter build empty forms without driver data.
        Splitter splitter = new Splitter(null, logsList);
        // getNewLogs fills the splitter's closed-log list as a side effect, so getClosedLogs is
        // read only after it; the returned list then gets the closed logs appended so one save
        // covers both.
        logsList = splitter.getNewLogs();
        logsList.addAll(splitter.getClosedLogs());

        DB.save(logsList);

        // The count includes both new and closed logs; nothing is posted when no event crossed
        // midnight.
        if (logsList.size() > 0) {
            EventBus.getDefault().post(new UpdateUiEvent());
            L.info(TAG, logsList.size() + " logs created/updated. UI will be updated with changes.");
        }
        else {
            Log.i(TAG, "Splitter finished.");
        }
    }

    /**
     * Only the first event that crosses midnight is split, because of the break, and the UI event
     * is posted only when a split happens.
     */
    public void adjustTimeZoneForCurrentLog(DayLog dayLog) {

        List<StatusEvent> eventList = dayLog.getDutyEvents();

        for (StatusEvent event : eventList) {
            if (event != null) {
                DateTime from = event.getFrom();
                DateTime to = event.getTo();

                if (Splitter.isSplitNeeded(from, to)) {
                    splitEventWhenChangingTimezone(dayLog, event);
                    EventBus.getDefault().post(new UpdateUiEvent());
                    break;
                }
            }
        }
    }

    /**
     * The original event stays in dayLog and now starts at midnight of its end day, while a clone
     * ending at that midnight goes into a new log with every event before it. Example: event 22:00
     * to 03:00 at index 2 gives the new log events 0, 1 and the clone 22:00 to 00:00; dayLog keeps
     * 00:00 to 03:00 onward, dated at that midnight.
     */
    private void splitEventWhenChangingTimezone(DayLog dayLog, StatusEvent event) {
        L.info(TAG, "Splitting event: " + event);

        DayLog nextLog = DayLog.init("Created when changing timezone for current log.");
        StatusEvent nextEvent = event.clone();

        // Found before any list is changed, since the later subList calls depend on it.
        int eventPosition = dayLog.getDutyEvents().indexOf(event);

        DateTime endTime = event.getTo();

        event.setStartTime(endTime.withTimeAtStartOfDay().getMillis());

        nextEvent.setEndTime(endTime.withTimeAtStartOfDay().getMillis());

        // Copied because subList is a view of dayLog's list, and that range is cleared below.
        List<StatusEvent> events = new ArrayList<>(dayLog.getDutyEvents().subList(0, eventPosition));
        events.add(nextEvent);
        nextLog.setEvents(events);

        nextLog.setEventsSent(false);

        if (nextLog.getForm() == null) {
            Form form = Form.initEmpty(nextLog);
            if (form != null) {
                nextLog.setForm(form);
            }
        }

        // Clearing the view removes those earlier events from dayLog's own list.
        dayLog.getDutyEvents().subList(0, eventPosition).clear();
        dayLog.setLogDate(event.getFromMillis());
        dayLog.setEventsSent(false);

        DB.save(dayLog);
        DB.save(nextLog);
    }

    /**
     * Forces each event's end to equal the next event's start, so an end of 10:05 before a start
     * of 10:00 becomes 10:00. Outside exempt mode, a last event with end 0 is closed at midnight
     * after the log date. Returns true if anything changed and marks the log unsent; an empty list
     * returns false.
     */
    public boolean validateEvents(DayLog dayLog, boolean isExemptMode) {
        boolean isFixed = false;

        List<StatusEvent> events = dayLog.getDutyEvents();

        if (events.size() == 0) {
            return false;
        }

        try {
            for (int i = 0; i < events.size() - 1; i++) {
                StatusEvent eventFirst = events.get(i);
                StatusEvent eventLast = events.get(i + 1);

                if (eventFirst.getEndMillis() != eventLast.getFromMillis()) {
                    L.info(TAG, "Found event with not valid end time: " + eventFirst.toString());
                    eventFirst.setEndTime(eventLast.getFromMillis());
                    L.info(TAG, "Found event fixed: " + eventFirst.toString());
                    isFixed = true;
                    dayLog.setEventsSent(false);
                }
            }

            if (!isExemptMode) {
                StatusEvent lastEvent = dayLog.getLastDutyEvent();
                if (lastEvent.getEndMillis() == 0) {
                    lastEvent.setEndTime(dayLog.getLogDate().withTimeAtStartOfDay().plusDays(1).getMillis());
                    isFixed = true;
                    dayLog.setEventsSent(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isFixed;
    }

    public static void addNewEvent(Config.DutyStatus dutyStatus) {
        StatusEvent event = EventGenerator.getDutyEvent(dutyStatus);
        // The new event starts with zero length, its end equal to its start.
        event.setEndTime(event.getFromMillis());
        event.addLocation(true);

        DB.addStatusEvent(event);
    }

    public static void endLog(DayLog dayLog) {
        StatusEvent lastEvent = dayLog.getLastDutyEvent();
        // Closes the last event at the current time and marks the log for resending.
        lastEvent.setEndTime(System.currentTimeMillis());

        dayLog.setEventsSent(false);
        DB.save(dayLog);
    }

    /**
     * Personal conveyance means off duty with the PERSONAl_CONVEYANCE movement mode; null gives
     * false.
     */
    public static boolean isPcEvent(StatusEvent event) {
        return (event != null &&
               event.getDutyStatus() == Config.DutyStatus.OFF &&
               event.getMovementMode() == Config.MovementMode.PERSONAl_CONVEYANCE);
    }

}

package com.caltafen.utils;

import android.util.Log;

import com.caltafen.Config;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Form;
import com.caltafen.db.StatusEvent;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.Timezone;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Splits duty events that cross midnight over consecutive day logs. closedLogs holds logs whose
 * event was cut at midnight, and newLogsList holds logs that got a continuation event.
 */
public class Splitter {

    public static final String TAG = "Splitter";

    private List<DayLog> logsList = new ArrayList<>();
    private List<DayLog> newLogsList = new ArrayList<>();
    private List<DayLog> closedLogs = new ArrayList<>();
    private Driver driver;

    public Splitter(Driver driver, List<DayLog> logs) {
        this.driver = driver;
        logsList = new ArrayList<>(logs);
    }

    @DebugLog
    public List<DayLog> getNewLogs() {

        for (DayLog log : logsList) {

            List<StatusEvent> dutyEvents = log.getDutyEvents();

            if (dutyEvents != null && dutyEvents.size() != 0) {
                for (StatusEvent event : dutyEvents) {
                    if (event != null) {
                        if (isSplitNeeded(event.getFrom(), event.getTo())) {

                            L.info(TAG, "Splitting event: " + event.toString());

                            // Taken before closeLog moves the event's end to the next midnight,
                            // because the original end sizes the continuation.
                            DateTime endTime = event.getTo();

                            closeLog(log, event);
                            makeNewLogs(log, event, endTime);

                        }
                    }
                }
            } else {
                L.warn(TAG, "Can't create new logs when log don't have events. Log ID - " + log.getId());
            }
        }

        return newLogsList;
    }

    /**
     * Checks if an event spans more than one day.
     * **/
    static boolean isSplitNeeded(DateTime from, DateTime to) {
        // For example, 23:00 to 00:00 the next day ending exactly at midnight is not split, but
        // 23:00 to 02:00 the next day is.
        return from.getDayOfYear() != to.getDayOfYear() && !to.withTimeAtStartOfDay().isEqual(to);
    }

    /**
     * Ends the event at the start of the next day and closes the log.
     * **/
    private void closeLog(DayLog log, StatusEvent dutyEvent) {

        // Old log modified, event end time changed, form created, and distance at the end recalculated
        dutyEvent.setEndTime(dutyEvent.getFrom().plusDays(1).withTimeAtStartOfDay().getMillis());

        // Marked log as not saved
        log.setEventsSent(false);

        // If log has no form creating new one
        addForm(log);

        // Adding/Changing distance for log form of previous log
        addDistance(log, dutyEvent);

        // Adding to list of closed logs
        // This one is used to return as an output
        closedLogs.add(log);

        L.info(TAG, String.format("Log (%s) closed. Event after closing: %s.", log.toString(), dutyEvent.toString()));
    }

    private void makeNewLogs(DayLog log, StatusEvent dutyEvent, DateTime endTime) {

        // Counts calendar days. For example, Mon 22:00 to Wed 03:00 gives 2, so two continuation
        // events are made and i counts down to 0 for the last day.
        int days = Utils.daysBetween(dutyEvent.getFrom(), endTime);

        for(int i = days - 1; i >= 0; i--) {

            DayLog nextLog = getNextLog(log);

            // Only an empty next log gets a continuation. When the next log already has events it
            // is skipped and `log` is not advanced.
            if (nextLog.getDutyEvents().size() <= 0) {

                DateTimeZone timeZone = DateTimeZone.forOffsetHours(nextLog.getTimezoneOffset());
                // Day start is counted back from the event's end, so the i == 0 piece
                // falls on the end day.
                DateTime newDate = endTime.minusDays(i).withZone(timeZone).withTimeAtStartOfDay();

                StatusEvent nextDayEvent = dutyEvent.createNext();

                nextDayEvent.setStartTime(newDate.getMillis());

                if (i == 0) {
                    nextDayEvent.setEndTime(endTime.getMillis());
                } else {
                    nextDayEvent.setEndTime(newDate.plusDays(1).getMillis());
                }

                nextLog.addEvent(nextDayEvent);

                addForm(nextLog);

                newLogsList.add(nextLog);

                // For debugging
                L.info(TAG, String.format("Split log created with new event. Event - %s,\nLog - %s",  nextDayEvent.toString(), nextLog.toString()));

                // Current log becoming a new log for the next iteration of loop
                log = nextLog;
            }
        }
    }

    /**
     * With no driver (as runSplitter passes), the form is made from the log alone. An existing
     * form is kept.
     */
    private void addForm(DayLog log) {
        if (log.getForm() == null) {
            Form form = null;
            if (driver != null) {
                form = Form.initEmpty(log, driver);
            }
            else {
                form = Form.initEmpty(log);
            }
            if (form != null) {
                log.setForm(form);
            }
        }
    }

    private void addDistance(DayLog log, StatusEvent dutyEvent) {
        if (dutyEvent.getDutyStatus() == Config.DutyStatus.D) {
            dutyEvent.calculateDistance();

            Form form = log.getForm();

            // The form distance changes only for driving events with a positive distance.
            if (form != null && dutyEvent.getDistance() != null && dutyEvent.getDistance().intValue() > 0) {
                form.setDistance(log.getDistance());
                form.setSent(false);

                Log.i(TAG, "Log distance updated!");
            }
        }
        // The reset runs for every closed event, driving or not.
        GpsDistanceCalculator.resetDistance();
    }

    // Finding next log in logs list
    // Create one if doesn't exist
    private DayLog getNextLog(DayLog dayLog) {

        // Creating a list of all logs
        List<DayLog> temporalLogList = new ArrayList<>();
        temporalLogList.addAll(logsList);
        temporalLogList.addAll(newLogsList);

        // Sorting list of logs
        Collections.sort(temporalLogList, DayLog.timeComparator);

        // Checking if current log and next log in logs list
        for(int i = 0; i < temporalLogList.size() - 1; i++) {
            // Logs are matched by id in the time-sorted union of old and new logs. The last entry
            // has no successor, so it falls through to creating a log.
            if (temporalLogList.get(i).getId().equals(dayLog.getId())) {
                return temporalLogList.get(i + 1);
            }
        }

        // If not then creating the next day log
        Timezone timezone = DB.getTimezone(dayLog.getTimezoneId());
        // Builds a Timezone from the log's own id and offset when the DB has none.
        if (timezone == null) {
            timezone = new Timezone(dayLog.getTimezoneId(), "", "", dayLog.getTimezoneOffset());
        }

        return DayLog.initFromLog(dayLog, timezone);
    }

    List<DayLog> getClosedLogs() {
        return closedLogs;
    }
}

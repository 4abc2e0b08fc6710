/*
 * Inserts a requested status event into a day's events and returns the reshaped list. The
 * constructors work on clones, so the caller's events are not changed, while the request object
 * itself is used directly and may be modified. process validates the request, then adjustEvents
 * splits, drops or trims the events around it, and mergeEvents joins neighbours that share duty
 * status and movement mode. getEvents and getErrorMessage throw until process has run, and a
 * static helper proposes a default insertion interval for a log.
 */
package com.caltafen.utils.log_edit;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.Utils;
import com.caltafen.widget.chart.ChartItem;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class StatusEventsEditor {

    public static final String TAG = "StatusEventsEditor";

    /**
     * Empty means no error; only process sets it.
     */
    private String mErrorMessage = "";
    private boolean mIsDrivingEditEnabled;
    private boolean mIsProcessed;

    private List<StatusEvent> mOriginalEvents;
    private List<StatusEvent> mEvents;
    /**
     * Not cloned: it is added to the result and can have its end time and metadata changed during
     * merging.
     */
    private StatusEvent mInsertRequest;

    /**
     * The replaced event (matched by id) is left out before cloning, as clones get new ids.
     */
    public StatusEventsEditor(@NonNull StatusEvent insertRequest, @NonNull StatusEvent updateRequest,
                              @NonNull List<StatusEvent> originalEvents, boolean isDrivingEditEnabled) {
        mInsertRequest = insertRequest;
        mEvents = new ArrayList<>();
        // Copying keeps the caller's list intact while the replaced event is removed.
        List<StatusEvent> keptEvents = new ArrayList<>(originalEvents);
        keptEvents.remove(updateRequest);
        mOriginalEvents = clone(keptEvents);
        mIsDrivingEditEnabled = isDrivingEditEnabled;

        L.info(TAG, String.format("Insert request: %s.\nOriginal event: %s.\nIs driving edit enabled: %b", insertRequest.toString(), updateRequest.toString(), isDrivingEditEnabled));
    }

    public StatusEventsEditor(@NonNull StatusEvent insertRequest,  @NonNull List<StatusEvent> originalEvents, boolean isDrivingEditEnabled) {
        mInsertRequest = insertRequest;
        mEvents = new ArrayList<>();
        mOriginalEvents = clone(originalEvents);
        mIsDrivingEditEnabled = isDrivingEditEnabled;

        L.info(TAG, String.format("Insert request: %s.\nIs driving edit enabled: %b", insertRequest.toString(), isDrivingEditEnabled));
    }

    private List<StatusEvent> clone(List<StatusEvent> events) {
        List<StatusEvent> clonedEvents = new ArrayList<>();

        for (StatusEvent originalEvent : events) {
            StatusEvent clonedEvent = originalEvent.clone();
            clonedEvents.add(clonedEvent);
        }

        return clonedEvents;
    }


    @DebugLog
    public boolean process() {
        // Set first so the getters work even when validation fails or an exception is caught; any
        // exception is reported with the generic not-saved message.
        mIsProcessed = true;

        try {
            String error = validate();
            if (!error.isEmpty()) {
                mErrorMessage = error;
                return false;
            }

            adjustEvents();

            mergeEvents();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMessage = App.getStr(R.string.error_edit_not_saved);
            return false;
        }
    }

    public String getErrorMessage() {
        if (!mIsProcessed) {
            throw new RuntimeException("Events not processed. You need to call 'process' first.");
        }

        return mErrorMessage;
    }

    /**
     * Only use in case processing was successful.
     */
    public List<StatusEvent> getEvents() {
        if (!mIsProcessed) {
            throw new RuntimeException("Events not processed. You need to call 'process' first.");
        }

        return mEvents;
    }

    /**
     * Returns the message for the first rule broken while scanning events in order, or an empty
     * string. The second rule rejects a request that lies inside an event with the same status and
     * mode unless it covers exactly that event's period; for example, ON 09:00-10:00 inside ON
     * 08:00-12:00 fails, while ON 08:00-12:00 passes.
     */
    private String validate() {
        for (StatusEvent event : mOriginalEvents) {
            if (!mIsDrivingEditEnabled && event.getDutyStatus() == Config.DutyStatus.D
                    && isEventAffected(event)) {
                return App.getStr(R.string.error_driving_edit);
            }

            if (isRequestInRangeOfEvent(event)
                    && !isSamePeriod(event)
                    && event.getDutyStatus() == mInsertRequest.getDutyStatus()
                    && event.getMovementMode() == mInsertRequest.getMovementMode()) {
                return  App.getStr(R.string.error_same_status_insert);
            }
        }

        return "";
    }

    /**
     * Each event is split around a request that lies strictly inside it, dropped when the request
     * covers it and it is not current, or otherwise kept. The request is then added, the list is
     * sorted by time, and the gaps and overlaps are closed. Example: OFF 06:00-14:00 with ON
     * 09:00-11:00 becomes OFF 06:00-09:00, ON 09:00-11:00 and OFF 11:00-14:00.
     */
    private void adjustEvents() {
        List<StatusEvent> originalDayEvents = mOriginalEvents;

        for (int index = 0; index < originalDayEvents.size(); index++) {
            StatusEvent originalEvent = originalDayEvents.get(index);

            if (isRequestShouldBeInserted(originalEvent)) {
                insertRequestEvent(originalEvent);
            } else {
                if (!isEventShouldBeRemoved(originalEvent)) {
                    mEvents.add(originalEvent);
                }
            }
        }

        mEvents.add(mInsertRequest);

        Collections.sort(mEvents, ChartItem.timeComparator);

        for (int index = 0; index < mEvents.size() - 1; index++) {
            StatusEvent event = mEvents.get(index);
            StatusEvent nextEvent = mEvents.get(index + 1);

            // The request keeps its own period: the event after it is moved to start at its end,
            // and every other event is cut to end where the next one starts, which trims any
            // overlap with the request's start.
            if (event.equals(mInsertRequest)) {
                nextEvent.setStartTime(mInsertRequest.getEndMillis());
            } else {
                event.setEndTime(nextEvent.getFrom().getMillis());
            }
        }
    }

    private boolean isEventAffected(StatusEvent event) {
        return (isTimeInEventRange(event, mInsertRequest.getFrom())) ||
                (isTimeInEventRange(event, mInsertRequest.getTo())) ||
                (isEventShouldBeRemoved(event)) ||
                (isRequestShouldBeInserted(event));
    }

    /**
     * The comparisons are strict, so a time on either boundary of the event does not count as
     * inside it.
     */
    private boolean isTimeInEventRange(StatusEvent event, DateTime time) {
        return (Utils.getTimestamp(event.getFrom()).getMillis() < Utils.getTimestamp(time).getMillis())
                && (Utils.getTimestamp(event.getTo()).getMillis() > Utils.getTimestamp(time).getMillis());
    }

    /**
     * The current event is never dropped, even when the request covers it.
     */
    private boolean isEventShouldBeRemoved(StatusEvent event) {
        return (Utils.getTimestamp(event.getFrom()).getMillis() >= Utils.getTimestamp(mInsertRequest.getFrom()).getMillis())
                && (Utils.getTimestamp(event.getTo()).getMillis() <= Utils.getTimestamp(mInsertRequest.getTo()).getMillis())
                && (!event.isCurrent());
    }

    /**
     * Strict on both ends, so a request that shares a boundary with the event does not split it.
     */
    private boolean isRequestShouldBeInserted(StatusEvent event) {
        return (Utils.getTimestamp(event.getFrom()).getMillis() < Utils.getTimestamp(mInsertRequest.getFrom()).getMillis())
                && (Utils.getTimestamp(event.getTo()).getMillis() > Utils.getTimestamp(mInsertRequest.getTo()).getMillis());
    }

    /**
     * Inclusive on both ends, unlike the split test above.
     */
    private boolean isRequestInRangeOfEvent(StatusEvent event) {
        return (Utils.getTimestamp(event.getFrom()).getMillis() <= Utils.getTimestamp(mInsertRequest.getFrom()).getMillis())
                && (Utils.getTimestamp(event.getTo()).getMillis() >= Utils.getTimestamp(mInsertRequest.getTo()).getMillis());
    }

    private boolean isSamePeriod(StatusEvent event) {
        return (Utils.getTimestamp(event.getFrom()).getMillis() == Utils.getTimestamp(mInsertRequest.getFrom()).getMillis())
                && (Utils.getTimestamp(event.getTo()).getMillis() == Utils.getTimestamp(mInsertRequest.getTo()).getMillis());
    }

    /**
     * The clone becomes the part after the request, with its location cleared and its coordinates
     * zeroed; the original becomes the part before the request.
     */
    private void insertRequestEvent(StatusEvent originalEvent) {
        // replace insertion period
        StatusEvent newEvent = originalEvent.clone();
        newEvent.setLocation("");
        newEvent.setLatitude(0.0);
        newEvent.setLongitude(0.0);

        originalEvent.setEndTime(mInsertRequest.getFrom().getMillis()); // update start event
        newEvent.setStartTime(mInsertRequest.getTo().getMillis()); // update end event

        mEvents.add(originalEvent);
        mEvents.add(newEvent);
    }

    // merge events of the same type//
    private void mergeEvents() {
        // currentEvent holds the first event of a run and is extended to each next event's end
        // while status and mode match; the absorbed events are dropped. When the run ends, the
        // event is stamped with the app version and device id, its cycle-reset flag is cleared,
        // and it is added. Example: OFF 06:00-09:00, OFF 09:00-11:00, ON 11:00-12:00 gives OFF
        // 06:00-11:00 and ON 11:00-12:00.
        List<StatusEvent> resultArray = new ArrayList<>();
        StatusEvent currentEvent = null;
        boolean currentWasMerged = false;

        for (int index = 0; index < mEvents.size(); index++) {

            if (!currentWasMerged) { // current item was not merged . It means there are no consecutive events
                currentEvent = mEvents.get(index);
            }

            StatusEvent nextEvent = null;

            if (index < mEvents.size() - 1) {
                nextEvent = mEvents.get(index + 1);
            }

            if (nextEvent != null && shouldBeMerged(currentEvent, nextEvent)) { // merge events
                currentEvent.setEndTime(nextEvent.getEndMillis());
                currentWasMerged = true;
            } else {
                currentEvent.setAppVersion(Config.getVersionName());
                currentEvent.setDeviceId(Utils.getDeviceId());
                currentEvent.setHosCycleReset(false);
                resultArray.add(currentEvent);
                currentWasMerged = false;
            }
        }

        mEvents = resultArray;
    }

    /**
     * Both duty status and movement mode must match.
     */
    private boolean shouldBeMerged(StatusEvent current, StatusEvent next) {
        return current.getDutyStatus() == next.getDutyStatus()
                && current.getMovementMode() == next.getMovementMode();
    }

    /**
     * Returns default time interval for which empty status should be inserted.
     */
    public static Pair<DateTime, DateTime> getDefaultInsertInterval(@NonNull DayLog log) {
        DateTime from;
        DateTime to;
        StatusEvent firstEvent = log.getFirstDutyEvent();
        StatusEvent lastEvent = log.getLastDutyEvent();

        // If the first duty event starts at hour 9 or earlier and the last one ends at hour 15 or
        // later, the fixed window 10:00-14:00 on the log date is used.
        if (firstEvent.getStartHour() <= 9 && lastEvent.getEndHour() >= 15) {
            from = log.getLogDate().withHourOfDay(10).withMinuteOfHour(0);
            to = log.getLogDate().withHourOfDay(14).withMinuteOfHour(0);
        } else {
            // Otherwise the window is taken from the middle of the span: for 600 minutes, half is
            // 300, so the window starts 120 minutes after the first event's start and ends 180
            // minutes before the last event's end.
            double timeBetween = Utils.minutesBetween(firstEvent.getFrom(), lastEvent.getTo()) / 2;
            int minutesEnter = (int) Math.round(timeBetween * 0.4d);
            int minutesLeave = (int) Math.round(timeBetween * 0.6d);
            from = firstEvent.getFrom().plusMinutes(minutesEnter);
            to = lastEvent.getTo().minusMinutes(minutesLeave);
        }

        return new Pair<>(from, to);
    }
}

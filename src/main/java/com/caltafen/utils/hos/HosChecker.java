/*
 * Replays every duty-status event of the driver's day logs in order and applies United States or
 * Canadian hours-of-service limits to each one, choosing by the country of the rule named on the
 * event's log. checkViolations rebuilds all per-run state, walks the events with a two-event
 * lookahead, and sends each event to checkUsaViolations or checkCanadaViolations; these update
 * shared running totals in seconds, rest timers and open violation records. Open violations are
 * saved into hosViolations when created, extended event by event, and split at log boundaries by
 * the persist methods. After the loop the remaining-time timers are built and saveHos writes the
 * violations and cycle-reset flags through one Realm transaction, either synchronously or posted
 * to the main looper. checkDriverCycleViolations loads the logs, runs the check and posts a sticky
 * HosCheckedEvent with the timers and recap.
 */
package com.caltafen.utils.hos;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.HosViolation;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.HosCheckedEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.canada.CycleCalculatorCanada;
import com.caltafen.utils.hos.canada.DailyOffTimeCounter;
import com.caltafen.utils.hos.canada.LastShift;
import com.caltafen.utils.hos.recap.Recap;
import com.caltafen.utils.hos.usa.AheadConsecutiveOffTimer;
import com.caltafen.utils.hos.usa.CycleCalculatorUsa;
import com.caltafen.utils.hos.usa.DrivingWindow16;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Almost all results live in instance fields: checkViolations replaces them at the start of a run,
 * and saveHosTransaction reads hosViolations and hosCycleResetEventsIds when it executes. In
 * background mode that happens later on the main looper, so a second run started before then would
 * change what the first run writes.
 */
public class HosChecker {

    public static final String TAG = "HosChecker";
    /**
     * Set by checkDriverCycleViolations; saveHos reads it to choose between the posted
     * asynchronous transaction and the synchronous one.
     */
    private boolean background = false;
    /**
     * Lower bound in epoch millis for the save transaction: stored violations from this time on
     * are deleted, and logs from one day before it are rewritten. At its initial value of 0, that
     * covers all of the driver's stored violations.
     */
    private long lastNotCheckedLog = 0;

    /**
     * Consecutive off-duty seconds ending at the current event. D and ON events reset it, while SB
     * and OFF events add to it, so it measures the rest period that reaches back from the current
     * event.
     */
    private ConsecutiveOffTimer offTimer;
    /**
     * The event handled before the current one. It starts as an empty StatusEvent, and the empty
     * log id check in the checkers treats that placeholder as "no previous event".
     */
    private StatusEvent previousEvent;
    /**
     * Lookahead events for the sleeper-split preview and the recap restart; past the end of the
     * list they are blank StatusEvent placeholders, not null.
     */
    private StatusEvent nextEvent;
    private StatusEvent nextEvent2;
    /**
     * Its end time is used to close violations when a rest resets them, so a violation ends where
     * the work ended, not at the end of the rest.
     */
    private StatusEvent previousWorkEvent;
    private SleeperSplit sleeperSplit;
    private DrivingWindow16 drivingWindow16;
    /**
     * Fed the whole event list and the current index on each step, so resets can be based on
     * off-duty time at and after the current event, not only on the time before it.
     */
    private AheadConsecutiveOffTimer aheadOffTimer;
    private CycleChangeChecker cycleChangeChecker;
    private List<StatusEvent> events;
    private StatusEvent previousOffEvent;
    /**
     * Ids of events marked as cycle resets during this run; the save transaction sets the flag on
     * the stored events with these ids.
     */
    private List<String> hosCycleResetEventsIds = new ArrayList<>();

    /**
     * Remaining seconds to each limit after the last event; rebuilt by setViolationTimers and
     * posted with HosCheckedEvent.
     */
    private ViolationTimers violationTimers;
    /**
     * Human-readable trace of detected violations, resets and remaining times; returned by
     * checkViolations and logged.
     */
    private List<String> violationMessages = new ArrayList<>();

    private LinkedHashMap<String, Integer> daysWork = new LinkedHashMap<>();

    /**
     * Daily totals in seconds, filled from getDurationSeconds. Each paired violation field is
     * non-null while that violation is open. It is already in hosViolations, so setting the field
     * to null stops extending the record without removing it.
     */
    private int breakTime = 0;
    private HosViolation breakTimeViolation = null;
    private int drivingTime = 0;
    private HosViolation drivingTimeViolation = null;
    private int dutyTime = 0;
    private HosViolation dutyTimeViolation = null;

    /**
     * Violation for going over the cycle work hours, or for a CYCLE_CHANGE event reached without
     * enough rest; it is closed when a cycle restart is detected.
     */
    private HosViolation cycleViolation = null;
    private HosViolation cycleChangeViolation = null;
    /**
     * Canadian violations for lacking 24 hours off in the past 14 days and, under the cycle 120
     * rule, for more than 70 hours of duty without a 24-hour break.
     */
    private HosViolation offDuty24hInPast14DaysViolation = null;
    private HosViolation offDuty24hBefore70hDutyViolation = null;

    /**
     * Every violation record of this run. saveViolation keeps one entry per equal violation, and
     * the save transaction attaches the entries to logs by log id.
     */
    private List<HosViolation> hosViolations = new ArrayList<>();
    private CycleCalculatorUsa cycleCalculator;

    /**
     * CANADA HOS checker and statistics
     **/
    private LastShift lastShift;
    /**
     * Canadian daily rest counter; analysed at the first event of each calendar day and reset
     * right after.
     */
    private DailyOffTimeCounter canadaDaily10OffHours;
    /**
     * Separate from aheadOffTimer so that the Canadian and US lookahead totals are advanced
     * independently on every event.
     */
    private AheadConsecutiveOffTimer canadaAheadOffTimer;
    /**
     * Daily 10-hour off-duty violation; it is cleared right after each first-of-day check, so it
     * never reaches the persist methods.
     */
    private HosViolation offDuty10hViolation;
    private CycleCalculatorCanada canadaCycleCalculator;
    private HosViolation dutyTime16hViolation;

    /**
     * Recaps
     **/
    private Recap recap;

    /** HOS EXCEPTIONS **/
    private boolean us16HExceptionEnabled = false;

    //region API

    public void checkDriverCycleViolations(boolean background) {
        // With no logged-in driver nothing runs and no new event is posted, so EventBus
        // subscribers keep the last sticky HosCheckedEvent.
        if (Preferences.isDriverLoggedIn()) {
            // Must be set before checkViolations, because saveHos reads it at the end of that
            // call.
            this.background = background;
            long startTimeMs = System.currentTimeMillis();
            // The totals only accumulate forward, so the logs must come in ascending date order
            // for the limits to be checked correctly.
            final List<String> violationMessages = checkViolations(DB.getLogsAsc());
            // Sticky, so a subscriber registering later still receives the latest timers and recap
            // of this run.
            EventBus.getDefault().postSticky(new HosCheckedEvent(violationTimers, recap));
            Log.i(TAG, violationMessages.toString());
            Log.i(TAG, String.format("HOS violations checked in %d ms.", System.currentTimeMillis() - startTimeMs));
        } else {
            Log.i(TAG, "HOS won't be checked. Driver is not logged in.");
        }
    }

    /**
     * Returns the trace messages. A run goes in this order: build fresh state, walk each event,
     * close open violations with the last event, compute the timers, then save. An empty log list
     * still reaches saveHos, which then deletes stored violations from lastNotCheckedLog on and
     * marks the logs checked.
     */
    public List<String> checkViolations(List<DayLog> logs) {
        // Events are flattened log by log, so their order depends on the order of the logs passed
        // in.
        events = getEvents(logs);
        violationMessages = new ArrayList<>();
        hosViolations = new ArrayList<>();
        hosCycleResetEventsIds = new ArrayList<>();

        // The off timer and cycle-change checker must exist before resetTimers and the loop read
        // them. resetTimers then clears the daily totals and the open daily violations.
        offTimer = new ConsecutiveOffTimer();
        cycleChangeChecker = new CycleChangeChecker();
        resetTimers();
        previousEvent = new StatusEvent();
        nextEvent = new StatusEvent();
        nextEvent2 = new StatusEvent();
        previousWorkEvent = new StatusEvent();
        sleeperSplit = new SleeperSplit();
        drivingWindow16 = new DrivingWindow16();
        cycleCalculator = new CycleCalculatorUsa();
        aheadOffTimer = new AheadConsecutiveOffTimer();
        resetAllViolations();

        // Canadian state is rebuilt here as well, because one run can switch countries when a
        // log's rule changes.
        lastShift = new LastShift();
        canadaDaily10OffHours = new DailyOffTimeCounter();
        canadaCycleCalculator = new CycleCalculatorCanada();
        canadaAheadOffTimer = new AheadConsecutiveOffTimer();

        recap = new Recap();

        // Kept after the loop, so setViolationTimers uses the rule of the last event whose log was
        // found.
        Hos hos = null;
        StatusEvent event = null;
        for (int i = 0; i < events.size(); i++) {
            event = events.get(i);
            // Linear search through the logs for each event. An event whose log id matches no log
            // is skipped below, and previousEvent is not moved on.
            DayLog log = getLogById(logs, event.getLogId());
            // The blank placeholders keep lookahead calls free of null checks. processRecapRestart
            // detects the end of the list by a from time of 0.
            nextEvent = i < events.size() - 1 ? events.get(i + 1) : new StatusEvent();
            nextEvent2 = i < events.size() - 2 ? events.get(i + 2) : new StatusEvent();

            if (log != null) {
                /** get HOS cycle for this event */
                hos = Hos.getByName(log.getHOS());
                // An unknown rule name stops the whole run: nothing is saved, and violationTimers
                // keeps whatever the previous run left (null on the first run) while the new recap
                // is already posted.
                if (hos == null) {
                    L.error(TAG, String.format("Can't find HOS rule for event (%s).", event.getId()));
                    return violationMessages;
                }
                // Called for every event, so the checker can tell when the rule differs from the
                // one on the previous event.
                cycleChangeChecker.setCycle(hos);

                // The lookahead timers are advanced before the rule checks, because those checks
                // ask them whether the coming rest already resets a limit.
                aheadOffTimer.addOffDutyTime(events, i);
                canadaAheadOffTimer.addOffDutyTime(events, i);

                // Only the exact country string "us" takes the US path; any other value goes to
                // the Canadian checks.
                if (hos.getCountry().equals("us")) {
                    checkUsaViolations(log, event, hos);
                } else {
                    checkCanadaViolations(log, event, hos, i);
                }
                // Updated only after the checks, so inside them previousEvent still refers to the
                // prior event.
                previousEvent = event;

                // Only work events update previousWorkEvent, so later rest resets close violations
                // at the end of actual work.
                if (event.getHosStatus().isWorkStatus()) {
                    previousWorkEvent = event;
                }

                if (event.getHosStatus().isOffStatus()) {
                    previousOffEvent = event;
                }

                /** Adding event to recaps computation **/
                recap.addTime(event, hos);
            } else {
                // Events without a log are not counted at all: no totals, no recap, and they do
                // not become previousEvent.
                L.warn(TAG, String.format("Event log is NULL when checking HOS (%s).", event.getId()));
            }
        }

        // event is null only when there were no events. Otherwise both persist methods run once
        // more with the last event, so open violations reach its end whatever its country.
        if (event != null) {
            persistCanadaViolations(event);
            persistUsViolations(event);

            // Timers are built only after the final persist calls have settled the totals.
            setViolationTimers(hos);
        }

        saveHos();

        return violationMessages;
    }

    /**
     * Order matters here: add cycle time, apply the status to the totals, add the sleeper-split
     * duty, apply the split and the rest resets, detect a cycle restart, carry violations across
     * logs, and only then test the limits on non-off events.
     */
    private void checkUsaViolations(DayLog log, StatusEvent event, Hos hos) {
        int durationSec = event.getDurationSeconds();
        String logDate = Utils.getDate(log.getLogDate());
        // Null for the placeholder first event, which makes the first real event count as the
        // first of its day.
        String previousEventLogDate = previousEvent != null && !previousEvent.getLogId().isEmpty() ? Utils.getDate(previousEvent.getFrom()) : null;

        // Cycle work time is keyed by the log's date, not by the event's own start.
        cycleCalculator.addWorkTime(logDate, event);

        switch (event.getDutyStatus()) {
            // Driving adds to drivingTime and breakTime. dutyTime is not increased in this switch;
            // it grows by the value that sleeperSplit.checkForSplitStart returns below.
            case D:
                // Runs before offTimer.reset, so it still sees the rest that ended just before
                // this work event.
                resetDutyTimeIfNeeded();
                offTimer.reset();
                drivingTime += durationSec;
                breakTime += durationSec;
                break;
            // breakTime only grows while it is below the break rule, but one event can still push
            // it past. For example, with rule R and breakTime R-600, a 3600-second ON event gives
            // R+3000, and later ON events add nothing.
            case ON:
                resetDutyTimeIfNeeded();
                offTimer.reset();
                if (breakTime < hos.getBreakRule()) {
                    breakTime += durationSec;
                }
                break;
            // The off time is added first, so the reset check includes this event's own duration.
            case SB:
                offTimer.addOffDutyTime(previousEvent, event);
                resetDutyTimeIfNeeded();
                break;
            case OFF:
                offTimer.addOffDutyTime(previousEvent, event);
                resetDutyTimeIfNeeded();
                break;
            // A cycle change reached with less consecutive rest than the restart rule is a
            // violation covering the whole event. The event is still marked as a reset, and the
            // daily totals are cleared in both cases.
            case CYCLE_CHANGE:
                if (offTimer.getOffDutyTime() < hos.getCycleRestart()) {
                    violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(event.getFrom(), "yyyy-MM-dd hh:mm a"), hos.getCycleRuleName()));
                    cycleViolation = createViolation(event, "HOS cycle change violation", event.getFrom(), event.getTo());
                    event.setHosCycleReset(true);
                    hosCycleResetEventsIds.add(event.getId());
                }
                resetTimers();
                break;
        }

        // The returned seconds are the duty time this event adds under the split logic.
        int sleeperDuration = sleeperSplit.checkForSplitStart(previousEvent, event, nextEvent);

        // Off time is added to duty only when a shift is already running and the event has an end.
        // Off time before any work, or an open current off event, does not stretch the duty
        // window.
        if (event.getHosStatus().isOffStatus()) {
            if (dutyTime > 0 && event.getEndMillis() > 0) {
                dutyTime += sleeperDuration;
            }
        } else {
            dutyTime += sleeperDuration;
        }

        // On a completed split, the totals switch to the ones tracked for the other rest period:
        // finishing the 2-hour part takes the 8-hour totals, and the reverse. The open driving and
        // duty violations are dropped from tracking but stay saved.
        if (sleeperSplit.isFullSplit()) {
            if (sleeperSplit.isSplit2h()) {
                drivingTime = sleeperSplit.getDrivingTime8h();
                dutyTime = sleeperSplit.getDutyTime8h();
                sleeperSplit.reset2hTimers();
            } else if (sleeperSplit.isSplit8h()) {
                drivingTime = sleeperSplit.getDrivingTime2h();
                dutyTime = sleeperSplit.getDutyTime2h();
                sleeperSplit.reset8hTimers();
            }

            drivingTimeViolation = null;
            dutyTimeViolation = null;
            drivingWindow16.logReset();
            sleeperSplit.reset();
        }

        /** if off duty status logged for continuous 30 minutes, reset break time needed */
        if (offTimer.getOffDutyTime() >= 1800 || aheadOffTimer.is8hBreakReset(hos)) {
            if (breakTimeViolation != null) {
                breakTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(breakTimeViolation);
            }
            breakTime = 0;
            breakTimeViolation = null;
        }

        // 36000 seconds is 10 hours. It resets the break, driving and duty totals, closes their
        // open violations at the end of the last work event, and restarts both the split and the
        // driving window.
        if (offTimer.getOffDutyTime() >= 36000 || aheadOffTimer.is10hBreakReset(hos)) {
            if (breakTimeViolation != null) {
                breakTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(breakTimeViolation);
            }
            if (drivingTimeViolation != null) {
                drivingTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(drivingTimeViolation);
            }
            if (dutyTimeViolation != null) {
                dutyTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(dutyTimeViolation);
            }
            breakTime = 0;
            breakTimeViolation = null;
            drivingTime = 0;
            drivingTimeViolation = null;
            dutyTime = 0;
            dutyTimeViolation = null;
            sleeperSplit = new SleeperSplit();
            drivingWindow16.logReset();
        }

        // Right after a change of country the previous cycle's reset time applies; otherwise the
        // current rule's restart length applies.
        int cycleRestartTime = cycleChangeChecker.isCountryCycleChangeEvent() ? cycleChangeChecker.getPreviousCycleResetTime() : hos.getCycleRestart();
        // Either rest that has already been taken or the lookahead rest can trigger the restart.
        if (offTimer.getOffDutyTime() >= cycleRestartTime || aheadOffTimer.getOffDutyTime() >= cycleRestartTime) {
            event.setHosCycleReset(true);
            hosCycleResetEventsIds.add(event.getId());
            violationMessages.add(String.format(Locale.US, "Log Cycle change event %s %s", event.getLogId(),
                    Utils.formatDate(event.getFrom(), "yyyy-MM-dd hh:mm a")));

            if (cycleChangeViolation != null) {
                cycleChangeViolation.setTo(event.getFrom().getMillis());
                saveViolation(cycleChangeViolation);
            }

            if (cycleViolation != null) {
                cycleViolation.setTo(event.getFrom().getMillis());
                saveViolation(cycleViolation);
            }

            // The recap restart is recorded before resetTimers clears the state.
            processRecapRestart(event, cycleRestartTime, hos);

            // reset timer
            resetTimers();
            // The cycle violations have just been closed and saved, so they are released and the
            // cycle total starts from zero.
            cycleChangeViolation = null;
            cycleViolation = null;
            cycleCalculator = new CycleCalculatorUsa();
        }

        // Runs before the limit checks, so a violation opened on an earlier log is split at this
        // event before new violations are tested.
        persistUsViolations(event);

        if (!event.getHosStatus().isOffStatus()) {
            /** Check if sleeper split in progress */
            if (sleeperSplit.isSplit8h() || sleeperSplit.isSplit2h()) {
                SleeperSplit split = sleeperSplit.clone();
                split.checkForSplitStart(event, nextEvent, nextEvent2);
                if (split.isFullSplit()) {
                    if (split.isSplit2h()) {
                        drivingTime = split.getDrivingTime8h();
                        dutyTime = split.getDutyTime8h();
                    } else if (split.isSplit8h()) {
                        drivingTime = split.getDrivingTime2h();
                        dutyTime = split.getDutyTime2h();
                    }
                }
            }

            // A break violation is raised only while driving, even though ON time also adds to
            // breakTime.
            if (breakTimeViolation == null && breakTime > hos.getBreakRule() && event.getDutyStatus() == Config.DutyStatus.D) {
                long violationTime = getViolationTimeFrom(event, breakTime, hos.getBreakRule());
                violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(violationTime, "yyyy-MM-dd hh:mm a"), hos.getBreakRuleName()));
                breakTimeViolation = createViolation(event, hos.getBreakRuleName(), new DateTime(violationTime), event.getTo());
            }

            if (drivingTimeViolation == null && drivingTime > hos.getDrivingLimit()) {
                long violationTime = getViolationTimeFrom(event, drivingTime, hos.getDrivingLimit());
                violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(violationTime, "yyyy-MM-dd hh:mm a"), hos.getDrivingLimitName()));
                drivingTimeViolation = createViolation(event, hos.getDrivingLimitName(), new DateTime(violationTime), event.getTo());
            }

            // With the 16-hour exception enabled, the longer window may absorb the overrun;
            // otherwise the 14-hour limit applies directly.
            if (dutyTimeViolation == null && dutyTime > hos.getDutyLimit()) {
                if (us16HExceptionEnabled) {
                    handle16USDutyException(event, hos, log.getLogDate());
                } else {
                    handle14USDutyException(event, hos);
                }
            }
        }

        /** shift Cycle days total durations if needed */
        cycleCalculator.shiftDaysIfNeeded(hos);

        /** validate Cycle total work hours */
        int cycleDutyTime = cycleCalculator.getCycleDutyTime();
        // The cycle limit is tested on work statuses only, after the day window has been shifted,
        // so days that have left the window no longer count.
        if (cycleViolation == null && cycleDutyTime > hos.getCycleWorkHours() && event.getDutyStatus().isWorkStatus()) {
            long violationTime = getViolationTimeFrom(event, cycleDutyTime, hos.getCycleWorkHours());
            violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(violationTime, "yyyy-MM-dd hh:mm a"), hos.getCycleRuleName()));
            cycleViolation = createViolation(event, hos.getCycleRuleName(), new DateTime(violationTime), event.getTo());
        }

        // && binds before ||, so this runs on the first event of a day after a country cycle
        // change, or on any event while a cycle-change violation is pending.
        if (cycleChangeChecker.isCountryCycleChangeEvent() && isFirstEventOfTheDay(logDate, previousEventLogDate) || cycleChangeChecker.isPendingViolationStart()) {
            violationMessages.add("Cycle change event");
            // The rule changed, so cycle totals restart under it, and any open cycle violation
            // (already saved) is released.
            cycleViolation = null;
            cycleCalculator = new CycleCalculatorUsa();
            // Rest taken before this event plus the lookahead rest is what
            // cycleChangeChecker.isReset judges.
            int offDutyTime = offTimer.getOffDutyTimeBeforeCurrentEvent() + aheadOffTimer.getOffDutyTime();
            // A violation can only start on a work event. On an off event the pending flag is set,
            // which keeps the outer condition true until a work event arrives and opens the
            // violation at that event's start.
            if (cycleChangeViolation == null && cycleChangeChecker.isReset(offDutyTime)) {
                if (event.getHosStatus().isWorkStatus()) {
                    final long violationStart = event.getFrom().getMillis();
                    violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(),
                            Utils.formatDate(violationStart, "yyyy-MM-dd hh:mm a"), "Cycle change violation"));
                    cycleChangeViolation = createViolation(event, "Cycle change violation", new DateTime(violationStart), event.getTo());
                    cycleChangeChecker.setPendingViolationStart(false);
                } else {
                    cycleChangeChecker.setPendingViolationStart(true);
                }
            }
        }
    }

    /**
     * Unlike the US path, the driving and duty totals reset at each new calendar day as well as
     * after 8 hours of rest. Limits are tested against the larger of the daily and last-shift
     * totals, and daily rest, the 14-day 24-hour rest and the 70-hour rule are also checked.
     */
    public void checkCanadaViolations(DayLog log, StatusEvent event, Hos hos, int index) {
        int durationSec = event.getDurationSeconds();
        String logDate = Utils.getDate(log.getLogDate());
        String previousEventLogDate = previousEvent != null && !previousEvent.getLogId().isEmpty() ? Utils.getDate(previousEvent.getFrom()) : null;

        // Canadian daily totals start over on each calendar day. The dropped violations are
        // already saved up to their last extension.
        if (isFirstEventOfTheDay(logDate, previousEventLogDate)) {
            drivingTime = 0;
            drivingTimeViolation = null;
            dutyTime = 0;
            dutyTimeViolation = null;
            dutyTime16hViolation = null;
        }

        // The previous event is passed too, so the calculator can relate this event to the one
        // before it.
        canadaCycleCalculator.addWorkTime(logDate, previousEvent, event);
        lastShift.addTime(event);

        // There is no break timer in Canada. D adds to both driving and duty, ON adds to duty, and
        // SB and OFF only add rest.
        switch (event.getDutyStatus()) {
            case D:
                offTimer.reset();
                drivingTime += durationSec;
                dutyTime += durationSec;
                break;
            case ON:
                offTimer.reset();
                dutyTime += durationSec;
                break;
            case SB:
                offTimer.addOffDutyTime(previousEvent, event);
                break;
            case OFF:
                offTimer.addOffDutyTime(previousEvent, event);
                break;
            case CYCLE_CHANGE:
                if (offTimer.getOffDutyTime() < hos.getCycleRestart()) {
                    violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(),
                            Utils.formatDate(event.getFrom(), "yyyy-MM-dd hh:mm a"), hos.getCycleRuleName()));
                    cycleViolation = createViolation(event, "HOS cycle change violation", event.getFrom(), event.getTo());
                    event.setHosCycleReset(true);
                    hosCycleResetEventsIds.add(event.getId());
                }
                resetTimers();
                break;
        }

        // 28800 seconds is 8 hours of consecutive rest, either taken or found by the lookahead. It
        // closes the shift violations at the end of the last work event and starts a new shift.
        if (offTimer.getOffDutyTime() >= 28800 || canadaAheadOffTimer.getOffDutyTime() >= 28800) {
            if (drivingTimeViolation != null) {
                drivingTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(drivingTimeViolation);
            }
            if (dutyTimeViolation != null) {
                dutyTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(dutyTimeViolation);
            }
            if (dutyTime16hViolation != null) {
                dutyTime16hViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(dutyTime16hViolation);
            }

            drivingTime = 0;
            drivingTimeViolation = null;
            dutyTime = 0;
            dutyTimeViolation = null;
            dutyTime16hViolation = null;
            lastShift.reset();
        }

        // The same restart threshold choice as on the US path.
        int cycleRestartTime = cycleChangeChecker.isCountryCycleChangeEvent() ? cycleChangeChecker.getPreviousCycleResetTime() : hos.getCycleRestart();
        if (offTimer.getOffDutyTime() >= cycleRestartTime || canadaAheadOffTimer.getOffDutyTime() >= cycleRestartTime) {
            event.setHosCycleReset(true);
            hosCycleResetEventsIds.add(event.getId());
            violationMessages.add(String.format(Locale.US, "Log Cycle change event: %s %s", event.getLogId(),
                    Utils.formatDate(event.getFrom(), "yyyy-MM-dd hh:mm a")));

            // resetTimers leaves the cycle violations alone, so closing them after this call still
            // works.
            resetTimers();

            if (cycleChangeViolation != null) {
                cycleChangeViolation.setTo(event.getFrom().getMillis());
                saveViolation(cycleChangeViolation);
            }

            if (cycleViolation != null) {
                cycleViolation.setTo(event.getFrom().getMillis());
                saveViolation(cycleViolation);
            }

            processRecapRestart(event, cycleRestartTime, hos);

            // A cycle restart also clears the Canadian cycle totals and the two 24-hour
            // violations.
            canadaCycleCalculator.reset();
            offDuty24hInPast14DaysViolation = null;
            offDuty24hBefore70hDutyViolation = null;
            cycleViolation = null;
            cycleChangeViolation = null;
        }

        // A rest long enough for the 24-hour reset closes the 14-day violation at this event's
        // start and the 70-hour violation at the end of the last work event. Both messages are
        // added even when neither violation was open.
        if (offTimer.getOffDutyTime() >= hos.getCycle24hOffDutyReset() || canadaAheadOffTimer.is24hBreakReset(hos)) {
            violationMessages.add(String.format(Locale.US, "24h reset %s %s", event.getLogId(),
                    Utils.formatDate(event.getFrom(), "yyyy-MM-dd hh:mm a")));
            if (offDuty24hInPast14DaysViolation != null) {
                offDuty24hInPast14DaysViolation.setTo(event.getFrom().getMillis());
                saveViolation(offDuty24hInPast14DaysViolation);
            }
            offDuty24hInPast14DaysViolation = null;

            violationMessages.add(String.format(Locale.US, "24h in past 70 duty time reset %s %s", event.getLogId(),
                    Utils.formatDate(event.getFrom(), "yyyy-MM-dd hh:mm a")));
            if (offDuty24hBefore70hDutyViolation != null) {
                offDuty24hBefore70hDutyViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(offDuty24hBefore70hDutyViolation);
            }
            offDuty24hBefore70hDutyViolation = null;
        }

        // Runs before the limit tests, so violations from an earlier log are split at this event
        // first.
        persistCanadaViolations(event);

        /** validate Total work day hours time **/
        if (drivingTimeViolation == null && (canadaCycleCalculator.getDrivingTime(logDate) > hos.getDrivingLimit() || lastShift.getDrivingTime() > hos.getDrivingLimit()) && event.getDutyStatus() == Config.DutyStatus.D) {
            // The last-shift total is used when it exceeds the limit; otherwise the day total is
            // used.
            long violationTime = getViolationTimeFrom(event, lastShift.getDrivingTime() > hos.getDrivingLimit() ? lastShift.getDrivingTime() : canadaCycleCalculator.getDrivingTime(logDate), hos.getDrivingLimit());
            violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(violationTime, "yyyy-MM-dd hh:mm a"), hos.getDrivingLimitName()));
            drivingTimeViolation = createViolation(event, hos.getDrivingLimitName(), new DateTime(violationTime), event.getTo());
        }

        // The day total is preferred here when it exceeds the limit; otherwise the last-shift
        // total is used.
        if (dutyTimeViolation == null && (canadaCycleCalculator.getDutyTime(logDate) > hos.getDutyLimit() || lastShift.getDutyTime() > hos.getDutyLimit()) && event.getHosStatus() == Config.DutyStatus.D) {
            long violationTime = getViolationTimeFrom(event, canadaCycleCalculator.getDutyTime(logDate) > hos.getDutyLimit() ? canadaCycleCalculator.getDutyTime(logDate) : lastShift.getDutyTime(), hos.getDutyLimit());
            violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(violationTime, "yyyy-MM-dd hh:mm a"), hos.getDutyLimitName()));
            dutyTimeViolation = createViolation(event, hos.getDutyLimitName(), new DateTime(violationTime), event.getTo());
        }

        if (dutyTime16hViolation == null && (lastShift.getDuty16RuleTime() > hos.getDutyLimit16() || canadaCycleCalculator.getDutyTime(logDate) > hos.getDutyLimit16()) && event.getHosStatus() == Config.DutyStatus.D) {
            // The start is always computed from the last-shift 16-hour time, even when the day
            // total was the trigger.
            long violationTime = getViolationTimeFrom(event, lastShift.getDuty16RuleTime(), hos.getDutyLimit16());
            violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(violationTime, "yyyy-MM-dd hh:mm a"), hos.getDutyLimitName16()));
            dutyTime16hViolation = createViolation(event, hos.getDutyLimitName16(), new DateTime(violationTime), event.getTo());
        }

        // Moves the cycle window forward before the cycle total is read.
        canadaCycleCalculator.shiftDayIfNeeded(hos);

        int cycleDutyTime = canadaCycleCalculator.getCycleDutyTime();
        // For example, with a 252000-second limit, a total of 253800 and a 3600-second event: the
        // total before the event is 250200, which is under the limit, so the violation starts 1800
        // seconds before the event ends. If the total before the event was already over, it starts
        // at the event's start.
        if (cycleViolation == null && cycleDutyTime > hos.getCycleWorkHours() && event.getHosStatus() == Config.DutyStatus.D) {
            long violationTimestamp;
            if (cycleDutyTime - event.getDurationSeconds() > hos.getCycleWorkHours()) {
                violationTimestamp = event.getFrom().getMillis();
            } else {
                violationTimestamp = event.getTo().minusSeconds(cycleDutyTime - hos.getCycleWorkHours()).getMillis();
            }
            violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(new DateTime(violationTimestamp), "yyyy-MM-dd hh:mm a"), hos.getCycleRuleName()));
            cycleViolation = createViolation(event, hos.getCycleRuleName(), new DateTime(violationTimestamp), event.getTo());
        }

        // Raised at the start of any event once the calculator finds no 24-hour rest in the past
        // 14 days and the lookahead does not provide one.
        if (offDuty24hInPast14DaysViolation == null && !canadaCycleCalculator.has24HoursOffDutyInPasts14Days() && !canadaAheadOffTimer.is24hBreakReset(hos)) {
            long violationTimestamp = event.getFrom().getMillis();
            violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(new DateTime(violationTimestamp), "yyyy-MM-dd hh:mm a"), hos.getCycle24OffDutyName()));
            offDuty24hInPast14DaysViolation = createViolation(event, hos.getCycle24OffDutyName(), new DateTime(violationTimestamp), event.getTo());
        }

        int dutyTimeUntilLast24HReset = canadaCycleCalculator.getDutyTimeUntilLast24HReset();
        // Applies only to the cycle 120 rule, on work events; 252000 seconds is 70 hours since the
        // last 24-hour reset.
        if (hos.getId().equals(Hos.canadaCycle120().getId()) && offDuty24hBefore70hDutyViolation == null && dutyTimeUntilLast24HReset > 252000 && !canadaAheadOffTimer.is24hBreakReset(hos) && event.getHosStatus().isWorkStatus()) {
            // The start is moved back by the overrun. With 255600 seconds of duty, it lies 3600
            // seconds before this event's start.
            long violationTimestamp = event.getFrom().minusSeconds(dutyTimeUntilLast24HReset - 252000).getMillis();
            violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(new DateTime(violationTimestamp), "yyyy-MM-dd hh:mm a"), hos.getCycle24OffDutyBefore70hDutyName()));
            offDuty24hBefore70hDutyViolation = createViolation(event, hos.getCycle24OffDutyBefore70hDutyName(), new DateTime(violationTimestamp), event.getTo());
        }

        if (isFirstEventOfTheDay(logDate, previousEventLogDate)) {
            // Runs once per calendar day, at its first event, and analyses the daily rest from
            // this index on.
            canadaDaily10OffHours.analyse(events, index);
            if (offDuty10hViolation == null && !canadaDaily10OffHours.isValid()) {
                // The violation starts 24 hours after the event minus the rest shortfall. For
                // 32400 seconds of rest, the gap is 3600, so it starts 82800 seconds after the
                // event's start. A gap of 0 becomes -1, so the start falls one second after 24
                // hours.
                int timeOverReset = Math.abs(36000 - canadaDaily10OffHours.getTotalRestTime());
                timeOverReset = timeOverReset == 0 ? -1 : timeOverReset;
                long violationTimestamp = event.getFrom().plusSeconds(3600 * 24 - timeOverReset).getMillis();
                violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(new DateTime(violationTimestamp), "yyyy-MM-dd hh:mm a"), hos.getDailyOffDutyLimitName()));
                // The record runs until 24 hours after this event ends.
                offDuty10hViolation = createViolation(event, hos.getDailyOffDutyLimitName(), new DateTime(violationTimestamp), event.getTo().plusSeconds(3600 * 24));
            }
            canadaDaily10OffHours.reset();
            // Cleared right away, so each day is judged on its own, and this violation is not
            // carried across logs.
            offDuty10hViolation = null;
        }

        // Same cycle-change handling as on the US path, but it also clears the Canadian cycle
        // totals and both 24-hour violations.
        if (cycleChangeChecker.isCountryCycleChangeEvent() && isFirstEventOfTheDay(logDate, previousEventLogDate) || cycleChangeChecker.isPendingViolationStart()) {
            violationMessages.add("Cycle change event");
            cycleViolation = null;
            canadaCycleCalculator = new CycleCalculatorCanada();
            offDuty24hInPast14DaysViolation = null;
            offDuty24hBefore70hDutyViolation = null;
            int offDutyTime = offTimer.getOffDutyTimeBeforeCurrentEvent() + canadaAheadOffTimer.getOffDutyTime();
            if (cycleChangeViolation == null && cycleChangeChecker.isReset(offDutyTime)) {
                if (event.getHosStatus().isWorkStatus()) {
                    final long violationStart = event.getFrom().getMillis();
                    violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(),
                            Utils.formatDate(violationStart, "yyyy-MM-dd hh:mm a"), "Cycle change violation"));
                    cycleChangeViolation = createViolation(event, "Cycle change violation", new DateTime(violationStart), event.getTo());
                    cycleChangeChecker.setPendingViolationStart(false);
                } else {
                    cycleChangeChecker.setPendingViolationStart(true);
                }
            }
        }
    }

    /**
     * Returns 0 for an empty map. A null value would throw on unboxing, and the int sum can
     * overflow on very large inputs.
     */
    public static int sumDaysHours(LinkedHashMap<String, Integer> days) {
        int sum = 0;

        for (Map.Entry<String, Integer> date : days.entrySet()) {
            sum += date.getValue();
        }

        return sum;
    }

    /**
     * Cuts each violation into pieces that each lie inside one event, and tags each piece with
     * that event's log id, status and time zone offset. An event can receive one piece per
     * violation that overlaps it.
     */
    public static List<HosViolation> getSplitViolations(List<StatusEvent> events, List<HosViolation> violations) {
        Log.i(TAG, "Getting split violations...");
        long startTimeMs = System.currentTimeMillis();

        List<HosViolation> splitViolations = new ArrayList<>();

        for (StatusEvent event : events) {
            for (HosViolation violation : violations) {
                // For the current event, a violation that is under way when the event starts gives
                // a piece from the event start to the violation's end. A violation starting at or
                // after the event start is kept whole. Either way continue skips the general cases
                // below.
                if (event.isCurrent()) {
                    if (event.getFrom().getMillis() >= violation.getFrom().getMillis() && violation.getTo().getMillis() >= event.getFrom().getMillis()) {
                        splitViolations.add(new HosViolation(violation.getName(), event.getFrom().getMillis(), violation.getTo().getMillis(),
                                event.getLogId(), event.getDutyStatus().getValue(), event.getTimezoneOffset()));
                        continue;
                    }

                    if (event.getFrom().getMillis() <= violation.getFrom().getMillis()) {
                        splitViolations.add(new HosViolation(violation.getName(), violation.getFrom().getMillis(), violation.getTo().getMillis(),
                                event.getLogId(), event.getDutyStatus().getValue(), event.getTimezoneOffset()));
                        continue;
                    }
                }

                // A violation that starts inside the event is kept if it also ends inside, or
                // clipped to the event's end if it runs past. The bounds are inclusive, so a
                // violation that starts exactly at the event's end still gets a piece here.
                if (violation.getFrom().getMillis() >= event.getFrom().getMillis() && violation.getFrom().getMillis() <= event.getTo().getMillis()) {
                    if (violation.getTo().getMillis() <= event.getTo().getMillis()) {
                        splitViolations.add(new HosViolation(violation.getName(), violation.getFrom().getMillis(), violation.getTo().getMillis(),
                                event.getLogId(), event.getDutyStatus().getValue(), event.getTimezoneOffset()));
                    } else if (violation.getTo().getMillis() >= event.getTo().getMillis()) {
                        splitViolations.add(new HosViolation(violation.getName(), violation.getFrom().getMillis(), event.getTo().getMillis(),
                                event.getLogId(), event.getDutyStatus().getValue(), event.getTimezoneOffset()));
                    }
                } else if (violation.getFrom().getMillis() <= event.getFrom().getMillis() && violation.getTo().getMillis() >= event.getTo().getMillis()) {
                    splitViolations.add(new HosViolation(violation.getName(), event.getFrom().getMillis(), event.getTo().getMillis(),
                            event.getLogId(), event.getDutyStatus().getValue(), event.getTimezoneOffset()));
                }
            }
        }

        Log.i(TAG, String.format("Violations split in %d ms. Violations count: %d", System.currentTimeMillis() - startTimeMs, splitViolations.size()));

        return splitViolations;
    }

    //endregion

    //region Business Logic

    private HosViolation createViolation(StatusEvent event, String name, DateTime from, DateTime to) {
        // Saved at once, so the record stays in hosViolations even if the field holding it is
        // later set to null.
        HosViolation violation = new HosViolation(name, from.getMillis(), to.getMillis(), event.getLogId(), event.getDutyStatus().getValue());
        saveViolation(violation);
        return violation;
    }

    /**
     * Lookup uses HosViolation.equals. A match replaces the entry in place and keeps its position;
     * otherwise the violation is appended.
     */
    private void saveViolation(HosViolation violation) {
        if (hosViolations.contains(violation)) {
            int index = hosViolations.indexOf(violation);
            hosViolations.set(index, violation);
        } else {
            hosViolations.add(violation);
        }
    }

    /**
     * totalTime already includes this event. When the total before the event is under the limit,
     * the result is the event start plus the missing seconds; otherwise timeToViolation is zero or
     * negative, so the event start is returned. Example: limit 39600, total 43200, event 7200. The
     * total before is 36000, so the result is 3600 seconds after the start.
     */
    private long getViolationTimeFrom(StatusEvent event, int totalTime, int violationTime) {
        DateTime eventFrom = event.getFrom();
        DateTime eventTo = event.getTo();

        int previousDurationTime = totalTime - event.getDurationSeconds();

        int sessionStartDurationTime = totalTime - event.getDurationSeconds();

        if (sessionStartDurationTime < violationTime) {
            return event.getFrom().plusSeconds(violationTime - sessionStartDurationTime).getMillis();
        }

        int timeToViolation = violationTime - previousDurationTime;
        if (timeToViolation > 0) {
            DateTime violationDateTime = eventFrom.plusSeconds(timeToViolation);
            if (violationDateTime.isBefore(eventTo)) {
                return violationDateTime.getMillis();
            }
        }

        return event.getFrom().getMillis();
    }

    /**
     * Clears the open daily, cycle and Canadian 16-hour violation fields at the start of a run.
     */
    private void resetAllViolations() {
        offDuty10hViolation = null;
        cycleViolation = null;
        dutyTimeViolation = null;
        drivingTimeViolation = null;
        breakTimeViolation = null;
        dutyTime16hViolation = null;
    }

    /**
     * Clears the daily totals, split, driving window, US cycle calculator and open daily
     * violations. Cycle-level violations, Canadian shift state and the off timer are left alone.
     */
    private void resetTimers() {
        breakTime = 0;
        drivingTime = 0;
        dutyTime = 0;

        sleeperSplit = new SleeperSplit();
        drivingWindow16 = new DrivingWindow16();
        cycleCalculator = new CycleCalculatorUsa();

        breakTimeViolation = null;
        drivingTimeViolation = null;
        dutyTimeViolation = null;
        daysWork.clear();
    }

    /**
     * Runs before the off timer is reset or extended. Once 10 hours (36000 seconds) of rest have
     * built up, it closes the daily violations at the end of the last work event. The driving
     * window is not reset here.
     */
    private void resetDutyTimeIfNeeded() {
        if (offTimer.getOffDutyTime() >= 36000) {
            if (breakTimeViolation != null) {
                breakTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(breakTimeViolation);
            }
            breakTime = 0;
            breakTimeViolation = null;

            if (drivingTimeViolation != null) {
                drivingTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(drivingTimeViolation);
            }
            drivingTime = 0;
            drivingTimeViolation = null;

            if (dutyTimeViolation != null) {
                dutyTimeViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(dutyTimeViolation);
            }
            dutyTime = 0;
            dutyTimeViolation = null;

            sleeperSplit = new SleeperSplit();
        }
    }

    /**
     * Compares date strings. A null previous date makes any event the first of its day.
     */
    private boolean isFirstEventOfTheDay(String logDate, String previousEventLogDate) {
        return !logDate.equals(previousEventLogDate);
    }

    /**
     * dateTime is the log date and keys the 16-hour window. If the 16-hour limit still holds and
     * the window is free, the window is claimed and no violation is opened. Because
     * dutyTimeViolation stays null, this check runs again on each later event of the shift.
     */
    private void handle16USDutyException(StatusEvent event, Hos hos, DateTime dateTime) {
        if (dutyTime <= hos.getDutyLimit16() && drivingWindow16.isAvailable(dateTime)) {
            drivingWindow16.setLastUsedEventDate(dateTime);
            dutyTimeViolation = null;
        } else {
            int timeLimit = hos.getDutyLimit();
            String timeLimitName = hos.getDutyLimitName();

            //first event in window, use 16:00 rule
            if (drivingWindow16.isAvailable(dateTime)) {
                drivingWindow16.setLastUsedEventDate(dateTime);
                timeLimit = hos.getDutyLimit16();
                timeLimitName = hos.getDutyLimitName16();
            }

            //16:00 rule used for current window
            if (drivingWindow16.getLastUsedEventDate().equals(dateTime)) {
                timeLimit = hos.getDutyLimit16();
                timeLimitName = hos.getDutyLimitName16();
            }

            //16:00 rule not used
            if (timeLimitName.equals(hos.getDutyLimitName())) {
                drivingWindow16.log14Exception();
            }

            long violationTime = getViolationTimeFrom(event, dutyTime, timeLimit);
            violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(violationTime, "yyyy-MM-dd hh:mm a"), timeLimitName));
            dutyTimeViolation = createViolation(event, timeLimitName, new DateTime(violationTime), event.getTo());
        }
    }

    /**
     * The violation starts at the event start plus the seconds still missing to the limit, or at
     * the event start when the limit was already passed before this event.
     */
    private void handle14USDutyException(StatusEvent event, Hos hos) {
        int timeLimit = hos.getDutyLimit();
        String timeLimitName = hos.getDutyLimitName();
        long violationTime = getViolationTimeFrom(event, dutyTime, timeLimit);

        int dutyTimePrevious = dutyTime - event.getDurationSeconds();
        if (dutyTimePrevious < timeLimit) {
            violationTime = event.getFrom().plusSeconds(timeLimit - dutyTimePrevious).getMillis();
        }
        violationMessages.add(String.format(Locale.US, "Log %s %s %s", event.getLogId(), Utils.formatDate(violationTime, "yyyy-MM-dd hh:mm a"), timeLimitName));
        dutyTimeViolation = createViolation(event, timeLimitName, new DateTime(violationTime), event.getTo());
    }

    private void persistUsViolations(StatusEvent event) {
        /** Check if sleeper split in progress */
        if (sleeperSplit.isSplit8h() || sleeperSplit.isSplit2h()) {
            SleeperSplit split = sleeperSplit.clone();
            split.checkForSplitStart(event, nextEvent, nextEvent2);
            if (split.isFullSplit()) {
                if (split.isSplit2h()) {
                    drivingTime = split.getDrivingTime8h();
                    dutyTime = split.getDutyTime8h();
                } else if (split.isSplit8h()) {
                    drivingTime = split.getDrivingTime2h();
                    dutyTime = split.getDutyTime2h();
                }
            }
        }

        // Each open violation is carried the same way. When the event belongs to another log, the
        // old record closes at the previous event's end, and a clone attached to the new log
        // continues unless this is a cycle change event. Within the same log, the record grows to
        // the event's end. The clone is only added to hosViolations when a later step saves it.
        if (breakTimeViolation != null) {
            if (!breakTimeViolation.getLogId().equals(event.getLogId())) {
                breakTimeViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(breakTimeViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    breakTimeViolation = breakTimeViolation.clone();
                    breakTimeViolation.setLogId(event.getLogId());
                    breakTimeViolation.setFrom(event.getFrom().getMillis());
                    breakTimeViolation.setTo(event.getTo().getMillis());
                } else {
                    breakTimeViolation = null;
                }
            } else {
                breakTimeViolation.setTo(event.getTo().getMillis());
                saveViolation(breakTimeViolation);
            }
        }
        if (drivingTimeViolation != null) {
            if (!drivingTimeViolation.getLogId().equals(event.getLogId())) {
                drivingTimeViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(drivingTimeViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    drivingTimeViolation = drivingTimeViolation.clone();
                    drivingTimeViolation.setLogId(event.getLogId());
                    drivingTimeViolation.setFrom(event.getFrom().getMillis());
                    drivingTimeViolation.setTo(event.getTo().getMillis());
                } else {
                    drivingTimeViolation = null;
                }
            } else {
                drivingTimeViolation.setTo(event.getTo().getMillis());
                saveViolation(drivingTimeViolation);
            }
        }
        if (dutyTimeViolation != null) {
            if (!dutyTimeViolation.getLogId().equals(event.getLogId())) {
                dutyTimeViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(dutyTimeViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    dutyTimeViolation = dutyTimeViolation.clone();
                    dutyTimeViolation.setLogId(event.getLogId());
                    dutyTimeViolation.setFrom(event.getFrom().getMillis());
                    dutyTimeViolation.setTo(event.getTo().getMillis());
                } else {
                    dutyTimeViolation = null;
                }
            } else {
                dutyTimeViolation.setTo(event.getTo().getMillis());
                saveViolation(dutyTimeViolation);
            }
        }
        if (cycleViolation != null) {
            if (!cycleViolation.getLogId().equals(event.getLogId())) {
                cycleViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(cycleViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    cycleViolation = cycleViolation.clone();
                    cycleViolation.setLogId(event.getLogId());
                    cycleViolation.setFrom(event.getFrom().getMillis());
                    cycleViolation.setTo(event.getTo().getMillis());
                } else {
                    cycleViolation = null;
                }
            } else {
                cycleViolation.setTo(event.getTo().getMillis());
                saveViolation(cycleViolation);
            }
        }
        // A cycle-change violation is always carried into the new log, even on a cycle change
        // event.
        if (cycleChangeViolation != null) {
            if (!cycleChangeViolation.getLogId().equals(event.getLogId())) {
                cycleChangeViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(cycleChangeViolation);
                cycleChangeViolation = cycleChangeViolation.clone();
                cycleChangeViolation.setLogId(event.getLogId());
                cycleChangeViolation.setFrom(event.getFrom().getMillis());
                cycleChangeViolation.setTo(event.getTo().getMillis());
            } else {
                cycleChangeViolation.setTo(event.getTo().getMillis());
                saveViolation(cycleChangeViolation);
            }
        }
    }

    /**
     * Same log carry-over as for the USA. The 14-day violation is closed at the end of the last
     * work event.
     */
    private void persistCanadaViolations(StatusEvent event) {
        // Unlike the US version, there is no split preview and no break violation. The 16-hour and
        // both 24-hour violations are carried too. The 14-day one closes at the end of the last
        // work event, the others at the previous event's end.
        if (drivingTimeViolation != null) {
            if (!drivingTimeViolation.getLogId().equals(event.getLogId())) {
                drivingTimeViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(drivingTimeViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    drivingTimeViolation = drivingTimeViolation.clone();
                    drivingTimeViolation.setLogId(event.getLogId());
                    drivingTimeViolation.setFrom(event.getFrom().getMillis());
                    drivingTimeViolation.setTo(event.getTo().getMillis());
                } else {
                    drivingTimeViolation = null;
                }
            } else {
                drivingTimeViolation.setTo(event.getTo().getMillis());
                saveViolation(drivingTimeViolation);
            }
        }
        if (dutyTimeViolation != null) {
            if (!dutyTimeViolation.getLogId().equals(event.getLogId())) {
                dutyTimeViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(dutyTimeViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    dutyTimeViolation = dutyTimeViolation.clone();
                    dutyTimeViolation.setLogId(event.getLogId());
                    dutyTimeViolation.setFrom(event.getFrom().getMillis());
                    dutyTimeViolation.setTo(event.getTo().getMillis());
                } else {
                    dutyTimeViolation = null;
                }
            } else {
                dutyTimeViolation.setTo(event.getTo().getMillis());
                saveViolation(dutyTimeViolation);
            }
        }
        if (dutyTime16hViolation != null) {
            if (!dutyTime16hViolation.getLogId().equals(event.getLogId())) {
                dutyTime16hViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(dutyTime16hViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    dutyTime16hViolation = dutyTime16hViolation.clone();
                    dutyTime16hViolation.setLogId(event.getLogId());
                    dutyTime16hViolation.setFrom(event.getFrom().getMillis());
                    dutyTime16hViolation.setTo(event.getTo().getMillis());
                } else {
                    dutyTime16hViolation = null;
                }
            } else {
                dutyTime16hViolation.setTo(event.getTo().getMillis());
                saveViolation(dutyTime16hViolation);
            }
        }
        if (cycleViolation != null) {
            if (!cycleViolation.getLogId().equals(event.getLogId())) {
                cycleViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(cycleViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    cycleViolation = cycleViolation.clone();
                    cycleViolation.setLogId(event.getLogId());
                    cycleViolation.setFrom(event.getFrom().getMillis());
                    cycleViolation.setTo(event.getTo().getMillis());
                } else {
                    cycleViolation = null;
                }
            } else {
                cycleViolation.setTo(event.getTo().getMillis());
                saveViolation(cycleViolation);
            }
        }
        if (offDuty24hInPast14DaysViolation != null) {
            if (!offDuty24hInPast14DaysViolation.getLogId().equals(event.getLogId())) {
                offDuty24hInPast14DaysViolation.setTo(previousWorkEvent.getTo().getMillis());
                saveViolation(offDuty24hInPast14DaysViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    offDuty24hInPast14DaysViolation = offDuty24hInPast14DaysViolation.clone();
                    offDuty24hInPast14DaysViolation.setLogId(event.getLogId());
                    offDuty24hInPast14DaysViolation.setFrom(event.getFrom().getMillis());
                    offDuty24hInPast14DaysViolation.setTo(event.getTo().getMillis());
                } else {
                    offDuty24hInPast14DaysViolation = null;
                }
            } else {
                offDuty24hInPast14DaysViolation.setTo(event.getTo().getMillis());
                saveViolation(offDuty24hInPast14DaysViolation);
            }
        }
        if (offDuty24hBefore70hDutyViolation != null) {
            if (!offDuty24hBefore70hDutyViolation.getLogId().equals(event.getLogId())) {
                offDuty24hBefore70hDutyViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(offDuty24hBefore70hDutyViolation);
                if (!cycleChangeChecker.isCycleChangeEvent()) {
                    offDuty24hBefore70hDutyViolation = offDuty24hBefore70hDutyViolation.clone();
                    offDuty24hBefore70hDutyViolation.setLogId(event.getLogId());
                    offDuty24hBefore70hDutyViolation.setFrom(event.getFrom().getMillis());
                    offDuty24hBefore70hDutyViolation.setTo(event.getTo().getMillis());
                } else {
                    offDuty24hBefore70hDutyViolation = null;
                }
            } else {
                offDuty24hBefore70hDutyViolation.setTo(event.getTo().getMillis());
                saveViolation(offDuty24hBefore70hDutyViolation);
            }
        }
        if (cycleChangeViolation != null) {
            if (!cycleChangeViolation.getLogId().equals(event.getLogId())) {
                cycleChangeViolation.setTo(previousEvent.getTo().getMillis());
                saveViolation(cycleChangeViolation);
                cycleChangeViolation = cycleChangeViolation.clone();
                cycleChangeViolation.setLogId(event.getLogId());
                cycleChangeViolation.setFrom(event.getFrom().getMillis());
                cycleChangeViolation.setTo(event.getTo().getMillis());
            } else {
                cycleChangeViolation.setTo(event.getTo().getMillis());
                saveViolation(cycleChangeViolation);
            }
        }
    }

    private void saveHos() {
        // Realm's asynchronous transactions need a thread with a Looper, so the background path
        // posts to the main looper and starts the transaction there. Failures are only logged in
        // both modes; the caller is not told.
        if (background) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.refresh();
                        realm.executeTransactionAsync(saveHosTransaction,
                                () -> {
                                    Log.i(TAG, "HOS violations saved!");
                                },
                                error -> Log.e(TAG, "Error while saving HOS violations!", error)
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "Failed to save HOS!");
                }
            });
        } else {
            // Foreground path: writes synchronously on the calling thread before checkViolations
            // returns.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransaction(saveHosTransaction);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "Failed to save HOS!");
            }
        }
    }

    /**
     * Stored as a field and reads hosViolations when it executes, not when it is created. The
     * stored violations are replaced, not merged.
     */
    private Realm.Transaction saveHosTransaction = r -> {
        /**
         * Violations save
         */
        RealmResults<HosViolation> existingViolations = r.where(HosViolation.class)
                .equalTo("driverId", Preferences.getDriverId())
                .greaterThanOrEqualTo("from", lastNotCheckedLog)
                .findAll();
        if (existingViolations != null) {
            existingViolations.deleteAllFromRealm();
        }
        Log.i(TAG, "Existing violations removed.");

        // Starts one day before lastNotCheckedLog, so a log that begins before that time but may
        // hold later violations is rebuilt too.
        RealmResults<DayLog> logs = r.where(DayLog.class)
                .equalTo("driverId", Preferences.getDriverId())
                .greaterThanOrEqualTo("logDate", new DateTime(lastNotCheckedLog).minusDays(1).getMillis())
                .sort("logDate", Sort.DESCENDING)
                .findAll();

        // Each log's violation list is cleared and refilled with this run's violations carrying
        // its id, and the log is marked as checked.
        for (DayLog log : logs) {
            log.getHosViolations().clear();
            for (HosViolation violation : hosViolations) {
                if (log.getId().equals(violation.getLogId())) {
                    log.addHosViolation(violation);
                }
            }
            log.setHosChecked(true);
        }

        // Reset flags are only set, never cleared, so events flagged by earlier runs keep their
        // flag.
        if (hosCycleResetEventsIds.size() > 0) {
            RealmResults<StatusEvent> cycleResetEvents = r.where(StatusEvent.class)
                    .in("id", hosCycleResetEventsIds.toArray(new String[]{}))
                    .findAll();

            if (cycleResetEvents != null) {
                for (StatusEvent event : cycleResetEvents) {
                    event.setHosCycleReset(true);
                }
            }
        }
    };

    /**
     * Remaining times are limit minus total, in seconds, and become negative once a limit is
     * passed. Only the exact string "canada" takes the Canadian branch here; any other country
     * gets the US timers.
     */
    private void setViolationTimers(Hos hos) {
        violationTimers = new ViolationTimers();

        if (hos.getCountry().equals("canada")) {
            // Canada reports the larger of the last-shift and the calendar-day driving totals, and
            // the duty time left under the 16-hour rule time. There is no break timer.
            int drivingTime = lastShift.getDrivingTime() > HosChecker.this.drivingTime ? lastShift.getDrivingTime() : HosChecker.this.drivingTime;
            violationTimers.setBreakTime(null)
                    .setDriving(hos.getDrivingLimit() - drivingTime)
                    .setDuty(hos.getDutyLimit() - lastShift.getDuty16RuleTime())
                    .setCycle(hos.getCycleWorkHours() - canadaCycleCalculator.getCycleDutyTime());
        } else {
            violationTimers.setBreakTime(hos.getBreakRule() - breakTime)
                    .setDriving(hos.getDrivingLimit() - drivingTime)
                    .setDuty(hos.getDutyLimit() - dutyTime)
                    .setCycle(hos.getCycleWorkHours() - cycleCalculator.getCycleDutyTime());
        }

        /** Remaining times, added to the logged messages **/
        violationMessages.add(String.format("Break remaining: %s",
                violationTimers.getBreakTime() != null ? Utils.formatDuration(violationTimers.getBreakTime() / 60) : "-"));
        // The timers are in seconds, so dividing by 60 gives minutes for Utils.formatDuration.
        violationMessages.add(String.format("Driving remaining: %s", Utils.formatDuration(violationTimers.getDriving() / 60)));
        violationMessages.add(String.format("Duty remaining: %s", Utils.formatDuration(violationTimers.getDuty() / 60)));
        violationMessages.add(String.format("Cycle remaining %s ", Utils.formatDuration(violationTimers.getCycle() / 60)));
    }

    /**
     * Returns 0 until a run has built the timers.
     */
    public long timeToViolation() {
        if (violationTimers != null) {
            return violationTimers.getTimeToViolation();
        }
        return 0;
    }

    /**
     * Returns the first log with a matching id, or null, which makes the loop skip the event.
     */
    private DayLog getLogById(List<DayLog> logs, String logId) {
        for (DayLog log : logs) {
            if (log.getId().equals(logId)) {
                return log;
            }
        }
        return null;
    }

    /**
     * Keeps each log's event order, so the overall order depends on the order of the log list.
     */
    private List<StatusEvent> getEvents(List<DayLog> logs) {
        List<StatusEvent> events = new ArrayList<>();
        for (DayLog log : logs) {
            events.addAll(log.getDutyEvents());
        }
        return events;
    }

    //endregion

    private long getHosNotCheckedFrom(List<DayLog> logs) {
        // Returns the date of the first unchecked log in list order, which is the earliest one for
        // ascending logs, or Long.MAX_VALUE when every log is checked.
        long fromMillis = Long.MAX_VALUE;
        for (DayLog log : logs) {
            if (!log.isHosChecked()) {
                fromMillis = log.getLogDate().getMillis();
                Log.i(TAG, String.format("HOS not checked from : %s (%d)", Utils.formatDate(fromMillis, "yyyy-MM-dd hh:mm a"), fromMillis));
                break;
            }
        }
        return fromMillis;
    }

    /** Recap **/
    public Recap getRecap() {
        // Null until the first run of checkViolations; replaced on every run.
        return recap;
    }

    /**
     * Records a restart ending at this event with the rest length that triggered it. When no real
     * event follows (the placeholder has a from time of 0), the restart is ended right away.
     */
    private void processRecapRestart(StatusEvent event, long time, Hos hos) {
        recap.addRestart(event.getTo(), time, hos);
        if (nextEvent == null || nextEvent.getFromMillis() == 0) {
            recap.endRestart();
        }
    }
}

/*
 * Tests Healer, and the splitter run through StatusUtils, on day logs written from strings by
 * DataTestSupport for a driver logged in on US_70, with the clock frozen so now is fixed. Healing
 * closes a gap between an event's end and the next event's start, and closes an older log's open
 * last event at that day's midnight while leaving the newest open. The splitter carries an event
 * that crosses midnight into a log for each later day it spans, and a carried event still running
 * ends at now. The day after an old crossing is dated from the event's own day. Changed logs are
 * left with their events unsent.
 */
package com.caltafen.utils;

import static com.caltafen.DataTestSupport.day;
import static com.caltafen.DataTestSupport.describe;
import static com.caltafen.TestSupport.flushMainLooperAndAsyncTransactions;
import static com.caltafen.DataTestSupport.save;
import static com.caltafen.DataTestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.caltafen.DataTestSupport;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.network.api.responses.Driver;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealerSplitterTest {

    private Driver driver;
    private DateTime today;
    private DateTime now;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.reset();
        // The clock is frozen so now is the same here and inside the code under test; restoreClock
        // in tearDown undoes it.
        DataTestSupport.freezeClock();
        driver = DataTestSupport.login(DataTestSupport.US_70);
        today = today();
        // With the clock frozen, this is the end expected on a carried event that is still running
        // today.
        now = new DateTime(DataTestSupport.ZONE).withMillisOfSecond(0);
    }

    @After
    public void tearDown() {
        DataTestSupport.restoreClock();
    }

    /** Healing as a sync pass runs it: heal, then split at midnight. */
    @Test
    public void healJoinsEventsAndSplitCarriesTheLastEventIntoToday() {
        DateTime yesterday = today.minusDays(1);
        DayLog log = day(driver, yesterday, "OFF 00:00, ON 06:00, D 10:30, OFF 18:00");
        // ON is cut off at 10:00, half an hour before D starts, leaving a gap for heal to close.
        log.getDutyEvents().get(1).setEndTime(yesterday.plusHours(10).getMillis());
        // The last OFF ends at 20:00 yesterday; after both passes it runs to midnight and on into
        // today.
        log.getLastDutyEvent().setEndTime(yesterday.plusHours(20).getMillis());
        save(log);

        new Healer().heal();
        flushMainLooperAndAsyncTransactions();
        // The split runs only after heal's transaction has been flushed, in the order a sync pass
        // uses.
        StatusUtils.getInstance().runSplitter();
        flushMainLooperAndAsyncTransactions();

        List<DayLog> logs = DB.getLogsAsc();
        // getLogsAsc lists oldest first, so index 0 is yesterday's log.
        assertEquals(2, logs.size());
        assertEquals("OFF 00:00-06:00, ON 06:00-10:30, D 10:30-18:00, OFF 18:00-00:00",
                describe(logs.get(0).getDutyEvents()));
        DayLog next = logs.get(1);
        assertEquals(today.getMillis(), next.getLogDate().getMillis());
        assertEquals(1, next.getDutyEvents().size());
        StatusEvent carried = next.getFirstDutyEvent();
        assertEquals("OFF", carried.getDutyStatus().getValue());
        assertEquals(today.getMillis(), carried.getFromMillis());
        // The carried OFF is still running, so its end is the frozen now.
        assertEquals(now.getMillis(), carried.getEndMillis());
        // The new day's log is created with a form.
        assertNotNull(next.getForm());
        assertFalse(logs.get(0).isEventsSent());
        assertFalse(next.isEventsSent());
    }

    @Test
    public void healClosesAnOlderLogAtItsMidnightAndLeavesTheNewestOpen() {
        DateTime twoDaysAgo = today.minusDays(2);
        DayLog older = day(driver, twoDaysAgo, "OFF 00:00, ON 08:00, OFF 16:00");
        // An end of 0 marks an open event; both logs end with one.
        older.getLastDutyEvent().setEndTime(0);
        DayLog newest = day(driver, today, "OFF 00:00");
        newest.getLastDutyEvent().setEndTime(0);
        save(older, newest);

        new Healer().heal();
        flushMainLooperAndAsyncTransactions();

        // The older log closes at twoDaysAgo plus one day, its own midnight, not at now.
        assertEquals(twoDaysAgo.plusDays(1).getMillis(), DB.getLog(older.getId()).getLastDutyEvent().getEndMillis());
        // The newest log's open event keeps its end of 0.
        assertEquals(0, DB.getLog(newest.getId()).getLastDutyEvent().getEndMillis());
    }

    @Test
    public void splitFillsEveryDayAnOpenEventSpans() {
        DateTime twoDaysAgo = today.minusDays(2);
        // SB starts at 20:00 two days ago and is still open, so it spans three days.
        DayLog log = day(driver, twoDaysAgo, "OFF 00:00, SB 20:00");
        log.getLastDutyEvent().setEndTime(0);
        save(log);

        StatusUtils.getInstance().runSplitter();
        flushMainLooperAndAsyncTransactions();

        List<DayLog> logs = DB.getLogsAsc();
        assertEquals(3, logs.size());
        assertEquals("OFF 00:00-20:00, SB 20:00-00:00", describe(logs.get(0).getDutyEvents()));
        // The middle day holds one SB event from midnight to midnight, a whole day.
        assertEquals("SB 00:00-00:00", describe(logs.get(1).getDutyEvents()));
        assertEquals(today.minusDays(1).getMillis(), logs.get(1).getLogDate().getMillis());
        assertEquals(today.getMillis(), logs.get(2).getLogDate().getMillis());
        // Today's log holds the rest of the SB, ending at the frozen now because it is still open.
        assertEquals(now.getMillis(), logs.get(2).getLastDutyEvent().getEndMillis());
    }

    /** An event that ended days ago is continued on the day after it started, not today. */
    @Test
    public void splitDatesAnOldCrossingFromItsOwnDay() {
        DateTime threeDaysAgo = today.minusDays(3);
        DayLog log = day(driver, threeDaysAgo, "OFF 00:00, SB 20:00");
        // SB ends at 02:00 on the day after it started, three days before the test's today.
        log.getLastDutyEvent().setEndTime(threeDaysAgo.plusDays(1).plusHours(2).getMillis());
        save(log);

        StatusUtils.getInstance().runSplitter();
        flushMainLooperAndAsyncTransactions();

        List<DayLog> logs = DB.getLogsAsc();
        assertEquals(2, logs.size());
        StatusEvent carried = logs.get(1).getFirstDutyEvent();
        // The carried part starts at the midnight after the event's own day and keeps its 02:00
        // end, so there are only two logs and nothing reaches today.
        assertEquals(threeDaysAgo.plusDays(1).getMillis(), carried.getFromMillis());
        assertEquals(threeDaysAgo.plusDays(1).plusHours(2).getMillis(), carried.getEndMillis());
    }
}

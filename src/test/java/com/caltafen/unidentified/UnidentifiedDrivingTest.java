/*
 * Drives UIDProcessor and UIDSplitter with nobody logged in, and reads the results through
 * UIDRepository and DB. Starting creates today's unidentified log with an open D event. Starting
 * again while D is open adds nothing, while starting after an end adds a second event to the same
 * log. Ending sets an end time and leaves the log's events marked unsent. The splitter closes a D
 * event begun at 22:00 yesterday at midnight, and opens a log for today whose D event starts at
 * midnight and is still open. Each step runs asynchronously, so the looper and async transactions
 * are flushed before results are read.
 */
package com.caltafen.unidentified;

import static com.caltafen.TestSupport.dutyEvent;
import static com.caltafen.TestSupport.flushMainLooperAndAsyncTransactions;
import static com.caltafen.DataTestSupport.save;
import static com.caltafen.DataTestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltafen.Config.DutyStatus;
import com.caltafen.DataTestSupport;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No driver is logged in here: the unidentified logs have driver id 0, at the USA default offset. */
@RunWith(RobolectricTestRunner.class)
public class UnidentifiedDrivingTest {

    @Before
    public void setUp() {
        // Reset for each test, so no log left by an earlier test can be reused.
        DataTestSupport.reset();
    }

    /** Driving with nobody logged in is recorded, then ended. */
    @Test
    public void drivingWithoutDriverIsRecordedInTodaysUnidentifiedLog() {
        UIDProcessor.startUnidentifiedDriving();
        flushMainLooperAndAsyncTransactions();

        List<DayLog> logs = UIDRepository.getLogs();
        assertEquals(1, logs.size());
        DayLog log = logs.get(0);
        assertEquals(0, log.getDriverId());
        // The log date is today's midnight as DataTestSupport computes it.
        assertEquals(today().getMillis(), log.getLogDate().getMillis());
        StatusEvent driving = log.getLastDutyEvent();
        assertEquals(DutyStatus.D, driving.getDutyStatus());
        assertEquals(0, driving.getEndMillis());

        UIDProcessor.endUnidentifiedDriving();
        flushMainLooperAndAsyncTransactions();

        DayLog ended = DB.getLog(log.getId());
        assertEquals(1, ended.getDutyEvents().size());
        // The end is at or after the start; equal is allowed when the clock has not moved between
        // the two calls.
        assertTrue(ended.getLastDutyEvent().getEndMillis() >= driving.getFromMillis());
        // Ending the event leaves the log marked as having events still to send.
        assertFalse(ended.isEventsSent());
    }

    @Test
    public void startReusesTodaysLogAndNeverOpensASecondDriving() {
        UIDProcessor.startUnidentifiedDriving();
        flushMainLooperAndAsyncTransactions();
        // A second start while D is open must not add an event.
        UIDProcessor.startUnidentifiedDriving();
        flushMainLooperAndAsyncTransactions();
        assertEquals(1, UIDRepository.getLogs().get(0).getDutyEvents().size());

        UIDProcessor.endUnidentifiedDriving();
        flushMainLooperAndAsyncTransactions();
        UIDProcessor.startUnidentifiedDriving();
        flushMainLooperAndAsyncTransactions();

        // After an end and a restart there is still one log for today: the first event is closed
        // and the second is open.
        List<DayLog> logs = UIDRepository.getLogs();
        assertEquals(1, logs.size());
        List<StatusEvent> events = logs.get(0).getDutyEvents();
        assertEquals(2, events.size());
        assertTrue(events.get(0).getEndMillis() > 0);
        assertEquals(0, events.get(1).getEndMillis());
    }

    /** Driving that crosses midnight continues in a new unidentified log. */
    @Test
    public void splitContinuesDrivingInTheNextDaysLog() {
        DateTime yesterday = today().minusDays(1);
        DayLog log = UIDRepository.createUnidentifiedLog();
        log.addEvent(dutyEvent(DutyStatus.D, yesterday.plusHours(22), null));
        // Backdates the new log to yesterday, holding a D event from 22:00 with no end.
        log.setLogDate(yesterday.getMillis());
        save(log);

        new UIDSplitter().split();
        flushMainLooperAndAsyncTransactions();

        List<DayLog> logs = UIDRepository.getLogs();
        assertEquals(2, logs.size());
        // The list comes newest first here: index 0 is today's log, index 1 is yesterday's.
        DayLog next = logs.get(0);
        assertEquals(today().getMillis(), next.getLogDate().getMillis());
        assertEquals(1, next.getDutyEvents().size());
        StatusEvent continued = next.getFirstDutyEvent();
        assertEquals(DutyStatus.D, continued.getDutyStatus());
        // The continued event starts exactly at midnight, so 22:00–00:00 and 00:00 onward meet
        // with no gap.
        assertEquals(today().getMillis(), continued.getFromMillis());
        assertEquals(0, continued.getEndMillis());
        DayLog closed = logs.get(1);
        assertEquals(log.getId(), closed.getId());
        // Yesterday's D now ends at midnight, which describe shows as 00:00.
        assertEquals("D 22:00-00:00", DataTestSupport.describe(closed.getDutyEvents()));
        assertFalse(closed.isEventsSent());
    }
}

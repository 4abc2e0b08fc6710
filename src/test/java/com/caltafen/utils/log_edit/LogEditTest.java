/*
 * Checks how duty-event edits and received log versions change a stored day log.
 * StatusEventsEditor computes the new event list or refuses with an error message,
 * LogHistoryManager.createNewVersion stores the result and moves the old events into the history
 * Realm, and LogUpdateManager replaces a log's events with a received log only when that log has a
 * newer version timestamp. Logs are built from status specs by day(), saved, and read back through
 * DB.getLog. Writes finish asynchronously, so each test flushes the main looper and async
 * transactions before reading the databases.
 */
package com.caltafen.utils.log_edit;

import static com.caltafen.DataTestSupport.day;
import static com.caltafen.DataTestSupport.describe;
import static com.caltafen.TestSupport.dutyEvent;
import static com.caltafen.TestSupport.flushMainLooperAndAsyncTransactions;
import static com.caltafen.DataTestSupport.save;
import static com.caltafen.DataTestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltafen.App;
import com.caltafen.Config.DutyStatus;
import com.caltafen.DataTestSupport;
import com.caltafen.R;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.history.DayLogHistory;
import com.caltafen.network.api.responses.Driver;

import java.util.List;

import io.realm.Realm;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogEditTest {

    private Driver driver;
    private DateTime yesterday;

    @Before
    public void setUp() throws Exception {
        // Starts each test from empty data, then logs in a driver on the US 70-hour rule whose
        // logs the tests build.
        DataTestSupport.reset();
        driver = DataTestSupport.login(DataTestSupport.US_70);
        // Midnight of yesterday; at() counts hours and minutes from it, and describe() prints
        // those as clock times.
        yesterday = today().minusDays(1);
    }

    /** An inserted SB replaces part of ON; the old version goes to history. */
    @Test
    public void editSavesNewVersionAndKeepsOldOneInHistory() {
        DayLog log = day(driver, yesterday, "OFF 00:00, ON 08:00, OFF 18:00");
        save(log);
        // Read back from the database, so the editor and createNewVersion work on stored objects.
        DayLog stored = DB.getLog(log.getId());

        // The false flag refuses edits over driving; the next test shows the same request passing
        // with true.
        StatusEventsEditor editor = new StatusEventsEditor(
                dutyEvent(DutyStatus.SB, at(10, 0), at(12, 0)), stored.getDutyEvents(), false);
        assertTrue(editor.process());
        LogHistoryManager.createNewVersion(stored, editor.getEvents());
        // The new version is written asynchronously; without this flush the reads below could
        // still see the old events.
        flushMainLooperAndAsyncTransactions();

        DayLog edited = DB.getLog(log.getId());
        // SB 10:00-12:00 splits the ON stretch in two, leaving five events.
        assertEquals("OFF 00:00-08:00, ON 08:00-10:00, SB 10:00-12:00, ON 12:00-18:00, OFF 18:00-00:00",
                describe(edited.getDutyEvents()));
        for (StatusEvent e : edited.getDutyEvents()) {
            // Every event of the new version carries the log's version timestamp.
            assertEquals(edited.getVersionTimestamp(), e.getVersionTimestamp());
        }
        // The edit clears both flags, so the log is sent again and HOS is re-checked.
        assertFalse(edited.isEventsSent());
        assertFalse(edited.isHosChecked());
        try (Realm realm = Realm.getDefaultInstance()) {
            // Exactly five rows for the log in the main Realm: none of the replaced events are
            // left beside the new ones.
            assertEquals(5, realm.where(StatusEvent.class).equalTo("logId", log.getId()).findAll().size());
        }
        // History lives in its own Realm config; the single entry there holds the events as they
        // were before the edit.
        try (Realm history = Realm.getInstance(App.getHistoryConfig())) {
            List<DayLogHistory> versions = history.where(DayLogHistory.class)
                    .equalTo("logId", log.getId()).findAll();
            assertEquals(1, versions.size());
            assertEquals("OFF 00:00-08:00, ON 08:00-18:00, OFF 18:00-00:00",
                    describe(versions.get(0).getDutyEvents()));
        }
    }

    @Test
    public void editorRefusesDrivingEditWhenNotAllowedAndSameStatusInsert() {
        // Events of an unsaved log are enough here, since process() is only asked to accept or
        // refuse.
        List<StatusEvent> events = day(driver, yesterday, "OFF 00:00, D 06:00, OFF 14:00").getDutyEvents();

        // ON 07:00-08:00 falls inside the driving stretch 06:00-14:00, which is refused with the
        // driving-edit error while the flag is false.
        StatusEventsEditor overDriving = new StatusEventsEditor(dutyEvent(DutyStatus.ON, at(7, 0), at(8, 0)), events, false);
        assertFalse(overDriving.process());
        assertEquals(App.getStr(R.string.error_driving_edit), overDriving.getErrorMessage());
        assertTrue(new StatusEventsEditor(dutyEvent(DutyStatus.ON, at(7, 0), at(8, 0)), events, true).process());

        // OFF 15:00-16:00 lies wholly inside the existing OFF from 14:00, so it is refused as a
        // same-status insert.
        StatusEventsEditor sameStatus = new StatusEventsEditor(dutyEvent(DutyStatus.OFF, at(15, 0), at(16, 0)), events, false);
        assertFalse(sameStatus.process());
        assertEquals(App.getStr(R.string.error_same_status_insert), sameStatus.getErrorMessage());
    }

    @Test
    public void editorTrimsNeighboursMergesSameStatusAndReplacesTheEditedEvent() {
        DayLog log = day(driver, yesterday, "OFF 00:00, ON 08:00, OFF 18:00");
        save(log);
        List<StatusEvent> events = DB.getLog(log.getId()).getDutyEvents();

        StatusEventsEditor insert = new StatusEventsEditor(dutyEvent(DutyStatus.OFF, at(16, 0), at(19, 0)), events, false);
        // OFF 16:00-19:00 trims the ON to end at 16:00 and merges with the following OFF, leaving
        // three events.
        assertTrue(insert.process());
        assertEquals("OFF 00:00-08:00, ON 08:00-16:00, OFF 16:00-00:00", describe(insert.getEvents()));

        // As the edit screen does: its own copy of the edited event, moved to the new times, and
        // a clone of that as the request.
        StatusEvent edited = DB.getLog(log.getId()).getDutyEvents().get(1);
        edited.setEndTime(at(12, 0).getMillis());
        // The four-argument form takes the clone as the request and the moved event as the one
        // being edited, so ON now ends at 12:00 and the freed 12:00-18:00 joins the OFF after it.
        StatusEventsEditor shorten = new StatusEventsEditor(edited.clone(), edited, events, false);
        assertTrue(shorten.process());
        assertEquals("OFF 00:00-08:00, ON 08:00-12:00, OFF 12:00-00:00", describe(shorten.getEvents()));
    }

    @Test
    public void logUpdateReplacesEventsOnlyWithNewerVersion() {
        DayLog log = day(driver, yesterday, "OFF 00:00, ON 08:00, OFF 18:00");
        // The stored version is yesterday + 24 h; the incoming ones below are + 20 h (older) and +
        // 26 h (newer).
        log.setVersionTimestamp(yesterday.plusDays(1).getMillis());
        save(log);

        DayLog older = day(driver, yesterday, "OFF 00:00, D 07:00, OFF 17:00");
        older.setVersionTimestamp(yesterday.plusHours(20).getMillis());
        // Older incoming version: nothing is replaced and the stored events stay as saved.
        assertFalse(new LogUpdateManager(log.getId(), older).updateLogIfNeeded());
        flushMainLooperAndAsyncTransactions();
        assertEquals("OFF 00:00-08:00, ON 08:00-18:00, OFF 18:00-00:00", describe(DB.getLog(log.getId()).getDutyEvents()));

        DayLog newer = day(driver, yesterday, "OFF 00:00, D 07:00, OFF 17:00");
        newer.setVersionTimestamp(yesterday.plusDays(1).plusHours(2).getMillis());
        // Newer incoming version: its events and version timestamp replace the stored ones.
        assertTrue(new LogUpdateManager(log.getId(), newer).updateLogIfNeeded());
        flushMainLooperAndAsyncTransactions();
        DayLog updated = DB.getLog(log.getId());
        assertEquals("OFF 00:00-07:00, D 07:00-17:00, OFF 17:00-00:00", describe(updated.getDutyEvents()));
        assertEquals(newer.getVersionTimestamp(), updated.getVersionTimestamp());
        // The replaced log is marked for a new HOS check, and its previous events make the one
        // history entry.
        assertFalse(updated.isHosChecked());
        try (Realm history = Realm.getInstance(App.getHistoryConfig())) {
            assertEquals(1, history.where(DayLogHistory.class).equalTo("logId", log.getId()).findAll().size());
        }
    }

    private DateTime at(int hour, int minute) {
        return yesterday.plusHours(hour).plusMinutes(minute);
    }
}

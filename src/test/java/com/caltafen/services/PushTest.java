/*
 * Each test starts FCMService through Robolectric with the push's key/value pairs as string
 * extras, then inspects the database, preferences, notifications and started activities. setUp
 * resets app state and registers this instance on the default EventBus to count UpdateUiEvent
 * posts. It then logs in a driver and builds three sent past logs plus today's log with an open ON
 * event, keeping their ids. The cases cover log_delete, eld_data with a time range or
 * invalidate-all, switch_debug, update_initial_data, an unknown type and force_logout, including
 * inputs for which force_logout does nothing. tearDown unregisters the instance so it stops
 * receiving events.
 */
package com.caltafen.services;

import static com.caltafen.TestSupport.flushMainLooperAndAsyncTransactions;
import static com.caltafen.TestSupport.idleMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caltafen.Config;
import com.caltafen.Debug;
import com.caltafen.Preferences;
import com.caltafen.TestSupport;
import com.caltafen.activity.LoginActivity;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.HosCheckedEvent;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.utils.NotificationUtils;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Data pushes as the app receives them: FCMService started with the message's string extras.
 * A logged-in driver has three past day logs, all sent, and today's log with an open ON event.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Built once for the class; each setUp logs in from this same JSON.
     */
    private static final String DRIVER = TestSupport.standinDriverJson(101, "", TestSupport.STANDIN_TRUCK);

    private Application app;
    private DateTime today;
    /** Past logs, oldest first, and today's. */
    private String[] past;
    private String current;
    /**
     * Counts UpdateUiEvent posts received since setUp; each test has a fresh instance, so it
     * starts at zero.
     */
    private int uiUpdates;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.resetAppState();
        EventBus.getDefault().register(this);

        Driver driver = TestSupport.logInDriver(DRIVER);
        // The driver's day starts at midnight in the home terminal's offset.
        today = new DateTime().withZone(DateTimeZone.forOffsetHours(-6)).withTimeAtStartOfDay();
        past = new String[3];
        for (int i = 0; i < 3; i++) {
            // i = 0, 1, 2 gives the days today−3, today−2 and today−1, so past is ordered oldest
            // first.
            DateTime day = today.minusDays(3 - i);
            DayLog log = DayLog.initFromDriver("test", driver);
            // Each past day holds a single OFF event covering the whole day, from midnight to
            // midnight.
            log.addEvent(event(Config.DutyStatus.OFF, day, day.plusDays(1)));
            // Both sent flags start true, so a test can see which logs a push marks for resending.
            log.setSent(true);
            log.setEventsSent(true);
            DB.save(log);
            past[i] = log.getId();
        }
        DayLog log = DayLog.initFromDriver("test", driver);
        // A null end leaves today's ON event open, which force_logout is expected to close.
        log.addEvent(event(Config.DutyStatus.ON, today, null));
        DB.save(log);
        current = log.getId();
        // Lets the saves and the login settle on the main looper before the logged-in check.
        idleMainLooper();
        assertTrue(Preferences.isDriverLoggedIn());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(UpdateUiEvent event) {
        uiUpdates++;
    }

    @Test
    public void logDeleteRemovesTheLogAndItsEventsThenRechecksHosAndTheScreen() throws Exception {
        push("type", "log_delete", "remote_log_id", past[1]);
        // The deletion runs as an async transaction, so both the looper and pending transactions
        // are flushed before anything is read.
        flushMainLooperAndAsyncTransactions();

        assertNull(DB.getLog(past[1]));
        try (Realm realm = Realm.getDefaultInstance()) {
            // Events are looked up by logId in Realm directly, since the log itself is gone and
            // can no longer list them.
            assertEquals(0, realm.where(StatusEvent.class).equalTo("logId", past[1]).findAll().size());
        }
        assertNotNull(DB.getLog(past[0]));
        assertNotNull(DB.getLog(past[2]));
        assertNotNull(EventBus.getDefault().getStickyEvent(HosCheckedEvent.class));
        // Exactly one screen refresh follows the deletion, alongside the sticky HosCheckedEvent
        // from the HOS recheck.
        assertEquals(1, uiUpdates);
    }

    @Test
    public void eldDataWithARangeHasTheLogsOfThoseDaysResent() {
        DateTime day = today.minusDays(2);
        // The range is in epoch seconds, not millis. It runs from midnight of today−2 to one
        // second before the next midnight, inclusive, which covers only past[1].
        push("type", "eld_data",
                "invalidate-events-from", String.valueOf(day.getMillis() / 1000),
                "invalidate-events-to", String.valueOf(day.plusDays(1).getMillis() / 1000 - 1));

        assertSent(true, past[0]);
        assertSent(false, past[1]);
        assertSent(true, past[2]);
    }

    @Test
    public void eldDataInvalidateAllHasEveryLogDvirAndTheDriverResent() {
        Dvir dvir = Dvir.initEmpty();
        dvir.setLogId(past[0]);
        // The DVIR is dated 07:00 on the day of past[0] and marked sent, so invalidate-all has a
        // flag to clear.
        dvir.setTime(today.minusDays(3).plusHours(7).getMillis());
        dvir.setSent(true);
        DB.save(dvir);
        idleMainLooper();

        push("type", "eld_data", "invalidate-all", "true");

        for (String id : past) {
            assertSent(false, id);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            assertFalse(realm.where(Dvir.class).findFirst().isSent());
            // Only one DVIR and one driver exist, so findFirst reads the ones set up here.
            assertFalse(realm.where(Driver.class).findFirst().isSent());
        }
    }

    @Test
    public void switchDebugAndUpdateInitialDataSetTheirFlags() {
        push("type", "switch_debug", "debug_enabled", "true");
        assertTrue(Debug.isEnabled());

        // Set beforehand so the push has a true flag to clear.
        Preferences.setInitialDataDownloaded(true);
        push("type", "update_initial_data", "update_initial", "true");
        assertFalse(Preferences.isInitialDataDownloaded());
    }

    @Test
    public void aPushOfAnUnknownTypeIsIgnored() {
        push("type", "reboot_now");
        // The unknown type leaves the driver logged in, which is the visible state the test
        // checks.
        assertTrue(Preferences.isDriverLoggedIn());
    }

    @Test
    public void forceLogoutNotifiesEndsTheOpenEventAndLogsOut() {
        // logout must be the string "1". The message becomes the notification's text.
        push("type", "force_logout", "logout", "1", "message", "Logged out by your carrier");

        Notification notification = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(NotificationUtils.LOGOUT_NOTIFICATION);
        assertEquals("Logged out by your carrier", shadowOf(notification).getContentText().toString());
        assertTrue(DB.getLog(current).getLastDutyEvent().getEndMillis() > 0);
        assertFalse(Preferences.isDriverLoggedIn());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking keeps only the clear-task bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void forceLogoutNeedsLogoutOneAndALoggedInDriver() {
        // "true" is not accepted as a logout value: the driver stays in and today's ON event keeps
        // an end of 0.
        push("type", "force_logout", "logout", "true", "message", "ignored");
        assertTrue(Preferences.isDriverLoggedIn());
        assertEquals(0, DB.getLog(current).getLastDutyEvent().getEndMillis());

        // Clearing preferences logs the driver out, so even logout "1" then does nothing: no
        // activity is started and no notification is posted.
        Preferences.clear();
        push("type", "force_logout", "logout", "1", "message", "ignored");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).size());
    }

    /** Starts FCMService with the message as string extras, as a push arrives. */
    private void push(String... keysAndValues) {
        Intent intent = new Intent(app, FCMService.class);
        // Arguments are read as key, value pairs, so an even count is required.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // create followed by startCommand with flags 0 and start id 1 runs onCreate and
        // onStartCommand as a delivered push would. The looper is then idled for any work they
        // posted.
        Robolectric.buildService(FCMService.class, intent).create().startCommand(0, 1);
        idleMainLooper();
    }

    /**
     * Checks the log's sent flag and its events-sent flag together, since each push here sets or
     * clears both.
     */
    private static void assertSent(boolean sent, String logId) {
        DayLog log = DB.getLog(logId);
        assertEquals(logId + " sent", sent, log.isSent());
        assertEquals(logId + " events sent", sent, log.isEventsSent());
    }

    /**
     * Every event gets the same location string.
     */
    private static StatusEvent event(Config.DutyStatus status, DateTime from, DateTime to) {
        return TestSupport.dutyEvent(status, from, to, "Springfield, IL");
    }
}

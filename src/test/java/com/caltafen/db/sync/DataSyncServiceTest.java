/*
 * Runs full DataSyncService passes through the OS start path and checks what they leave behind:
 * upload messages recorded by the class rule's server, the repeating alarm, terminal and log
 * offsets after a clock change, old sent logs deleted, and app logs and BT metrics moved to the
 * debug queue. Each test first prepares the database, then calls runPass, then asserts on
 * per-queue messages and on what remains stored. setUp logs a driver in and pairs an ELD before
 * every test. It also clears started services, so that runPass can recognise the BleService start
 * that ends a pass.
 */
package com.caltafen.db.sync;

import static com.caltafen.BackgroundTestSupport.ELD_ADDRESS;
import static com.caltafen.BackgroundTestSupport.ELD_SERIAL;
import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.waitFor;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.BackgroundTestSupport.logIn;
import static com.caltafen.BackgroundTestSupport.runNextStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.TestSupport;
import com.caltafen.Config;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BleService;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Form;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.driving_data.DrivingDataRepository;
import com.caltafen.db.driving_data.Metric;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.logger.AppLogRepository;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.Timezone;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;

import io.realm.Realm;
import standin.EldDevice;

/** Sync passes of DataSyncService against the stand-in server, for a driver with a paired ELD. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DataSyncServiceTest {

    /**
     * Started once for the whole class rather than per test; sent and the metrics count read its
     * recorded messages by queue name.
     */
    @ClassRule
    public static final TestSupport.StandinServerRule standinServer = new TestSupport.StandinServerRule();

    /**
     * Set by setUp's login; dstAdjust reads its home terminal, and retentionCleanup builds a log
     * from it.
     */
    private Driver driver;

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.reset();
        driver = logIn(false, false);
        // Creates an ELD at the same address that is then saved as the paired device.
        new EldDevice(ELD_ADDRESS, ELD_SERIAL);
        AppPreferences.savePairedDeviceMac(ELD_ADDRESS);
        // Without this, starts made during login would sit in the queue that runPass peeks at to
        // detect the end of a pass.
        shadowOf(application()).clearStartedServices();
    }

    /** A pass uploads the day log, sets the repeating alarm and ends by keeping BleService up. */
    @Test
    public void syncPass() throws Exception {
        // Read before the pass so the upload check can look for this log's id in the batch
        // message.
        String logId = DB.getCurrentLog().getId();

        runPass();

        assertTrue(sent("eld", "batch_status_event", logId));
        assertTrue(DataSyncAlarmManager.isAlarmSet(application()));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) application().getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm repeats every 60 000 ms and fires an intent for DataSyncService itself.
        assertEquals(60_000, alarm.getIntervalMs());
        assertEquals(DataSyncService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * After the clocks move, the terminal's offset is updated and a log begun before starts anew,
     * its status still going on.
     */
    @Test
    public void dstAdjust() throws Exception {
        DayLog before = DB.getCurrentLog();
        // Both the log's offset and the terminal's offset are lowered by one; e.g. an offset n is
        // saved as n - 1, and the terminal must read n again after the pass.
        before.setTimezoneOffset(before.getTimezoneOffset() - 1);
        DB.save(before);
        Timezone zone = driver.getHomeTerminal().getTimezone();
        int now = zone.getOffset();
        zone.setOffset(now - 1);
        DB.save(zone);
        // Runs work posted by the saves before the pass starts.
        idleMainLooperFor(Duration.ZERO);

        runPass();

        assertEquals(now, DB.getTimezones().get(0).getOffset());
        // A nonzero end time means the pass closed the old log's last duty event.
        assertTrue(DB.getLog(before.getId()).getLastDutyEvent().getEndMillis() > 0);
        // The driver's other log is the one the pass began; if none exists, get() throws
        // NoSuchElementException.
        DayLog started = Realm.getDefaultInstance().where(DayLog.class)
                .equalTo("driverId", driver.getId()).findAll().stream()
                .filter(log -> !log.getId().equals(before.getId())).findFirst().get();
        assertEquals(1, started.getDutyEvents().size());
        assertTrue(started.getLastDutyEvent().isCurrent());
    }

    /** Sent logs older than 16 days, up to one with a cycle reset, are deleted. */
    @Test
    public void retentionCleanup() throws Exception {
        // Twenty days back at local midnight, beyond the 16 days in the method comment. The event
        // covers one whole day and is a cycle reset, and the log is flagged as sent.
        DateTime day = new DateTime().minusDays(20).withTimeAtStartOfDay();
        DayLog old = DayLog.initFromDriver("old", driver);
        StatusEvent off = EventGenerator.getDutyEvent(Config.DutyStatus.OFF);
        off.setStartTime(day.getMillis());
        off.setEndTime(day.plusDays(1).getMillis());
        off.setHosCycleReset(true);
        old.addEvent(off);
        old.setForm(Form.initEmpty(old, driver));
        old.setEventsSent(true);
        DB.save(old);
        idleMainLooperFor(Duration.ZERO);

        runPass();

        idleMainLooperFor(Duration.ZERO);
        // Deletion is awaited rather than checked at once, because it may land after the pass is
        // seen to end.
        waitFor("cleanup", () -> DB.getLog(old.getId()) == null);
        // The current log must survive the cleanup with its events intact.
        assertTrue(DB.getCurrentLog().getDutyEvents().size() > 0);
    }

    /** An app log row goes to the debug queue and is deleted. */
    @Test
    public void appLogReachesDebugQueue() throws Exception {
        // The marker text finds the row both in storage and in the sent message.
        L.warn("SyncTest", "app log marker");
        waitFor("app log row", () -> appLogStored("app log marker"));

        runPass();

        assertTrue(sent("eld-debug", "app", "app log marker"));
        assertFalse(appLogStored("app log marker"));
    }

    /** BT metrics (a run of disconnects kept once) go to the debug queue and are deleted. */
    @Test
    public void metricsReachDebugQueue() throws Exception {
        // The first metric, saved with false, leaves nothing stored. Then true followed by two
        // falses gives two rows, the repeated false kept once.
        DrivingDataRepository.saveBt(new Metric(false));
        assertTrue(DrivingDataRepository.getDataLogs().isEmpty());
        DrivingDataRepository.saveBt(new Metric(true));
        DrivingDataRepository.saveBt(new Metric(false));
        DrivingDataRepository.saveBt(new Metric(false));
        List<Metric> metrics = DrivingDataRepository.getDataLogs();
        assertEquals(2, metrics.size());

        runPass();

        // Counts messages with job "debug" on eld-debug; two are expected, one for each stored
        // metric.
        assertEquals(2, standinServer.server().messages("eld-debug").stream()
                .filter(m -> m.get("job").getAsString().equals("debug")).count());
        assertTrue(DrivingDataRepository.getDataLogs().isEmpty());
    }

    /** Runs one full pass as the OS would; the pass ends by asking to keep BleService running. */
    private static void runPass() throws InterruptedException {
        // Queues the start as the app would; runNextStart then runs that queued start.
        DataSyncService.startService(application());
        runNextStart(DataSyncService.class);
        // The pass counts as over once the next started service is BleService; peeking leaves that
        // start queued.
        waitFor("end of the pass", () -> {
            Intent next = shadowOf(application()).peekNextStartedService();
            return next != null && next.getComponent().getClassName().equals(BleService.class.getName());
        });
        idleMainLooperFor(Duration.ZERO);
    }

    private static boolean appLogStored(String text) {
        // Serialises each stored row with Gson and searches the whole JSON, so a match in any
        // field counts.
        return AppLogRepository.getLogs().stream().anyMatch(log -> new Gson().toJson(log).contains(text));
    }

    /**
     * True when any message on the queue has this job and its data, as JSON text, contains the
     * text. For example, sent("eld", "batch_status_event", logId) matches a batch that mentions
     * the id anywhere in its data.
     */
    private static boolean sent(String queue, String job, String text) {
        for (JsonObject message : standinServer.server().messages(queue)) {
            if (message.get("job").getAsString().equals(job) && message.get("data").toString().contains(text)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Runs BleService in PAUSED looper mode against an EldDevice created with the test ELD's address
 * and serial. The tests cover starting on the paired ELD, the login screen's choice of device,
 * reading over LE, restarting through BtRestartEvent, and the personal-conveyance logout.
 * Robolectric only records service starts, so the tests find the next recorded start for
 * BleService, run it with runNextStart, and then wait for the ELD's data to reach
 * DrivingDataRepository, DB and AppPreferences. BackgroundTestSupport resets state before each
 * test, and the ELD is unplugged after it.
 */
package com.caltafen.bluetooth;

import static com.caltafen.BackgroundTestSupport.ELD_ADDRESS;
import static com.caltafen.BackgroundTestSupport.ELD_SERIAL;
import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.waitFor;
import static com.caltafen.BackgroundTestSupport.logIn;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.BackgroundTestSupport.nextStart;
import static com.caltafen.BackgroundTestSupport.reportRunning;
import static com.caltafen.BackgroundTestSupport.runNextStart;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.Preferences;
import com.caltafen.activity.LoginActivity;
import com.caltafen.activity.MainActivity;
import com.caltafen.db.StatusEvent;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.events.BtRestartEvent;
import com.caltafen.Config;
import com.caltafen.DrivingServicesManager;
import com.caltafen.db.DB;
import com.caltafen.db.driving_data.DrivingDataRepository;
import com.caltafen.db.driving_data.Metric;
import com.caltafen.events.BTStatus;
import com.caltafen.events.DrivingEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

import standin.EldDevice;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BleServiceTest {

    /**
     * Created anew in setUp. It is the one bonded ELD the login screen sees, unless a test bonds
     * another, as letsTheDriverPickAmongSeveral does.
     */
    private EldDevice eld;

    @Before
    public void setUp() {
        BackgroundTestSupport.reset();
        eld = new EldDevice(ELD_ADDRESS, ELD_SERIAL);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Runs after every test, failed or not, so each test's ELD is unplugged before the next
        // one builds its own.
        eld.unplug();
    }

    /** The watchdog starts BleService on the paired ELD; its SPP records reach the app. */
    @Test
    public void runsOnTheEld() throws Exception {
        // A logged-in driver and a saved paired MAC let keepServiceConnection record a BleService
        // start, which runNextStart then runs.
        logIn(false, false);
        AppPreferences.savePairedDeviceMac(ELD_ADDRESS);
        DrivingServicesManager.keepServiceConnection(application(), false);
        runNextStart(BleService.class);

        // The stored metric must keep both values unchanged, speed 64 and odometer 120640, and be
        // flagged as Bluetooth data.
        eld.speed(64).odometer(120640).send();

        // Each wait names its step, so a timeout shows which one never came.
        waitFor("ELD record", () -> !DrivingDataRepository.getDataLogs().isEmpty());
        waitFor("driving", () -> DB.getCurrentStatus() == Config.DutyStatus.D);
        // The reader's thread stores the D status first, then the driving state.
        waitFor("driving state", () -> AppPreferences.getDrivingState() == DrivingEvent.DrivingState.DRIVING);
        assertEquals(BTStatus.Status.CONNECTED, BleService.mBtStatus);
        assertEquals(120640, AppPreferences.getLastOdometer());
        List<Metric> metrics = DrivingDataRepository.getDataLogs();
        assertEquals(Long.valueOf(120640), metrics.get(0).getOdo());
        assertEquals(Integer.valueOf(64), metrics.get(0).getSpeed());
        assertTrue(metrics.get(0).getBluetooth());
    }

    /** The login screen takes the one bonded ELD and starts the service on it. */
    @Test
    public void findsTheEld() {
        // Setting up LoginActivity alone, with no login, must save the ELD's address as the paired
        // MAC and start BleService with the ELD's device as the DEVICE extra.
        Robolectric.buildActivity(LoginActivity.class).setup();

        assertEquals(ELD_ADDRESS, AppPreferences.getPairedDeviceMac());
        assertEquals(eld.device, nextStart(BleService.class).getParcelableExtra(BleService.DEVICE));
    }

    /** With several bonded ELDs the driver picks one in DevicesDialog. */
    @Test
    public void letsTheDriverPickAmongSeveral() {
        // Bonding a second ELD means two are found, so no MAC is saved and the picker dialog is
        // showing.
        new EldDevice("00:1A:7D:DA:71:14", "12345678902");

        Robolectric.buildActivity(LoginActivity.class).setup();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", AppPreferences.getPairedDeviceMac());
    }

    /**
     * Over LE the service finds the ELD's GATT service and reads speed from it, and its clock once
     * a minute, under its own name.
     */
    @Test
    public void readsTheEldOverLe() throws Exception {
        // LE needs both the system feature and the LE connection type set before the service
        // starts.
        shadowOf(application().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        AppPreferences.setBtConnectionType(BtProvider.BtType.LE);
        AppPreferences.savePairedDeviceMac(ELD_ADDRESS);
        // Speed is set before the start, so the value is there to read once the service is found.
        eld.speed(64);
        DrivingServicesManager.keepServiceConnection(application(), false);
        runNextStart(BleService.class);

        // Idling with a zero duration runs only what is already due. That is enough for the
        // service UUID to be saved as EldDevice.SERVICE and for the status to turn CONNECTED.
        idleMainLooperFor(Duration.ZERO);
        assertEquals(EldDevice.SERVICE, AppPreferences.getEldServiceUUID());
        assertEquals(BTStatus.Status.CONNECTED, BleService.mBtStatus);
        // After nine seconds the speed reads have set DRIVING. Twelve more seconds, 21 in all,
        // must give exactly one clock read logged under the TIME tag.
        idleMainLooperFor(Duration.ofSeconds(9));
        assertEquals(DrivingEvent.DrivingState.DRIVING, AppPreferences.getDrivingState());
        idleMainLooperFor(Duration.ofSeconds(12));
        assertEquals(1, ShadowLog.getLogsForTag("TIME").size());
    }

    /** BtRestartEvent stops the service and connects again. */
    @Test
    public void restartsTheLink() throws Exception {
        logIn(false, false);
        AppPreferences.savePairedDeviceMac(ELD_ADDRESS);
        DrivingServicesManager.keepServiceConnection(application(), false);
        // The controller is kept so the stop intent can later be delivered to this same service
        // instance.
        ServiceController<BleService> service = runNextStart(BleService.class);
        eld.send();
        waitFor("connected", () -> BleService.mBtStatus == BTStatus.Status.CONNECTED);
        // The service is reported running and MainActivity is created and started before the
        // restart is posted. Recorded starts are then cleared, so the next BleService start found
        // comes from the restart.
        reportRunning(BleService.class);
        Robolectric.buildActivity(MainActivity.class).create().start();
        shadowOf(application()).clearStartedServices();

        EventBus.getDefault().post(new BtRestartEvent());
        Intent stop = nextStart(BleService.class);
        assertEquals(BleService.STOP_FOREGROUND_ACTION, stop.getAction());
        // Delivers the stop intent with flags 0 and start id 2, then destroys the service.
        // Unplugging the ELD must leave the status DISCONNECTED.
        service.withIntent(stop).startCommand(0, 2).destroy();
        eld.unplug();
        assertEquals(BTStatus.Status.DISCONNECTED, BleService.mBtStatus);

        // After one second of looper time a new start is recorded. Running it and sending from the
        // ELD must connect again.
        idleMainLooperFor(Duration.ofSeconds(1));
        runNextStart(BleService.class);
        eld.send();
        waitFor("connected again", () -> BleService.mBtStatus == BTStatus.Status.CONNECTED);
    }

    /** ELD odometer readings past the driver's personal-conveyance limit log the driver out. */
    @Test
    public void personalConveyanceLimitLogsOut() throws Exception {
        logIn(false, false);
        // The odometer is saved at 120500, and an OFF event in personal-conveyance mode is stored
        // before the service starts.
        AppPreferences.saveOdometer(120500L);
        StatusEvent pc = EventGenerator.getDutyEvent(Config.DutyStatus.OFF);
        pc.setMovementMode(Config.MovementMode.PERSONAl_CONVEYANCE.getValue());
        DB.addStatusEvent(pc);
        AppPreferences.savePairedDeviceMac(ELD_ADDRESS);
        DrivingServicesManager.keepServiceConnection(application(), false);
        runNextStart(BleService.class);

        // 120546 is 46 past the saved 120500, and that reading must exceed the limit and log the
        // driver out.
        eld.odometer(120546).send();

        // The logout comes from the ELD reader and is not synchronous, so the test waits until an
        // activity start is recorded before taking it.
        waitFor("logout", () -> shadowOf(application()).peekNextStartedActivity() != null);
        Intent login = shadowOf(application()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must be started with FLAG_ACTIVITY_CLEAR_TASK set, and the driver must
        // be logged out.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(Preferences.isDriverLoggedIn());
    }
}

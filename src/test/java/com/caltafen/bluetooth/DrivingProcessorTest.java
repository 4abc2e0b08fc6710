/*
 * Feeds ELD speeds straight into DrivingProcessor, with no Bluetooth link, and checks what
 * follows. That includes the SpeedEvents it posts, the driving state kept in AppPreferences, the
 * duty events in DB, and the screens and notifications started. The test registers itself on the
 * default EventBus to collect each SpeedEvent in order, and assertSpeed reads the latest one. In
 * PAUSED looper mode, idleMainLooperFor advances time to fire the stationary timers.
 */
package com.caltafen.bluetooth;

import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.BackgroundTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.Config;
import com.caltafen.activity.DrivingActivity;
import com.caltafen.activity.MainActivity;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.events.DrivingEvent.DrivingState;
import com.caltafen.events.SpeedEvent;
import com.caltafen.utils.NotificationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import utils.gps.GpsSpeedFabric;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrivingProcessorTest {

    /**
     * Filled by onSpeed in posting order and read from the end by assertSpeed.
     */
    private final List<SpeedEvent> speeds = new ArrayList<>();
    /**
     * Set from getInstance in setUp. The personal-conveyance test replaces it with getNewInstance.
     */
    private DrivingProcessor processor;

    /**
     * With no thread mode given, EventBus calls this on the posting thread, so the list is filled
     * before processEldSpeed returns. It only receives events between register and unregister.
     */
    @Subscribe
    public void onSpeed(SpeedEvent event) {
        speeds.add(event);
    }

    @Before
    public void setUp() {
        BackgroundTestSupport.reset();
        processor = DrivingProcessor.getInstance(application());
        // Registered after the reset, so only this test's events are collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test instance from receiving later tests' events.
        EventBus.getDefault().unregister(this);
    }

    /** ELD speed in km/h goes out in mph; four zeros while GPS shows speed switch to GPS. */
    @Test
    public void takesEldSpeedThenFallsBackToGps() {
        // 64 km/h × 0.621 ≈ 39.8, and the posted value is 39 rather than 40, so the fraction is
        // dropped.
        processor.processEldSpeed(64);
        assertSpeed(39, false);

        // A GPS speed of 80 comes out as 49 (80 × 0.621 ≈ 49.7), the same conversion as the ELD's
        // 64 to 39.
        AppPreferences.saveLastGPSSpeed(80, GpsSpeedFabric.SpeedProvider.OS_GPS_SPEED);
        // Checked case by case: the first three zeros pass through as ELD readings of 0, and the
        // fourth switches to GPS.
        for (int i = 0; i < 3; i++) {
            processor.processEldSpeed(0);
            assertSpeed(0, false);
        }
        processor.processEldSpeed(0);
        assertSpeed(49, true);
    }

    /** Starting needs 20 mph; while driving one zero reading after a moving one is not a stop. */
    @Test
    public void movementHasHysteresis() {
        // 30 km/h ≈ 18.6 mph stays below the 20 mph start, while 33 ≈ 20.5 mph starts driving. The
        // first zero keeps DRIVING, and the second makes it STOPPED.
        processor.processEldSpeed(30);
        assertEquals(DrivingState.NOT_DRIVING, AppPreferences.getDrivingState());
        processor.processEldSpeed(33);
        assertEquals(DrivingState.DRIVING, AppPreferences.getDrivingState());
        processor.processEldSpeed(0);
        assertEquals(DrivingState.DRIVING, AppPreferences.getDrivingState());
        processor.processEldSpeed(0);
        assertEquals(DrivingState.STOPPED, AppPreferences.getDrivingState());
    }

    /** A logged-in driver moving gets a D event and the driving screen. */
    @Test
    public void startsDriving() throws Exception {
        logIn(false, false);

        // A logged-in driver reaching 64 must get a D event and DrivingActivity, with DRIVING in
        // its extra.
        processor.processEldSpeed(64);

        assertEquals(Config.DutyStatus.D, DB.getCurrentStatus());
        Intent screen = shadowOf(application()).getNextStartedActivity();
        assertEquals(DrivingActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(DrivingState.DRIVING, screen.getSerializableExtra(DrivingActivity.DRIVING_STATE));
    }

    /** In personal conveyance no D event is added. */
    @Test
    public void startsNoDrivingInPersonalConveyance() throws Exception {
        logIn(false, false);
        StatusEvent pc = EventGenerator.getDutyEvent(Config.DutyStatus.OFF);
        pc.setMovementMode(Config.MovementMode.PERSONAl_CONVEYANCE.getValue());
        DB.addStatusEvent(pc);
        // Replaces the processor from setUp with getNewInstance once the OFF event is stored.
        processor = DrivingProcessor.getNewInstance(application());
        processor.processEldSpeed(64);
        assertEquals(Config.DutyStatus.OFF, DB.getCurrentStatus());
        assertFalse(processor.isStationaryEventActive());
    }

    /** Five minutes still shows the stationary prompt; one more minute ends driving with ON. */
    @Test
    public void endsDrivingWhenStationary() throws Exception {
        logIn(false, false);
        // 64 followed by two zeros reaches STOPPED, the state the stationary timer counts from.
        processor.processEldSpeed(64);
        processor.processEldSpeed(0);
        processor.processEldSpeed(0);
        assertEquals(DrivingState.STOPPED, AppPreferences.getDrivingState());

        // At five minutes the state is STATIONARY and the prompt notification is up. One more
        // minute adds ON, clears the notification and opens MainActivity.
        idleMainLooperFor(Duration.ofMinutes(5));
        assertEquals(DrivingState.STATIONARY, AppPreferences.getDrivingState());
        assertNotNull(notifications().getNotification(NotificationUtils.STATIONARY_NOTIFICATION));

        idleMainLooperFor(Duration.ofMinutes(1));
        assertEquals(Config.DutyStatus.ON, DB.getCurrentStatus());
        assertEquals(DrivingState.NOT_DRIVING, AppPreferences.getDrivingState());
        assertNull(notifications().getNotification(NotificationUtils.STATIONARY_NOTIFICATION));
        assertEquals(MainActivity.class.getName(), lastStartedActivity().getComponent().getClassName());
    }

    /** Moving again before the prompt cancels the timer. */
    @Test
    public void movingAgainKeepsDriving() throws Exception {
        logIn(false, false);
        processor.processEldSpeed(64);
        processor.processEldSpeed(0);
        processor.processEldSpeed(0);
        // Moving again at four minutes, before the five-minute prompt, must leave DRIVING and D in
        // place even after ten more minutes.
        idleMainLooperFor(Duration.ofMinutes(4));
        processor.processEldSpeed(64);

        idleMainLooperFor(Duration.ofMinutes(10));
        assertEquals(DrivingState.DRIVING, AppPreferences.getDrivingState());
        assertEquals(Config.DutyStatus.D, DB.getCurrentStatus());
        assertTrue(processor.isDriving());
    }

    /**
     * Throws IndexOutOfBoundsException if no SpeedEvent has been posted yet.
     */
    private void assertSpeed(int mph, boolean gps) {
        SpeedEvent last = speeds.get(speeds.size() - 1);
        assertEquals(mph, last.getSpeed());
        assertEquals(gps, last.isGps());
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Intent lastStartedActivity() {
        return shadowOf(application()).peekNextStartedActivity();
    }
}

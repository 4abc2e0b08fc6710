/*
 * Starts GpsService for a driver logged in through BackgroundTestSupport, then feeds it GPS fixes
 * through the shadow LocationManager. A single fix at 25 m/s puts the app into DRIVING and status
 * D, and after one minute one metric is stored with GPS speed 90 and no Bluetooth. Two fixes about
 * 2.2 km apart are summed by GpsDistanceCalculator. Ending driving moves that distance, as 2, onto
 * the D event and the day's form, and resets the counter to zero.
 */
package com.caltafen.services;

import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.BackgroundTestSupport.logIn;
import static com.caltafen.BackgroundTestSupport.runNextStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.Config;
import com.caltafen.DrivingServicesManager;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.DrivingProcessor;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.driving_data.DrivingDataRepository;
import com.caltafen.db.driving_data.Metric;
import com.caltafen.events.DrivingEvent.DrivingState;
import com.caltafen.utils.GpsDistanceCalculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GpsServiceTest {

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.reset();
        logIn(true, false);
        DrivingServicesManager.keepServiceConnection(application(), false);
        // The service is started from its queued start, and the looper is idled so its setup has
        // run before the first fix arrives.
        runNextStart(GpsService.class);
        idleMainLooperFor(Duration.ZERO);
    }

    /** On an old truck the phone's positions give the speed; a GPS metric is kept each minute. */
    @Test
    public void drivesOnGpsAlone() {
        fix(39.7817, -89.6501);

        assertEquals(DrivingState.DRIVING, AppPreferences.getDrivingState());
        assertEquals(Config.DutyStatus.D, DB.getCurrentStatus());
        idleMainLooperFor(Duration.ofMinutes(1));
        List<Metric> metrics = DrivingDataRepository.getDataLogs();
        // One minute of looper time yields exactly one metric.
        assertEquals(1, metrics.size());
        // 25 m/s × 3.6 = 90 km/h, the value stored as the metric's GPS speed.
        assertEquals(Integer.valueOf(90), metrics.get(0).getGpsSpeed());
        assertFalse(metrics.get(0).getBluetooth());
    }

    /**
     * The distance between positions while in D is counted and goes to the D event when it ends,
     * and to the day's form.
     */
    @Test
    public void countsDrivingDistance() throws Exception {
        fix(39.7817, -89.6501);
        // LocationApi drops a result that comes within 3 s (wall clock) of the one before.
        Thread.sleep(3100);
        // Looper time is also moved on past the first fix, on top of the wall-clock sleep.
        idleMainLooperFor(Duration.ofSeconds(6));
        // Latitude rises by 0.02° at the same longitude: 0.02 × about 111.2 km per degree ≈ 2224
        // m, which the next assertion accepts within 5 m.
        fix(39.8017, -89.6501);

        assertEquals(2224, GpsDistanceCalculator.getDistance(), 5);
        String drivingId = DB.getCurrentStatusEvent().getId();
        DrivingProcessor.getInstance(application()).endDriving(true);
        assertEquals(Config.DutyStatus.ON, DB.getCurrentStatus());
        // The ended D event is found by the id read while it was still current, because after
        // endDriving the current event is the ON one.
        StatusEvent driving = null;
        for (StatusEvent event : DB.getCurrentLog().getDutyEvents()) {
            if (event.getId().equals(drivingId)) driving = event;
        }
        // The 2224 m counted is stored as 2 on the event and on the form, and the calculator is
        // back at 0 once it has handed the distance over.
        assertEquals(Integer.valueOf(2), driving.getDistance());
        assertEquals(Integer.valueOf(2), DB.getCurrentLog().getForm().getDistance());
        assertEquals(0, GpsDistanceCalculator.getDistance());
    }

    /** A GPS fix at 25 m/s (90 km/h). */
    private static void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setSpeed(25f);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) application().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
        idleMainLooperFor(Duration.ZERO);
    }
}

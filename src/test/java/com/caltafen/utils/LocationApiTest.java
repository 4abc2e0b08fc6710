/*
 * Drives LocationApi through Robolectric's shadow LocationManager and checks what reaches its
 * callback, what it keeps as the current fix and what it stores in AppPreferences. Each test
 * builds its own LocationApi around the shared callback, which only records fixes and counts
 * failures. location() builds a fix, feed() pushes it through simulateLocation, and the main
 * looper is then idled so any delivery queued on it has run before the asserts. setUp grants the
 * location permissions and turns both providers on, and the tests then switch GPS off or deny
 * permissions as they need.
 */
package com.caltafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.caltafen.TestSupport;
import com.caltafen.bluetooth.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Positions fed to the device's LocationManager, as the GPS and BLE services receive them through
 * LocationApi.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationApiTest {

    private Application app;
    /**
     * Shadow of the real system service, so fixes simulated on it reach the listeners LocationApi
     * registers.
     */
    private ShadowLocationManager locationManager;
    /**
     * Every fix passed to onLocationChange, in arrival order; JUnit makes a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<Location> received = new ArrayList<>();
    /**
     * Count of onFail calls; each failing lookup in the last-known test adds one.
     */
    private int failures;

    /**
     * One callback instance is handed to every LocationApi and getLastKnownLocation call in a
     * test, so all results land in the same two fields.
     */
    private final LocationApi.Callback callback = new LocationApi.Callback() {
        @Override
        public void onLocationChange(Location location) {
            received.add(location);
        }

        @Override
        public void onFail() {
            failures++;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.resetAppState();
        TestSupport.grantLocationPermissions();
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both providers start enabled, so a test that needs GPS off must turn it off itself, as
        // the drop test does.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void aGpsFixReachesTheCallbackAndIsKeptAsTheLastLocation() {
        LocationApi api = new LocationApi(app, LocationApi.UpdateInterval.HIGH, callback);
        api.requestLocationUpdates();

        Location fix = feed(LocationManager.GPS_PROVIDER, 39.7817, -89.6501, 10);

        assertEquals(1, received.size());
        assertEquals(39.7817, received.get(0).getLatitude(), 1e-6);
        assertEquals(-89.6501, received.get(0).getLongitude(), 1e-6);
        // The time check confirms that getLocation returns the fed fix itself and not some other
        // reading.
        assertEquals(fix.getTime(), api.getLocation().getTime());
        // The stored copy is asserted only to 1e-4, a looser tolerance than the callback's fix.
        Location saved = AppPreferences.getLastLocation(false);
        assertEquals(39.7817, saved.getLatitude(), 1e-4);
        assertEquals(-89.6501, saved.getLongitude(), 1e-4);
    }

    @Test
    public void fixesAreDroppedWhileGpsIsOffAndWhenTheyComeTooFast() {
        LocationApi api = new LocationApi(app, LocationApi.UpdateInterval.HIGH, callback);
        api.requestLocationUpdates();

        // GPS off: a network fix still arrives, but is not taken.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The network fix is simulated but nothing arrives and getLocation stays null, so with GPS
        // off no fix is taken, whatever its provider.
        feed(LocationManager.NETWORK_PROVIDER, 39.70, -89.60, 10);
        assertEquals(0, received.size());
        assertNull(api.getLocation());

        // GPS on: the first fix is taken, one less than 3 s (of wall time) after it is not.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location first = feed(LocationManager.GPS_PROVIDER, 39.78, -89.65, 20);
        // Stamped 10 s after the first but simulated right after it in wall time, so it comes less
        // than 3 s after the first and is dropped; the count stays at 1 and the kept fix is still
        // the first.
        feed(LocationManager.GPS_PROVIDER, 39.79, -89.66, 30);
        assertEquals(1, received.size());
        assertEquals(first.getLatitude(), api.getLocation().getLatitude(), 1e-6);
    }

    @Test
    public void aLastKnownFixIsReportedAndItsAbsenceOrMissingPermissionFails() {
        // No last known fix has been set yet, so this call ends in onFail rather than a location.
        LocationApi.getLastKnownLocation(app, callback);
        idle();
        assertEquals(0, received.size());
        assertEquals(1, failures);

        Location fix = location(LocationManager.GPS_PROVIDER, 39.78, -89.65, 10);
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LocationApi.getLastKnownLocation(app, callback);
        idle();
        assertEquals(1, received.size());
        assertEquals(39.78, received.get(0).getLatitude(), 1e-6);

        // A last known GPS fix now exists, so this third call failing shows that the permission
        // denial alone is enough to fail.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationApi.getLastKnownLocation(app, callback);
        idle();
        assertEquals(1, received.size());
        assertEquals(2, failures);
    }

    /** A fix from the provider, stamped seconds after boot (fed fixes are 10 s apart here). */
    private Location feed(String provider, double lat, double lon, int seconds) {
        Location location = location(provider, lat, lon, seconds);
        // simulateLocation hands the fix to the registered listeners; idle() then runs anything
        // that delivery queued on the main looper.
        locationManager.simulateLocation(location);
        idle();
        return location;
    }

    private static Location location(String provider, double lat, double lon, int seconds) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5f);
        // Wall time and elapsed-realtime get the same offset; for seconds = 20 the fix is stamped
        // now + 20000 ms and elapsed + 20000000000 ns.
        location.setTime(System.currentTimeMillis() + seconds * 1000L);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + TimeUnit.SECONDS.toNanos(seconds));
        return location;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted callbacks have run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

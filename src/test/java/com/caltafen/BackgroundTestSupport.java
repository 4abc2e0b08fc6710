package com.caltafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.caltafen.activity.DrivingActivity;
import com.caltafen.bluetooth.BleService;
import com.caltafen.bluetooth.DrivingProcessor;
import com.caltafen.events.BTStatus;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.user.LoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * What the background jobs' tests share: a clean start, the stand-in server's drivers logged in
 * through LoginManager, and the services run from the intents the app sends.
 */
public final class BackgroundTestSupport {

    /** The stand-in server's driver 101 (truck 11 with an ELD) and 102 (old trucks, GPS only). */
    private static final String DRIVER_FIELDS = " timezone_offset: -6, timezone_id: 5, max_p_c_mileage: 45,"
            + " movement_modes: {PC: true, YM: true},";
    private static final String TRUCK = "{id: 11, name: 'Truck 11', plate: 'IL 11-TRK',"
            + " eld_imei: '356938035643809', eld_serial_number: '12345678901'}";
    private static final String OLD_TRUCK = "{id: 21, name: 'Truck 21 (1998)', plate: 'IL 21-OLD'}";

    public static final String ELD_ADDRESS = "00:1A:7D:DA:71:13";
    public static final String ELD_SERIAL = "12345678901";

    private BackgroundTestSupport() {
    }

    /**
     * Resets the app state, grants location, turns GPS on, holds animation frames to the looper's
     * clock and drops what an earlier test left in the app's static state.
     */
    public static void reset() {
        TestSupport.resetAppState();
        TestSupport.grantLocationPermissions();
        LocationManager lm = (LocationManager) TestSupport.application().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Otherwise each idle() plays the screens' hour-long animations through, clock and all.
        ShadowChoreographer.setPaused(true);
        BleService.mBtStatus = BTStatus.Status.DISCONNECTED;
        DrivingActivity.isRunning = false;
        DrivingProcessor.getNewInstance(TestSupport.application());
    }

    /** Logs the driver in as LoginManager does after the server's reply (no logs yet: a base OFF log). */
    public static Driver logIn(boolean oldTruck, boolean offline) throws Exception {
        int id = oldTruck ? 102 : 101;
        Driver driver = TestSupport.driverFromJson(
                TestSupport.standinDriverJson(id, DRIVER_FIELDS, oldTruck ? OLD_TRUCK : TRUCK));
        driver.setUsername(oldTruck ? "oldtruck@example.com" : "driver@example.com");
        driver.setPassword(oldTruck ? "oldtruck123" : "driver123");
        driver.setDrivingOldTruck(oldTruck);
        List<Vehicle> vehicles = oldTruck
                ? Collections.singletonList(driver.getVehicle()) : new ArrayList<Vehicle>();
        LoginManager.login(null, driver, new ArrayList<>(), vehicles, offline);
        // DB.save writes on the main looper.
        TestSupport.idleMainLooper();
        return driver;
    }

    /** Lets the OS report the service as running (Utils.isServiceRunning asks ActivityManager). */
    public static void reportRunning(Class<? extends Service> service) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(TestSupport.application(), service);
        ActivityManager am = (ActivityManager) TestSupport.application().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(info));
    }

    /** The next service start the app asked for, which must be for this service. */
    public static Intent nextStart(Class<? extends Service> service) {
        Intent intent = shadowOf(TestSupport.application()).getNextStartedService();
        if (intent == null || !intent.getComponent().getClassName().equals(service.getName())) {
            throw new AssertionError("expected a start of " + service.getSimpleName() + ", got " + intent);
        }
        return intent;
    }

    /** Runs the next start the app asked for this service, as the OS would. */
    public static <T extends Service> ServiceController<T> runNextStart(Class<T> service) {
        ServiceController<T> controller = Robolectric.buildService(service, nextStart(service));
        return controller.create().startCommand(0, 1);
    }
}

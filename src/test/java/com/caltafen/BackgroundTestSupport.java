package com.caltafen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.caltafen.activity.DrivingActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BleService;
import com.caltafen.bluetooth.DrivingProcessor;
import com.caltafen.events.BTStatus;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.user.LoginManager;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import io.realm.Realm;

/**
 * What the background jobs' tests share: a clean start, the stand-in server's drivers logged in
 * through LoginManager, the services run from the intents the app sends, and waiting for the app's
 * own threads.
 */
public final class BackgroundTestSupport {

    /** The stand-in server's driver 101 (truck 11 with an ELD) and 102 (old trucks, GPS only). */
    private static final String DRIVER = "{id: %d, name: 'Sam Carter', token: 'standin-token-%d',"
            + " hos_rule: 'cycle_70', timezone_offset: -6, timezone_id: 5, license_number: 'C1234567', jurisdiction: 'IL', max_p_c_mileage: 45,"
            + " movement_modes: {PC: true, YM: true},"
            + " company: {id: 1, name: 'Prairie Line Freight LLC', unit_system: 'imperial',"
            + "  main_office_address: '100 Main St, Springfield, IL 62701, USA'},"
            + " home_terminal: {id: 1, name: 'Springfield Terminal', street: '200 Depot Rd',"
            + "  city: 'Springfield', state: 'IL', zip: '62702', country: 'USA', timezone_id: '5',"
            + "  timezone: {id: 5, name: 'Central Time (US & Canada)', android_tz: 'America/Chicago', offset: -6}},"
            + " vehicle: %s}";
    private static final String TRUCK = "{id: 11, name: 'Truck 11', plate: 'IL 11-TRK',"
            + " eld_imei: '356938035643809', eld_serial_number: '12345678901'}";
    private static final String OLD_TRUCK = "{id: 21, name: 'Truck 21 (1998)', plate: 'IL 21-OLD'}";

    public static final String ELD_ADDRESS = "00:1A:7D:DA:71:13";
    public static final String ELD_SERIAL = "12345678901";

    private BackgroundTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Empties the three Realms and the preferences, gives the phone its id, grants location, turns
     * GPS on, holds animation
     * frames to the looper's clock and drops what an earlier test left in the app's static state.
     */
    public static void reset() {
        for (Realm realm : Arrays.asList(Realm.getDefaultInstance(),
                Realm.getInstance(App.getLogsConfig()), Realm.getInstance(App.getHistoryConfig()))) {
            realm.executeTransaction(Realm::deleteAll);
            realm.close();
        }
        PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
        AppPreferences.getPreferences().edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A phone always has its ANDROID_ID, which the app sends as the device id.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2d6c1a9e0b7d43");
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Otherwise each idle() plays the screens' hour-long animations through, clock and all.
        ShadowChoreographer.setPaused(true);
        BleService.mBtStatus = BTStatus.Status.DISCONNECTED;
        DrivingActivity.isRunning = false;
        DrivingProcessor.getNewInstance(app());
        Info.getInstance().invalidate();
    }

    /** Logs the driver in as LoginManager does after the server's reply (no logs yet: a base OFF log). */
    public static Driver logIn(boolean oldTruck, boolean offline) throws Exception {
        int id = oldTruck ? 102 : 101;
        Driver driver = Driver.fromJson(new JsonParser().parse(String.format(DRIVER, id, id,
                oldTruck ? OLD_TRUCK : TRUCK)).getAsJsonObject());
        driver.setUsername(oldTruck ? "oldtruck@example.com" : "driver@example.com");
        driver.setPassword(oldTruck ? "oldtruck123" : "driver123");
        driver.setDrivingOldTruck(oldTruck);
        List<Vehicle> vehicles = oldTruck
                ? Collections.singletonList(driver.getVehicle()) : new ArrayList<Vehicle>();
        LoginManager.login(null, driver, new ArrayList<>(), vehicles, offline);
        // DB.save writes on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return driver;
    }

    /** Lets the OS report the service as running (Utils.isServiceRunning asks ActivityManager). */
    public static void reportRunning(Class<? extends Service> service) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), service);
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(info));
    }

    /** The next service start the app asked for, which must be for this service. */
    public static Intent nextStart(Class<? extends Service> service) {
        Intent intent = shadowOf(app()).getNextStartedService();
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

    /** Waits up to 10 s for the app's own threads, running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Advances the main looper's clock (Handler delays), running what falls due. */
    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}

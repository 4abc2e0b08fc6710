package com.caltafen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.utils.amazon.AwsEndpoint;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/**
 * What every test shares: a clean app state, the stand-in server with the settings that point at
 * it, a logged-in driver built from JSON as the login reply carries it, and running the main looper
 * and Realm's async transactions.
 */
public final class TestSupport {

    public static final String API_URL_PROPERTY = "caltafen.api.url";
    /** A loopback port nothing listens on: with no stand-in server running, calls fail at once. */
    public static final String CLOSED_LOOPBACK_URL = "http://127.0.0.1:9";
    public static final String DEVICE_ANDROID_ID = "5f2d6c1a9e0b7d43";

    /** The stand-in server's truck 11, without an ELD. */
    public static final String STANDIN_TRUCK = "{id: 11, name: 'Truck 11', plate: 'IL 11-TRK'}";

    private static final long WAIT_TIMEOUT_MILLIS = 15000;

    /** The running servers, newest first, each with the two settings it replaced. */
    private static final Deque<RunningServer> runningServers = new ArrayDeque<>();

    private TestSupport() {
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- clean state ----

    /**
     * Empties the three Realms and both preferences files, gives EventBus a new default bus, gives
     * the phone its ANDROID_ID, switches ButterKnife's debounce back on, drops the cached Info and,
     * with no stand-in server running, points the API at a closed loopback port.
     */
    public static void resetAppState() {
        for (RealmConfiguration config : new RealmConfiguration[]{
                null, App.getLogsConfig(), App.getHistoryConfig()}) {
            try (Realm realm = config == null ? Realm.getDefaultInstance() : Realm.getInstance(config)) {
                realm.executeTransaction(Realm::deleteAll);
            }
        }
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().clear().commit();
        App.getContext().getSharedPreferences(AppPreferences.BT_PREFERENCES, Context.MODE_PRIVATE)
                .edit().clear().commit();
        // A new bus: the screens and apps of earlier tests stay registered with the old one.
        setStaticField(EventBus.class, "defaultInstance", null);
        EventBus.getDefault().register(App.getContext());
        // A phone always has its ANDROID_ID, which the app sends as the device id; Robolectric's has none.
        Settings.Secure.putString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID,
                DEVICE_ANDROID_ID);
        // ButterKnife's debounce is switched back on by a post that an earlier test may have left unrun.
        setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Info.getInstance().invalidate();
        synchronized (TestSupport.class) {
            if (runningServers.isEmpty()) {
                System.setProperty(API_URL_PROPERTY, CLOSED_LOOPBACK_URL);
            }
        }
    }

    public static void grantLocationPermissions() {
        shadowOf(application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void setStaticField(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- stand-in server ----

    /** Starts a new stand-in server (it keeps what it is sent) and points the API and AWS settings at it. */
    public static synchronized BackendServer startServer() throws IOException {
        BackendServer server = BackendServer.start(0);
        runningServers.push(new RunningServer(server, System.getProperty(API_URL_PROPERTY),
                System.getProperty(AwsEndpoint.PROPERTY)));
        System.setProperty(API_URL_PROPERTY, server.url());
        System.setProperty(AwsEndpoint.PROPERTY, server.url());
        return server;
    }

    /** Stops the newest server and puts back the settings it replaced. */
    public static synchronized void stopServer() {
        RunningServer running = runningServers.pop();
        running.server.stop();
        restoreProperty(API_URL_PROPERTY, running.previousApiUrl);
        restoreProperty(AwsEndpoint.PROPERTY, running.previousAwsEndpoint);
    }

    /** For a @ClassRule: a stand-in server for the whole test class, started and stopped as above. */
    public static final class StandinServerRule extends ExternalResource {
        private BackendServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            stopServer();
        }

        public BackendServer server() {
            return server;
        }
    }

    private static void restoreProperty(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private static final class RunningServer {
        final BackendServer server;
        final String previousApiUrl;
        final String previousAwsEndpoint;

        RunningServer(BackendServer server, String previousApiUrl, String previousAwsEndpoint) {
            this.server = server;
            this.previousApiUrl = previousApiUrl;
            this.previousAwsEndpoint = previousAwsEndpoint;
        }
    }

    // ---- logged-in driver ----

    /**
     * The stand-in server's driver (101 with truck 11, 102 with the old trucks) as its login reply
     * has it; extraFields (each followed by a comma) and the vehicle vary by test.
     */
    public static String standinDriverJson(int driverId, String extraFields, String vehicle) {
        return "{id: " + driverId + ", name: 'Sam Carter', token: 'standin-token-" + driverId + "',"
                + " hos_rule: 'cycle_70', license_number: 'C1234567', jurisdiction: 'IL'," + extraFields
                + " company: {id: 1, name: 'Prairie Line Freight LLC', unit_system: 'imperial',"
                + "  main_office_address: '100 Main St, Springfield, IL 62701, USA'},"
                + " home_terminal: {id: 1, name: 'Springfield Terminal', email: 'terminal@example.com',"
                + "  street: '200 Depot Rd', city: 'Springfield', state: 'IL', zip: '62702', country: 'USA',"
                + "  timezone_id: '5', timezone: {id: 5, name: 'Central Time (US & Canada)',"
                + "  android_tz: 'America/Chicago', offset: -6}},"
                + " vehicle: " + vehicle + "}";
    }

    public static Driver driverFromJson(String json) {
        return Driver.fromJson(new JsonParser().parse(json).getAsJsonObject());
    }

    /** Logs the driver in as the login does (Driver.saveInfo, then DB.save) and waits for the write. */
    public static Driver logInDriver(Driver driver) throws Exception {
        driver.saveInfo();
        DB.save(driver);
        flushMainLooperAndAsyncTransactions();
        return driver;
    }

    public static Driver logInDriver(String json) throws Exception {
        return logInDriver(driverFromJson(json));
    }

    /** A duty event from EventGenerator; a null end leaves it open (current). */
    public static StatusEvent dutyEvent(Config.DutyStatus status, DateTime from, DateTime to) {
        StatusEvent event = EventGenerator.getDutyEvent(status);
        event.setStartTime(from.getMillis());
        event.setEndTime(to == null ? 0 : to.getMillis());
        return event;
    }

    public static StatusEvent dutyEvent(Config.DutyStatus status, DateTime from, DateTime to, String location) {
        StatusEvent event = dutyEvent(status, from, to);
        event.setLocation(location);
        return event;
    }

    // ---- looper and background work ----

    /** Runs what is due on the main looper (DB.save, for one, writes there). */
    public static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock (Handler delays), running what falls due. */
    public static void idleMainLooperFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Runs what the code posted to the main looper and what it queued as async transactions (they
     * run one at a time, in order), a few rounds, as their callbacks post again.
     */
    public static void flushMainLooperAndAsyncTransactions() {
        for (int round = 0; round < 3; round++) {
            idleMainLooper();
            CountDownLatch done = new CountDownLatch(1);
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransactionAsync(r -> done.countDown());
            }
            try {
                if (!done.await(10, TimeUnit.SECONDS)) {
                    throw new AssertionError("async transactions did not finish");
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idleMainLooper();
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_TIMEOUT_MILLIS;
        while (true) {
            idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor("condition", condition);
    }

    // ---- screens ----

    /** Clicks, then lets ButterKnife's debounce reset before the next click. */
    public static void clickAndIdle(View view) {
        view.performClick();
        idleMainLooper();
    }

    /** One stroke across a signature pad. */
    public static void drawStroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }
}

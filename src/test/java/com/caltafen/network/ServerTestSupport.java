package com.caltafen.network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.caltafen.App;
import com.caltafen.Preferences;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.DayLogUpdate;
import com.caltafen.db.Dvir;
import com.caltafen.db.Form;
import com.caltafen.db.HosViolation;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.StatusEventHistory;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.TrailerInspection;
import com.caltafen.db.VehicleDefect;
import com.caltafen.db.VehicleInspection;
import com.caltafen.db.driving_data.Metric;
import com.caltafen.db.history.DayLogHistory;
import com.caltafen.logger.AppLog;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.LoginService;
import com.caltafen.network.api.responses.Company;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.amazon.AwsEndpoint;
import com.caltafen.utils.dot.DotInspection;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import org.greenrobot.eventbus.EventBus;

import standin.BackendServer;

/**
 * The stand-in server, a clean app state, and a login through LoginService, for the tests of the
 * back-end jobs. start() points the two settings at a new server; stop() puts back what they were,
 * so other test classes keep their own server.
 */
final class ServerTestSupport {

    static final String EMAIL = "driver@example.com";
    static final String PASSWORD = "driver123";
    static final int DRIVER_ID = 101;

    private static final String API_PROPERTY = "caltafen.api.url";
    private static final Class<?>[] MODELS = {DayLog.class, StatusEvent.class, Form.class, Dvir.class,
            TrailerDvir.class, VehicleDefect.class, TrailerDefect.class, HosViolation.class, DayLogUpdate.class,
            DayLogHistory.class, StatusEventHistory.class, Driver.class, HomeTerminal.class, Timezone.class,
            Company.class, Vehicle.class, VehicleInspection.class, TrailerInspection.class, DotInspection.class,
            AppLog.class, Metric.class};

    private static BackendServer server;
    private static String savedApi;
    private static String savedAws;

    private ServerTestSupport() {
    }

    /** Starts a fresh server (it keeps what it is sent) and points the app at it. */
    static synchronized BackendServer start() throws IOException {
        server = BackendServer.start(0);
        savedApi = System.getProperty(API_PROPERTY);
        savedAws = System.getProperty(AwsEndpoint.PROPERTY);
        System.setProperty(API_PROPERTY, server.url());
        System.setProperty(AwsEndpoint.PROPERTY, server.url());
        return server;
    }

    static synchronized void stop() {
        server.stop();
        set(API_PROPERTY, savedApi);
        set(AwsEndpoint.PROPERTY, savedAws);
    }

    private static void set(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    /** Empties the three Realms, the preferences and EventBus's sticky events; sets the device id. */
    @SuppressWarnings("unchecked")
    static void clear() {
        for (RealmConfiguration config : new RealmConfiguration[]{null, App.getLogsConfig(), App.getHistoryConfig()}) {
            try (Realm realm = config == null ? Realm.getDefaultInstance() : Realm.getInstance(config)) {
                realm.executeTransaction(r -> {
                    for (Class<?> model : MODELS) {
                        r.where((Class<RealmModel>) model).findAll().deleteAllFromRealm();
                    }
                });
            }
        }
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().clear().commit();
        App.getContext().getSharedPreferences(AppPreferences.BT_PREFERENCES, Context.MODE_PRIVATE)
                .edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();
        // A device always has one; Robolectric leaves it unset.
        Settings.Secure.putString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "backend-test-device");
    }

    /** Logs the seed driver in through LoginService with no activity (a new truck needs none); returns the current log. */
    static DayLog login() {
        new LoginService(null, false).login(EMAIL, PASSWORD, false, false);
        waitFor(() -> Preferences.isDriverLoggedIn() && DB.getCurrentLogOrNull() != null);
        return DB.getCurrentLog();
    }

    /** Runs the main looper until the condition holds, while other threads do their work. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

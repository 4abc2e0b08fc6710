package com.caltafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.caltafen.activity.LoginActivity;
import com.caltafen.activity.MainActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.utils.amazon.AwsEndpoint;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/**
 * Shared by the login and main screen tests: the stand-in server, a clean state, and a login
 * through LoginActivity's form.
 */
public final class LoginTestSupport {

    public static final String EMAIL = "driver@example.com";
    public static final String PASSWORD = "driver123";
    public static final String OLD_TRUCK_EMAIL = "oldtruck@example.com";
    public static final String OLD_TRUCK_PASSWORD = "oldtruck123";

    private static BackendServer server;

    private LoginTestSupport() {
    }

    /** Starts the stand-in server once per JVM and points the app's settings at it. */
    public static synchronized BackendServer server() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("caltafen.api.url", server.url());
            System.setProperty(AwsEndpoint.PROPERTY, server.url());
        }
        return server;
    }

    /** Empties the three Realms, the preferences and EventBus's sticky events. */
    public static void clear() throws Exception {
        server();
        for (RealmConfiguration config : new RealmConfiguration[]{
                null, App.getLogsConfig(), App.getHistoryConfig()}) {
            try (Realm realm = config == null ? Realm.getDefaultInstance() : Realm.getInstance(config)) {
                realm.executeTransaction(Realm::deleteAll);
            }
        }
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().clear().commit();
        App.getContext().getSharedPreferences(AppPreferences.BT_PREFERENCES, Context.MODE_PRIVATE)
                .edit().clear().commit();
        // A new bus: the screens of earlier tests stay registered with the old one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife's debounce is switched back on by a post that an earlier test may have left
        // unrun.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        Info.getInstance().invalidate();
        // A device always has an id; Robolectric's has none.
        Settings.Secure.putString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID,
                "robolectric-device");
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(BooleanSupplier condition) {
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

    /** Waits for the next activity the given one starts, passing over a permission request. */
    public static Intent nextStarted(android.app.Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }

    /** Waits for a shown dialog that holds the given view (a progress dialog may come first). */
    public static AlertDialog dialogWith(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Starts LoginActivity and fills its form. */
    public static LoginActivity fillLoginForm(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        return activity;
    }

    /** Logs the seed driver in through the form and returns the MainActivity that follows. */
    public static MainActivity loginToMain() {
        LoginActivity login = fillLoginForm(EMAIL, PASSWORD);
        login.findViewById(R.id.login).performClick();
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}

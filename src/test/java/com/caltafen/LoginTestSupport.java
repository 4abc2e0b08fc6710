package com.caltafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.caltafen.activity.LoginActivity;
import com.caltafen.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared by the login and main screen tests: a login through LoginActivity's form.
 */
public final class LoginTestSupport {

    public static final String EMAIL = "driver@example.com";
    public static final String PASSWORD = "driver123";
    public static final String OLD_TRUCK_EMAIL = "oldtruck@example.com";
    public static final String OLD_TRUCK_PASSWORD = "oldtruck123";

    private LoginTestSupport() {
    }

    /** Waits for the next activity the given one starts, passing over a permission request. */
    public static Intent nextStarted(android.app.Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }

    /** Waits for a shown dialog that holds the given view (a progress dialog may come first). */
    public static AlertDialog dialogWith(int viewId) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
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

/*
 * Drives the login screen under Robolectric and checks where each login path leads: the launcher
 * form, a login with the right password, a refused password and a rejected email, the old-truck
 * vehicle pick, an offline login, and the offer to connect an ELD. Each test builds a
 * LoginActivity or gets a filled one from LoginTestSupport, clicks login, and then reads
 * Preferences, toasts and the next started activity. App state is reset both before and after
 * every test, so no test depends on what an earlier one left behind.
 */
package com.caltafen.activity;

import static com.caltafen.LoginTestSupport.fillLoginForm;
import static com.caltafen.LoginTestSupport.nextStarted;
import static com.caltafen.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.LoginTestSupport;
import com.caltafen.TestSupport;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.user.LogoutManager;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * As a class rule, one StandinServerRule instance wraps the whole class rather than being set
     * up again for each test.
     */
    @ClassRule
    public static final TestSupport.StandinServerRule standinServer = new TestSupport.StandinServerRule();

    // After as well: the screens left started stay registered with the bus of this test.
    @Before
    @After
    public void clear() {
        TestSupport.resetAppState();
    }

    /**
     * Every test clicks the login button through this helper, so how the button is found and
     * clicked lives in one place.
     */
    private static void clickLogin(LoginActivity activity) {
        TestSupport.clickAndIdle(activity.findViewById(R.id.login));
    }

    @Test
    public void launcherShowsTheFormUntilADriverIsLoggedIn() {
        // Uses the package's launch intent, so the activity is built as the home screen would
        // start it.
        Intent launch = App.getContext().getPackageManager().getLaunchIntentForPackage("com.caltafen");
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertFalse(form.isFinishing());
        // With no driver logged in, the form stays open and requests exactly
        // Config.requiredLocationPermissions, in that order, since assertArrayEquals compares
        // position by position.
        assertArrayEquals(Config.requiredLocationPermissions,
                shadowOf(form).getLastRequestedPermission().requestedPermissions);

        // After a login, the same launch intent makes the form finish at once and forward to
        // MainActivity.
        LoginTestSupport.loginToMain();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightPasswordLogsInAndDownloadsBeforeMain() {
        LoginActivity login = fillLoginForm(LoginTestSupport.EMAIL, LoginTestSupport.PASSWORD);
        clickLogin(login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A successful login must leave driver id 101 in Preferences, along with the logged-in and
        // downloaded flags.
        assertEquals(101, Preferences.getDriverId());
        assertTrue(Preferences.isDriverLoggedIn());
        assertTrue(Preferences.isInitialDataDownloaded());
        // This login went through the server, so the offline flag must stay false.
        assertFalse(Preferences.isLoggedOffline());
    }

    // The server's refusal, and the form's own check
    @Test
    public void wrongPasswordShowsServerMessageAndBadEmailIsNotSent() {
        LoginActivity login = fillLoginForm(LoginTestSupport.EMAIL, "wrong");
        clickLogin(login);
        // The toast carries the server's message and can arrive after the click returns, so the
        // test waits for its exact text.
        waitFor(() -> "Wrong email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Preferences.isDriverLoggedIn());

        // An empty email must fail the form's own check: the field shows error_invalid_email and
        // the screen stays open.
        EditText email = login.findViewById(R.id.email);
        email.setText("");
        // Clearing the earlier toast means a null latest toast afterwards shows the second click
        // sent no request.
        ShadowToast.reset();
        clickLogin(login);
        assertEquals(login.getString(R.string.error_invalid_email), email.getError().toString());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void oldTruckDriverPicksAVehicle() {
        // The old-truck account with the box checked must lead to a vehicle picker rather than
        // straight to MainActivity.
        LoginActivity login = fillLoginForm(LoginTestSupport.OLD_TRUCK_EMAIL,
                LoginTestSupport.OLD_TRUCK_PASSWORD);
        ((CheckBox) login.findViewById(R.id.old_truck)).setChecked(true);
        clickLogin(login);
        AlertDialog pick = LoginTestSupport.dialogWith(R.id.list);
        RecyclerView list = pick.findViewById(R.id.list);
        // The list fills asynchronously, so the test waits for row 0 to be bound before clicking
        // it.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(Preferences.isOldTruck());
        // Row 0 of the picker is expected to be the vehicle with id 21.
        assertEquals(21, Preferences.getVehicle().getId());
    }

    @Test
    public void offlineLoginChecksTheDriverStoredOnTheDevice() {
        // Logging in online and then out leaves a driver stored on the device, which the offline
        // login is checked against.
        LoginTestSupport.loginToMain();
        LogoutManager.logout();
        ConnectivityManager connectivity =
                (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        LoginActivity login = fillLoginForm(LoginTestSupport.EMAIL, "wrong");
        clickLogin(login);
        // The wrong password must be refused with login_offline_failed, and this toast is already
        // set when clickLogin returns.
        assertEquals(login.getString(R.string.login_offline_failed), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.password)).setText(LoginTestSupport.PASSWORD);
        clickLogin(login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(Preferences.isDriverLoggedIn());
        assertTrue(Preferences.isLoggedOffline());
    }

    // From the login screen: cancelling the ELD picker offers the connection again
    @Test
    public void cancelledEldPickerOffersToConnectAgain() {
        // Turns Bluetooth on, reports LE support and grants the location permissions, so the
        // screen goes past its permission request to the ELD picker.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(App.getContext().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((Application) App.getContext()).grantPermissions(Config.requiredLocationPermissions);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the main looper ten seconds ahead so the picker dialog, showing its empty text, is
        // up before the test cancels it.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        LoginTestSupport.dialogWith(R.id.empty_text).getButton(DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        ShadowLooper.idleMainLooper();

        // Once the picker is cancelled, the connect button must be visible, and clicking it hides
        // it again.
        View connect = login.findViewById(R.id.connect_eld);
        assertEquals(View.VISIBLE, connect.getVisibility());
        connect.performClick();
        assertEquals(View.GONE, connect.getVisibility());
    }
}

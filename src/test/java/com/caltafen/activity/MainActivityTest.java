/*
 * Checks MainActivity's pages after a login. It covers the logs page and duty status changes,
 * earlier days and their details, the recap after an HOS check, the profile's driver, terminal,
 * cycle, vehicle and Bluetooth options, the toolbar status, DOT inspection and log requests,
 * logout, and claiming unidentified driving. Most tests start from loginToMain, move between pages
 * with showPage, and read views by id. As the tests use them, page 0 holds the logs, 1 the recap,
 * 2 the DOT inspection and 3 the profile. Data saved through DB or posted on the default EventBus
 * reaches the screen, and the tests either idle the looper or wait before asserting.
 */
package com.caltafen.activity;

import static com.caltafen.LoginTestSupport.dialogWith;
import static com.caltafen.LoginTestSupport.loginToMain;
import static com.caltafen.LoginTestSupport.nextStarted;
import static com.caltafen.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltafen.LoginTestSupport;
import com.caltafen.TestSupport;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BleService;
import com.caltafen.bluetooth.BtProvider;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.BTStatus;
import com.caltafen.events.ConnectionEvent;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.fragments.LogsFragment;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.unidentified.UIDProcessor;
import com.caltafen.unidentified.UIDRepository;
import com.caltafen.utils.dot.DotInspection;
import com.caltafen.utils.hos.HosChecker;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * As a class rule, one StandinServerRule instance wraps all tests in the class.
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
     * Rows are bound asynchronously, so the test waits for the holder at position before clicking
     * its item view; waitFor's limit decides how long a missing row is awaited.
     */
    private static void clickRow(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Stores a copy of the current log, with no events, as a log of three days ago. */
    private static DayLog storePastLog() {
        // The log is taken from DB.getCurrentLog and given the id "past-log" before saving.
        DayLog past = DB.getCurrentLog();
        past.setId("past-log");
        // 3 * 24 * 3600 * 1000L is 259,200,000 ms, three days before now. The L makes the
        // arithmetic long, though this product would also fit in an int.
        past.setLogDate(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        past.setEvents(new ArrayList<StatusEvent>());
        DB.save(past);
        // Idling lets whatever the save posted to the main looper run before the caller reads the
        // screen.
        ShadowLooper.idleMainLooper();
        return past;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if the id is not in the current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logsPageShowsTodaysStatusAfterLogin() {
        MainActivity main = loginToMain();
        // Right after login the pager shows page 0, and a driver with no events yet shows OFF and
        // Off Duty.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("OFF", text(main, R.id.status_icon));
        assertEquals("Off Duty", text(main, R.id.status));
    }

    @Test
    public void dutyStatusChangedFromLogsPageShowsOnReturn() {
        MainActivity main = loginToMain();
        main.findViewById(R.id.current_driver_status).performClick();
        ShadowActivity.IntentForResult request;
        // Plain starts (the login's) are listed too, with request code -1.
        do {
            request = shadowOf(main).getNextStartedActivityForResult();
        } while (request.requestCode == -1);
        // The status change must be started for a result with CHANGE_DUTY_STATUS_REQUEST, since
        // that code is what the later result is matched on.
        assertEquals(LogsFragment.CHANGE_DUTY_STATUS_REQUEST, request.requestCode);

        // Robolectric only records the start, so the test builds ChangeStatusActivity from the
        // recorded intent itself.
        ChangeStatusActivity change = Robolectric.buildActivity(ChangeStatusActivity.class,
                request.intent).setup().get();
        // Choosing the ON circle, entering a location and saving must finish the screen with a
        // result code.
        change.findViewById(R.id.on_circle).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) change.findViewById(R.id.location)).setText("Springfield, IL");
        change.findViewById(R.id.save).performClick();
        assertTrue(change.isFinishing());

        // Hands that result code back to MainActivity as if the change screen had returned, after
        // which the icon must read ON.
        shadowOf(main).receiveResult(request.intent, shadowOf(change).getResultCode(), null);
        assertEquals("ON", text(main, R.id.status_icon));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void earlierDaysShowUnderTodaysChartAndOpenTheirDetails() {
        MainActivity main = loginToMain();
        storePastLog();
        // Posting UpdateUiEvent makes the page reload, so the stored past log appears as row 0 and
        // opens LogDetailsActivity.
        EventBus.getDefault().post(new UpdateUiEvent());

        clickRow(main.findViewById(R.id.recycler_view), 0);
        assertEquals(LogDetailsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void recapPageShowsTheRuleAfterHosCheck() {
        MainActivity main = loginToMain();
        // The HOS check runs before the recap page is shown. The page fills its rule name later,
        // so the test waits for non-empty text and then matches it to the selected cycle.
        new HosChecker().checkDriverCycleViolations(false);
        main.showPage(1);
        waitFor(() -> !text(main, R.id.hos_rule_name).isEmpty());
        assertEquals(Preferences.getSelectedHosCycle().getRuleName(), text(main, R.id.hos_rule_name));
    }

    @Test
    public void profilePageShowsDriverAndOpensPrivacyPolicy() {
        MainActivity main = loginToMain();
        main.showPage(3);
        // The driver's name and plate come from the data the login left.
        assertEquals("Sam Carter", text(main, R.id.driver_name));
        assertEquals("IL 11-TRK", text(main, R.id.vehicle_plate));

        main.findViewById(R.id.privacy_policy).performClick();
        // The privacy policy link must start an intent whose data is the privacy_policy_url
        // string.
        assertEquals(main.getString(R.string.privacy_policy_url),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void profileSavesHomeTerminalAndCycle() {
        // Stores a home terminal with id 2, in the Eastern zone, before login, so the terminal
        // spinner lists it; the test expects it at position 1.
        DB.save(HomeTerminal.fromJson(new JsonParser().parse("{\"id\": 2, \"name\": \"Dayton\","
                + " \"timezone\": {\"id\": 4, \"name\": \"Eastern\", \"offset\": -5}}").getAsJsonObject()));
        MainActivity main = loginToMain();
        main.showPage(3);

        ((Spinner) main.findViewById(R.id.home_terminals)).setSelection(1);
        // A spinner selection reaches its listener later, so the test waits for the preference and
        // then checks that the current log took the same terminal.
        waitFor(() -> Preferences.getSelectedTerminalId() == 2);
        assertEquals(2, DB.getCurrentLog().getTerminalId());

        ((Spinner) main.findViewById(R.id.spinnerHosCycles)).setSelection(0);
        waitFor(() -> "cycle_60".equals(Preferences.getSelectedHosCycle().getId()));
        assertEquals("cycle_60", DB.getCurrentLog().getHOS());
    }

    // Through the old-truck login
    @Test
    public void oldTruckDriverSwitchesVehicleOnProfile() {
        // The vehicle switch is tested after the old-truck login and its vehicle pick.
        LoginActivity login = LoginTestSupport.fillLoginForm(
                LoginTestSupport.OLD_TRUCK_EMAIL, LoginTestSupport.OLD_TRUCK_PASSWORD);
        ((CheckBox) login.findViewById(R.id.old_truck)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        AlertDialog pick = dialogWith(R.id.list);
        clickRow(pick.findViewById(R.id.list), 0);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Builds MainActivity from the intent the login recorded, since Robolectric does not
        // launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();

        main.showPage(3);
        // The overlay on the vehicle name opens a second picker. Row 1 is expected to be vehicle
        // 22, with plate IL 22-OLD.
        main.findViewById(R.id.vehicle_name_overlay).performClick();
        AlertDialog other = dialogWith(R.id.list);
        clickRow(other.findViewById(R.id.list), 1);
        other.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Preferences.getVehicle().getId() == 22);
        assertEquals("IL 22-OLD", text(main, R.id.vehicle_plate));
    }

    // The Bluetooth options, and the restart they post
    @Test
    public void standardBtOptionRestartsTheEldConnection() {
        MainActivity main = loginToMain();
        // Bluetooth is turned on and a paired MAC is saved, so a connection restart has a device
        // to start on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppPreferences.savePairedDeviceMac("00:11:22:33:44:55");
        main.showPage(3);

        ((CheckBox) main.findViewById(R.id.use_obd_speed_only_checkbox)).setChecked(true);
        assertTrue(AppPreferences.isUseObdSpeedOnly());
        ((CheckBox) main.findViewById(R.id.use_standard_bt_checkbox)).setChecked(true);
        assertEquals(BtProvider.BtType.SPP, AppPreferences.getBtConnectionType());
        // The restart is not immediate. One second of looper time is enough for BleService to be
        // started with the "start" action.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(BleService.class.getName(), start.getComponent().getClassName());
        assertEquals("start", start.getAction());
    }

    @Test
    public void toolbarShowsBtStatusAndNoInternetStrip() {
        MainActivity main = loginToMain();
        // Before any event the toolbar reads bt_disconnected. A CONNECTED BTStatus changes it to
        // bt_connected with no idling needed.
        assertEquals(main.getString(R.string.bt_disconnected), text(main, R.id.rightText));
        EventBus.getDefault().post(new BTStatus(BTStatus.Status.CONNECTED));
        assertEquals(main.getString(R.string.bt_connected), text(main, R.id.rightText));

        EventBus.getDefault().post(new ConnectionEvent(false));
        // The no-internet strip shows after looper time passes, and two seconds is enough.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_internet).getVisibility());
    }

    @Test
    public void dotInspectionOpensAndLeavesOnlyWithThePassword() {
        MainActivity main = loginToMain();
        main.showPage(2);
        // Begin inspection starts DotDetailsActivity, which is built here from the recorded
        // intent; its pager must hold exactly one page.
        main.findViewById(R.id.begin_inspection).performClick();
        DotDetailsActivity dot = Robolectric.buildActivity(DotDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) dot.findViewById(R.id.dotDetailsViewPager)).getAdapter().getCount());

        // Back asks for a password: a wrong one keeps the inspection open, and the login password
        // finishes it.
        dot.onBackPressed();
        AlertDialog ask = dialogWith(R.id.password);
        ((EditText) ask.findViewById(R.id.password)).setText("wrong");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dot.isFinishing());
        ((EditText) ask.findViewById(R.id.password)).setText(LoginTestSupport.PASSWORD);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dot.isFinishing());
    }

    @Test
    public void dotLogsAreRequestedForAnEmail() {
        MainActivity main = loginToMain();
        main.showPage(2);
        // Sending logs asks for an email, and the request_submitted toast arrives asynchronously,
        // so the test waits for it.
        main.findViewById(R.id.send_logs).performClick();
        AlertDialog send = dialogWith(R.id.email);
        ((EditText) send.findViewById(R.id.email)).setText("officer@example.com");
        send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> main.getString(R.string.request_submitted).equals(ShadowToast.getTextOfLatestToast()));
        // try-with-resources closes the Realm instance opened for this check. The first stored
        // DotInspection must carry the entered email.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("officer@example.com", realm.where(DotInspection.class).findFirst().getEmail());
        }
    }

    @Test
    public void logoutFromProfileAsksToSignOldLogsFirst() {
        MainActivity main = loginToMain();
        // The past log is stored unsigned, which is what the first logout stops on.
        DayLog past = storePastLog();
        main.showPage(3);

        // Confirming the message dialog leads to page 0 rather than to the login screen.
        main.findViewById(R.id.logout).performClick();
        dialogWith(android.R.id.message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == 0);

        // Once the past log has a signature URL, the next logout goes straight to LoginActivity
        // with no dialog answered, and it clears the logged-in flag.
        past.setSignatureUrl("https://example.com/signature.jpg");
        DB.save(past);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.logout).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(Preferences.isDriverLoggedIn());
    }

    @Test
    public void unidentifiedDrivingIsClaimedAfterLogin() {
        // Records unidentified driving before any login. The last duty event's start is moved a
        // minute back and saved before the period ends, so the period spans a minute.
        UIDProcessor.startUnidentifiedDriving();
        ShadowLooper.idleMainLooper();
        DayLog unidentified = UIDRepository.getLogs().get(0);
        unidentified.getLastDutyEvent().setStartTime(System.currentTimeMillis() - 60000L);
        DB.save(unidentified);
        ShadowLooper.idleMainLooper();
        UIDProcessor.endUnidentifiedDriving();

        loginToMain();
        // After login, a review dialog lists unidentified logs. Picking row 0 and accepting claims
        // that log.
        AlertDialog review = dialogWith(R.id.list);
        clickRow(review.findViewById(R.id.list), 0);
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The claim finishes asynchronously. Afterwards the current log must have driving events,
        // and the unidentified log must lose them.
        waitFor(Preferences::isUidChecked);
        assertFalse(DB.getCurrentLog().getDrivingEvents().isEmpty());
        waitFor(() -> UIDRepository.getLogs().get(0).getDrivingEvents().isEmpty());
    }
}

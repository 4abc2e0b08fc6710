/*
 * Tests the day-details screen with its log, form, DVIR and sign tabs, for yesterday's log and
 * today's log built by DetailsTestSupport.login. Screens started for a result are not launched by
 * Robolectric. The tests read the recorded intent, start ChangeStatusActivity themselves with
 * start(), and then hand the result back to the day screen with receiveResult. Static helpers such
 * as open, showTab, text, type and assertSyncStarted are shared with DvirActivityTest.
 */
package com.caltafen.activity;

import static com.caltafen.TestSupport.clickAndIdle;
import static com.caltafen.activity.DetailsTestSupport.clickRow;
import static com.caltafen.activity.DetailsTestSupport.currentLogId;
import static com.caltafen.TestSupport.drawStroke;
import static com.caltafen.activity.DetailsTestSupport.fragment;
import static com.caltafen.TestSupport.idleMainLooper;
import static com.caltafen.activity.DetailsTestSupport.pastLogId;
import static com.caltafen.activity.DetailsTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.fragments.DvirFragment;
import com.caltafen.fragments.FormFragment;
import com.caltafen.fragments.LogFragment;
import com.caltafen.fragments.SignFragment;
import com.caltafen.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp") // a phone on which the day's events show under the chart
public class LogDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with a reset app, a logged-in driver and both day logs.
        DetailsTestSupport.login();
    }

    @After
    public void tearDown() {
        // Destroys both the day screens and the ChangeStatusActivity screens the tests started.
        DetailsTestSupport.closeAll();
    }

    @Test
    public void viewingAPastDayShowsItsSummaryAndEvents() {
        LogDetailsActivity activity = open(pastLogId);

        View log = fragment(activity, LogFragment.class).getView();
        // The title is the log date formatted as, for example, "March 05, 2024".
        assertEquals(Utils.formatDate(DB.getLog(pastLogId).getLogDate(), "MMMM dd, yyyy"),
                activity.getSupportActionBar().getTitle().toString());
        // Worked value: the ON event runs from 06:00 to 14:30, which is 510 minutes, shown as 8 h
        // 30 min.
        assertEquals("8 h 30 min", text(log, R.id.hours_worked));
        assertEquals(App.getStr(R.string.log_no_dvir), text(log, R.id.dvir));
        // Shown because yesterday's log was never sent.
        assertEquals(View.VISIBLE, log.findViewById(R.id.no_sync).getVisibility());
        assertEquals(Arrays.asList("OFF", "ON", "OFF"), rows(events(activity)));
    }

    @Test
    public void tappingAnEventOpensItReadOnly() {
        LogDetailsActivity activity = open(pastLogId);

        // Row 1 is the ON event, between the two OFF events.
        clickRow(events(activity), 1);

        // The row opens ChangeStatusActivity for a result, with the LOG_EDIT request code and VIEW
        // mode.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LogFragment.LOG_EDIT, request.requestCode);
        assertEquals(ChangeStatusActivity.UiMode.VIEW,
                request.intent.getSerializableExtra(ChangeStatusActivity.EXTRA_UI_MODE));
        // The recorded intent is started by hand, since Robolectric does not launch it.
        ChangeStatusActivity view = start(ChangeStatusActivity.class, request.intent);
        assertEquals(App.getStr(R.string.title_view_duty_status), view.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, view.findViewById(R.id.save).getVisibility());
        // In view mode the ON circle shows the event's status but cannot be tapped.
        assertFalse(view.findViewById(R.id.on_circle).isEnabled());
        assertTrue(view.findViewById(R.id.on_circle).isSelected());
    }

    @Test
    public void editingAPastEventSavesANewVersionAndRefreshesTheDay() {
        LogDetailsActivity activity = open(pastLogId);
        clickRow(events(activity), 1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ChangeStatusActivity edit = start(ChangeStatusActivity.class, request.intent);

        // The edit menu item switches the screen from viewing to editing.
        shadowOf(edit).clickMenuItem(R.id.edit);
        clickAndIdle(edit.findViewById(R.id.sb_circle));
        clickAndIdle(edit.findViewById(R.id.save));

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The database already holds the change before the day screen gets its result.
        assertEquals(Arrays.asList(Config.DutyStatus.OFF, Config.DutyStatus.SB, Config.DutyStatus.OFF),
                statuses(DB.getLog(pastLogId)));
        // The list refreshes only after this result is handed back and the looper idled.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idleMainLooper();
        assertEquals(Arrays.asList("OFF", "SB", "OFF"), rows(events(activity)));
    }

    @Test
    public void markingAPastEventAsYardMoveAloneIsSaved() {
        LogDetailsActivity activity = open(pastLogId);
        clickRow(events(activity), 1);
        ChangeStatusActivity edit = start(ChangeStatusActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent);

        shadowOf(edit).clickMenuItem(R.id.edit);
        clickAndIdle(edit.findViewById(R.id.yard_move_checkbox));
        clickAndIdle(edit.findViewById(R.id.save));

        // Index 1 is the edited ON event; it gets the yard move mode.
        assertEquals(Config.MovementMode.YARD_MOVE, DB.getLog(pastLogId).getDutyEvents().get(1).getMovementMode());
    }

    @Test
    public void theCurrentEventCannotBeEdited() {
        // Today's log has one OFF event with no end, so row 0 is the current event.
        LogDetailsActivity activity = open(currentLogId);
        clickRow(events(activity), 0);
        ChangeStatusActivity view = start(ChangeStatusActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent);

        // Editing is refused with a toast, and the save button stays hidden.
        shadowOf(view).clickMenuItem(R.id.edit);

        assertEquals(App.getStr(R.string.error_current_status), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void insertingAnEventSplitsTheDayAndRefreshesIt() {
        LogDetailsActivity activity = open(pastLogId);

        clickAndIdle(fragment(activity, LogFragment.class).getView().findViewById(R.id.insert_event));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChangeStatusActivity.UiMode.INSERT,
                request.intent.getSerializableExtra(ChangeStatusActivity.EXTRA_UI_MODE));
        ChangeStatusActivity insert = start(ChangeStatusActivity.class, request.intent);
        // Worked result: the inserted SB event falls inside the ON span, splitting it into ON, SB,
        // ON, so five rows follow.
        clickAndIdle(insert.findViewById(R.id.sb_circle));
        ((EditText) insert.findViewById(R.id.location)).setText(DetailsTestSupport.LOCATION);
        clickAndIdle(insert.findViewById(R.id.save));

        assertEquals(Activity.RESULT_OK, shadowOf(insert).getResultCode());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idleMainLooper();
        assertEquals(Arrays.asList("OFF", "ON", "SB", "ON", "OFF"), rows(events(activity)));
    }

    @Test
    public void anUnsentDayIsSyncedOnRequestOnlyWhenOnline() {
        LogDetailsActivity activity = open(pastLogId);
        View noSync = fragment(activity, LogFragment.class).getView().findViewById(R.id.no_sync);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Kept so the connection can be restored after the offline attempt.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // Null active network info makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        clickAndIdle(noSync);
        assertEquals(App.getStr(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, noSync.getVisibility());
        // Offline, no service was started, and the no-sync mark stays visible.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        clickAndIdle(noSync);
        assertEquals(App.getStr(R.string.data_sync_started), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, noSync.getVisibility());
        assertSyncStarted();
    }

    @Test
    public void submittingTheFormSavesItAndClearsTheFormMark() {
        LogDetailsActivity activity = open(pastLogId);
        View form = showTab(activity, 1, FormFragment.class);
        // Tab index 1 carries an icon while a past log's form is empty.
        assertNotNull("a past log's empty form is marked", formTab(activity).getIcon());

        type(form, R.id.trailers, "TR-7");
        type(form, R.id.distance, "300");
        type(form, R.id.shipping_documents, "BOL 42");
        type(form, R.id.origin, "Springfield, IL");
        type(form, R.id.destination, "Peoria, IL");
        // Leaving only the odometer empty gives the please-fill error, and no form is stored.
        type(form, R.id.odometer, "");
        clickAndIdle(form.findViewById(R.id.submit_form));
        assertEquals(App.getStr(R.string.error_please_fill),
                String.valueOf(((EditText) form.findViewById(R.id.odometer)).getError()));
        assertNull(DB.getLog(pastLogId).getForm());

        type(form, R.id.odometer, "1200");
        clickAndIdle(form.findViewById(R.id.submit_form));

        DayLog log = DB.getLog(pastLogId);
        assertTrue(log.isFormFilled());
        assertEquals("BOL 42", log.getForm().getShippingDocuments());
        // The form is stored unsent; the sync started below is what sends it.
        assertFalse(log.getForm().isSent());
        assertNull(formTab(activity).getIcon());
        assertSyncStarted();
    }

    @Test
    public void aDistanceOver5000IsRefused() {
        LogDetailsActivity activity = open(pastLogId);
        View form = showTab(activity, 1, FormFragment.class);

        // 5001 is one above the limit in the test's name, so the distance field gets the
        // invalid-distance error.
        type(form, R.id.distance, "5001");
        clickAndIdle(form.findViewById(R.id.submit_form));

        assertEquals(App.getStr(R.string.error_invalid_distance),
                String.valueOf(((EditText) form.findViewById(R.id.distance)).getError()));
        assertNotNull(formTab(activity).getIcon());
        assertNull(DB.getLog(pastLogId).getForm());
    }

    @Test
    public void signingAPastDayStoresTheSignatureAndCloses() {
        // The form is filled first, since signing is refused while it is empty.
        DetailsTestSupport.fillPastForm();
        LogDetailsActivity activity = open(pastLogId);

        // Tab index 3 holds the Sign page.
        signWithoutDvir(showTab(activity, 3, SignFragment.class));

        assertTrue(DB.getLog(pastLogId).isSigned());
        assertTrue(activity.isFinishing());
        assertSyncStarted();
    }

    /** Under the start's native graphics, a signed day's Sign tab loads the stored signature. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSignedDayShowsItsSignatureWithoutTheSaveButton() {
        DetailsTestSupport.fillPastForm();
        LogDetailsActivity activity = open(pastLogId);
        signWithoutDvir(showTab(activity, 3, SignFragment.class));

        // A second day screen is opened for the same log, now signed; start() tracks it too, so
        // closeAll destroys both.
        View signed = showTab(open(pastLogId), 3, SignFragment.class);

        assertEquals(View.GONE, signed.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void signingIsRefusedWithoutASignatureOrWithAnEmptyForm() {
        LogDetailsActivity activity = open(pastLogId);
        View sign = showTab(activity, 3, SignFragment.class);

        // Pressing save with no stroke gives the signature-not-filled toast.
        clickAndIdle(sign.findViewById(R.id.save));
        assertEquals(App.getStr(R.string.signature_not_filled), ShadowToast.getTextOfLatestToast());

        drawStroke(sign.findViewById(R.id.signature_pad));
        clickAndIdle(sign.findViewById(R.id.save));
        assertEquals(App.getStr(R.string.signature_form_not_filled), ShadowToast.getTextOfLatestToast());
        // With a signature but an empty form, the pager moves to the Form tab, index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertNotNull(formTab(activity).getIcon());

        assertFalse(DB.getLog(pastLogId).isSigned());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theDvirTabListsNoneAndAddsOne() {
        LogDetailsActivity activity = open(pastLogId);
        View dvirs = showTab(activity, 2, DvirFragment.class);

        assertEquals(View.VISIBLE, dvirs.findViewById(R.id.empty_view).getVisibility());
        clickAndIdle(dvirs.findViewById(R.id.add_dvir));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DvirActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pastLogId, next.getStringExtra(DvirActivity.EXTRA_LOG_ID));
        // An empty DVIR id asks DvirActivity for a new DVIR.
        assertEquals("", next.getStringExtra(DvirActivity.EXTRA_DVIR_ID));
    }

    /** Signs on the Sign tab; with no DVIR for the day, the driver is asked and signs anyway. */
    private static void signWithoutDvir(View sign) {
        drawStroke(sign.findViewById(R.id.signature_pad));
        clickAndIdle(sign.findViewById(R.id.save));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    /**
     * Also used by DvirActivityTest to open the day screen.
     */
    static LogDetailsActivity open(String logId) {
        return start(LogDetailsActivity.class, LogDetailsActivity.newInstance(App.getContext(), logId));
    }

    /**
     * The looper is idled after selecting the tab so the fragment's view exists before it is
     * looked up.
     */
    static <F extends android.support.v4.app.Fragment> View showTab(LogDetailsActivity activity, int tab, Class<F> type) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        idleMainLooper();
        return fragment(activity, type).getView();
    }

    private static TabLayout.Tab formTab(LogDetailsActivity activity) {
        // Tab index 1 is the Form tab, whose icon marks an unfilled form.
        return ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1);
    }

    private static RecyclerView events(LogDetailsActivity activity) {
        return fragment(activity, LogFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /** The status text of each row. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Every row must be laid out, or findViewHolderForAdapterPosition returns null for it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.status));
        }
        return rows;
    }

    /**
     * Statuses in the order the stored log returns its events.
     */
    private static List<Config.DutyStatus> statuses(DayLog log) {
        List<Config.DutyStatus> statuses = new ArrayList<>();
        for (StatusEvent event : log.getDutyEvents()) {
            statuses.add(event.getDutyStatus());
        }
        return statuses;
    }

    static String text(View root, int id) {
        // Also works for input fields, since EditText is a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text without idling the looper.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void assertSyncStarted() {
        // Takes the next recorded service start, so each call uses up one start, in the order they
        // happened.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataSyncService.class.getName(), service.getComponent().getClassName());
    }
}

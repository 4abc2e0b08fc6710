/*
 * Drives the DVIR editing screen through its general, defects and sign pages, and checks what
 * reaches the database. Each test logs in through DetailsTestSupport and opens the screen for
 * yesterday's log, passing either an empty DVIR id for a new DVIR or the id storeDvir returns.
 * Clicking the rightText view saves. The tests then check the stored DVIR, whether the screen is
 * finishing, and whether the sync service was started. Some checks go through LogDetailsActivity,
 * reusing that test class's helpers.
 */
package com.caltafen.activity;

import static com.caltafen.activity.DetailsTestSupport.LOCATION;
import static com.caltafen.TestSupport.clickAndIdle;
import static com.caltafen.activity.DetailsTestSupport.clickRow;
import static com.caltafen.TestSupport.drawStroke;
import static com.caltafen.activity.DetailsTestSupport.fragment;
import static com.caltafen.TestSupport.idleMainLooper;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.activity.DetailsTestSupport.pastLogId;
import static com.caltafen.activity.DetailsTestSupport.start;
import static com.caltafen.activity.LogDetailsActivityTest.assertSyncStarted;
import static com.caltafen.activity.LogDetailsActivityTest.showTab;
import static com.caltafen.activity.LogDetailsActivityTest.text;
import static com.caltafen.activity.LogDetailsActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.db.DB;
import com.caltafen.db.Dvir;
import com.caltafen.db.TrailerDvir;
import com.caltafen.fragments.DvirFragment;
import com.caltafen.fragments.dvir.DvirDefectsFragment;
import com.caltafen.fragments.dvir.DvirGeneralFragment;
import com.caltafen.fragments.dvir.DvirSignFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DvirActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a freshly reset app with new log ids.
        DetailsTestSupport.login();
    }

    @After
    public void tearDown() {
        // Also destroys LogDetailsActivity screens opened through LogDetailsActivityTest.open,
        // since they are registered by the same start().
        DetailsTestSupport.closeAll();
    }

    @Test
    public void aNewDvirWithAVehicleAndATrailerDefectIsStoredSignedAndSent() {
        // An empty DVIR id opens the screen for a new DVIR, the same extra the DVIR tab sends when
        // it adds one.
        DvirActivity activity = open("");
        View general = fragment(activity, DvirGeneralFragment.class).getView();
        // The carrier name and the vehicle number below come from the logged-in driver's data.
        assertEquals("Prairie Line Freight LLC", text(general, R.id.carrier));
        type(general, R.id.location, LOCATION);

        View defects = fragment(activity, DvirDefectsFragment.class).getView();
        assertEquals("IL 11-TRK", text(defects, R.id.vehicle_number));
        clickAndIdle(defects.findViewById(R.id.add_vehicle_defects));
        // The first dialog rows are the first saved inspections, so "Brakes" gets this comment
        // and, on the trailer below, "Doors" gets its own.
        pickFirstDefect("Soft pedal");
        // The first child of trailers_holder is the row for the first trailer.
        View trailer = ((ViewGroup) defects.findViewById(R.id.trailers_holder)).getChildAt(0);
        type(trailer, R.id.trailer_number, "TR-7");
        clickAndIdle(trailer.findViewById(R.id.add_trailer_defects));
        pickFirstDefect("Latch broken");
        // This checkbox is what makes the stored status TOBECORRECTED.
        clickAndIdle(defects.findViewById(R.id.defects_status_not_fixed_checkbox));
        // A stroke on the pad is what makes the stored DVIR signed.
        drawStroke(fragment(activity, DvirSignFragment.class).getView().findViewById(R.id.signature_pad));

        clickAndIdle(activity.findViewById(R.id.rightText));

        // The DVIR is read back through its day log, so this also proves it was attached to
        // yesterday's log.
        List<Dvir> dvirs = DB.getLog(pastLogId).getDvirs();
        assertEquals(1, dvirs.size());
        Dvir dvir = dvirs.get(0);
        assertEquals(LOCATION, dvir.getLocation());
        assertEquals("Brakes", dvir.getVehicleDefects().get(0).getDefectName());
        assertEquals("Soft pedal", dvir.getVehicleDefects().get(0).getComment());
        TrailerDvir trailerDvir = dvir.getTrailersDvir().get(0);
        assertEquals("TR-7", trailerDvir.getPlate());
        assertEquals("Doors", trailerDvir.getDefects().get(0).getDefectName());
        assertEquals("Latch broken", trailerDvir.getDefects().get(0).getComment());
        assertEquals(Config.DvirDefectsStatus.TOBECORRECTED, dvir.getCurrentPlace());
        assertTrue(dvir.isSigned());
        assertTrue(activity.isFinishing());
        // The save started the sync service.
        assertSyncStarted();
    }

    @Test
    public void savingShowsTheFirstInvalidPageAndStoresNothing() {
        DvirActivity activity = open("");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        View general = fragment(activity, DvirGeneralFragment.class).getView();
        // An empty location makes the first page, index 0, invalid.
        type(general, R.id.location, "");

        clickAndIdle(activity.findViewById(R.id.rightText));
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(((EditText) general.findViewById(R.id.location)).getError());

        type(general, R.id.location, LOCATION);
        clickAndIdle(fragment(activity, DvirDefectsFragment.class).getView().findViewById(R.id.add_vehicle_defects));
        // The defect status checkbox is left unchecked here, so this save lands on page 1 with the
        // select-status toast.
        pickFirstDefect("");
        clickAndIdle(activity.findViewById(R.id.rightText));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(App.getStr(R.string.dvir_select_defect_status), ShadowToast.getTextOfLatestToast());

        // Neither failed save stored a DVIR, and the screen stays open.
        assertFalse(DB.getLog(pastLogId).hasDvir());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStoredDvirIsPreviewedFromItsDayAndOpensForEditing() {
        // Stored before the day screen opens, so its DVIR tab lists one entry.
        String dvirId = DetailsTestSupport.storeDvir();
        LogDetailsActivity activity = LogDetailsActivityTest.open(pastLogId);
        // Tab index 2 holds the DVIR list.
        View list = showTab(activity, 2, DvirFragment.class);
        assertEquals(App.getContext().getString(R.string.dvir_count, 1), text(list, R.id.dvir_count));

        clickRow(list.findViewById(R.id.recycler_view), 0);
        View preview = activity.findViewById(R.id.dvir_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(LOCATION, text(preview, R.id.location));
        assertEquals("IL 11-TRK", text(preview, R.id.vehicle_number));

        // The edit button only starts DvirActivity; the test checks the intent and never launches
        // the screen.
        clickAndIdle(preview.findViewById(R.id.edit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(DvirActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(dvirId, edit.getStringExtra(DvirActivity.EXTRA_DVIR_ID));

        // Back closes the preview instead of the screen.
        activity.onBackPressed();
        idleMainLooper();
        assertEquals(View.GONE, preview.getVisibility());
    }

    @Test
    public void editingAStoredDvirReplacesItInItsDay() {
        // Opening with the stored id loads the DVIR, so its location is shown before any typing.
        DvirActivity activity = open(DetailsTestSupport.storeDvir());
        View general = fragment(activity, DvirGeneralFragment.class).getView();
        assertEquals(LOCATION, text(general, R.id.location));
        type(general, R.id.location, "Peoria, IL");

        clickAndIdle(activity.findViewById(R.id.rightText));

        List<Dvir> dvirs = DB.getLog(pastLogId).getDvirs();
        assertEquals(1, dvirs.size());
        assertEquals("Peoria, IL", dvirs.get(0).getLocation());
        // Only the location changed; the one "Lights" defect from storeDvir is kept.
        assertEquals(1, dvirs.get(0).getVehicleDefects().size());
        assertEquals("Lights", dvirs.get(0).getVehicleDefects().get(0).getDefectName());
        assertTrue(activity.isFinishing());
        assertSyncStarted();
    }

    /** Closing the screen while the location is looked up leaves the late answer unused. */
    @Test
    public void closingWhileTheLocationIsLookedUpIsSafe() {
        DvirActivity activity = open("");
        // Starts the location lookup; the screen is then closed before any answer comes.
        clickAndIdle(fragment(activity, DvirGeneralFragment.class).getView().findViewById(R.id.get_location));

        DetailsTestSupport.closeAll();
        // Runs a second of delayed main-looper work after the screens are destroyed; the test
        // passes if nothing throws.
        idleMainLooperFor(Duration.ofSeconds(1));
    }

    private static DvirActivity open(String dvirId) {
        // The intent carries yesterday's log id and the given DVIR id.
        return start(DvirActivity.class, DvirActivity.newInstance(App.getContext(), pastLogId, dvirId));
    }

    /** Checks the first inspection in the open defects dialog, types its comment and confirms. */
    private static void pickFirstDefect(String comment) {
        // The looper is idled after getting the dialog so its list lays out rows before row 0 is
        // looked up.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idleMainLooper();
        RecyclerView list = dialog.findViewById(R.id.list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The checkbox is clicked, then the row itself, before the comment field is looked up
        // inside that row.
        clickAndIdle(row.findViewById(R.id.checkbox));
        clickAndIdle(row);
        ((EditText) row.findViewById(R.id.defect_comment)).setText(comment);
        // The positive button confirms the checked defects.
        clickAndIdle(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}

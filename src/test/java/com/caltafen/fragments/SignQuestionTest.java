/*
 * Gives a driver two day logs, yesterday's with a closed off-duty event and today's with an open
 * one, and puts an empty form on yesterday's log. It then opens LogDetailsActivity on yesterday's
 * log and selects the sign tab. After a stroke on the signature pad, saving must bring up the
 * missing-DVIR question. Answering no must leave the log unsigned and the activity open, and a
 * second save must show a new dialog. The helpers find SignFragment's view among the activity's
 * fragments and check that the latest dialog is showing with the expected message.
 */
package com.caltafen.fragments;

import static com.caltafen.TestSupport.clickAndIdle;
import static com.caltafen.TestSupport.drawStroke;
import static com.caltafen.TestSupport.idleMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.TestSupport;
import com.caltafen.activity.LogDetailsActivity;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Form;
import com.caltafen.db.StatusEvent;
import com.caltafen.network.api.responses.Driver;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Certifying yesterday's log (all off duty, form filled) on LogDetailsActivity's sign tab when the
 * day's DVIRs are missing: the question comes back to SignFragment as its event.
 */
@RunWith(RobolectricTestRunner.class)
public class SignQuestionTest {

    /**
     * Driver JSON built from id 101 and TestSupport's truck, logged in by setUp.
     */
    private static final String DRIVER = TestSupport.standinDriverJson(101, "", TestSupport.STANDIN_TRUCK);

    /**
     * Kept as an id because the log object is reloaded from the database after its first save.
     */
    private String pastLogId;
    private ActivityController<LogDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        Driver driver = TestSupport.logInDriver(DRIVER);
        // Days are cut at midnight in a fixed UTC-6 offset, so yesterday's event ends exactly
        // where today's begins.
        DateTime today = new DateTime().withZone(DateTimeZone.forOffsetHours(-6)).withTimeAtStartOfDay();
        DayLog past = DayLog.initFromDriver("test", driver);
        past.addEvent(event(today.minusDays(1), today));
        DayLog current = DayLog.initFromDriver("test", driver);
        // A null end leaves today's event open.
        current.addEvent(event(today, null));
        DB.save(Arrays.asList(past, current));
        idleMainLooper();
        pastLogId = past.getId();
        // All off duty: the vehicle plate the empty form carries is all it needs.
        past = DB.getLog(pastLogId);
        past.setForm(Form.initEmpty(past));
        DB.save(past);
        idleMainLooper();
    }

    @After
    public void tearDown() {
        // Null when a test failed before openSignTab built the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withNoDvirTheDriverIsAskedAndNoKeepsTheDayUnsigned() {
        View sign = openSignTab();
        drawStroke(sign.findViewById(R.id.signature_pad));

        // With a stroke on the pad but no DVIRs for the day, saving asks the question instead of
        // signing.
        clickAndIdle(sign.findViewById(R.id.save));
        AlertDialog question = question(R.string.signature_no_dvirs);
        // The negative button is the "no" answer.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();

        assertFalse(DB.getLog(pastLogId).isSigned());
        assertFalse(controller.get().isFinishing());

        // A "no" is not remembered: saving again asks again.
        clickAndIdle(sign.findViewById(R.id.save));
        // A different dialog object must be showing, so the first answer was not kept.
        assertNotSame(question, question(R.string.signature_no_dvirs));
    }

    private View openSignTab() {
        // Opens the activity with the intent LogDetailsActivity builds for yesterday's log id.
        controller = Robolectric.buildActivity(LogDetailsActivity.class,
                LogDetailsActivity.newInstance(App.getContext(), pastLogId)).setup();
        idleMainLooper();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(3).select();
        idleMainLooper();
        // Returns the view of the first SignFragment found, or throws AssertionError if none is
        // attached.
        for (android.support.v4.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no sign tab");
    }

    /** The question dialog now showing, with the given message. */
    private static AlertDialog question(int message) {
        // Takes the latest dialog Robolectric recorded, cast to the support AlertDialog; it fails
        // if that dialog is not showing or its message differs from the string resource.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(App.getStr(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static StatusEvent event(DateTime from, DateTime to) {
        // Every event is off duty at one place, so neither log has any driving.
        return TestSupport.dutyEvent(Config.DutyStatus.OFF, from, to, "Springfield, IL");
    }
}

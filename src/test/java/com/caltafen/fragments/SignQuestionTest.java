package com.caltafen.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.activity.LogDetailsActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.Form;
import com.caltafen.db.StatusEvent;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.network.api.responses.Driver;
import com.google.gson.JsonParser;

import java.util.Arrays;

import io.realm.Realm;
import io.realm.RealmModel;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Certifying yesterday's log (all off duty, form filled) on LogDetailsActivity's sign tab when the
 * day's DVIRs are missing or unsigned: the question comes back to SignFragment as its event.
 */
@RunWith(RobolectricTestRunner.class)
public class SignQuestionTest {

    private static final String DRIVER = "{id: 101, name: 'Sam Carter', token: 'standin-token-101',"
            + " hos_rule: 'cycle_70', license_number: 'C1234567', jurisdiction: 'IL',"
            + " company: {id: 1, name: 'Prairie Line Freight LLC', unit_system: 'imperial',"
            + "  main_office_address: '100 Main St, Springfield, IL 62701, USA'},"
            + " home_terminal: {id: 1, name: 'Springfield Terminal', street: '200 Depot Rd',"
            + "  city: 'Springfield', state: 'IL', zip: '62702', country: 'USA', timezone_id: '5',"
            + "  timezone: {id: 5, name: 'Central Time (US & Canada)', android_tz: 'America/Chicago', offset: -6}},"
            + " vehicle: {id: 11, name: 'Truck 11', plate: 'IL 11-TRK'}}";

    private String pastLogId;
    private ActivityController<LogDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (Class<? extends RealmModel> type : Arrays.<Class<? extends RealmModel>>asList(
                        Driver.class, DayLog.class, StatusEvent.class, Form.class, Dvir.class)) {
                    r.where(type).findAll().deleteAllFromRealm();
                }
            });
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        app.getSharedPreferences(AppPreferences.BT_PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();

        Driver driver = Driver.fromJson(new JsonParser().parse(DRIVER).getAsJsonObject());
        driver.saveInfo();
        DB.save(driver);
        DateTime today = new DateTime().withZone(DateTimeZone.forOffsetHours(-6)).withTimeAtStartOfDay();
        DayLog past = DayLog.initFromDriver("test", driver);
        past.addEvent(event(today.minusDays(1), today));
        DayLog current = DayLog.initFromDriver("test", driver);
        current.addEvent(event(today, null));
        DB.save(Arrays.asList(past, current));
        idle();
        pastLogId = past.getId();
        // All off duty: the vehicle plate the empty form carries is all it needs.
        past = DB.getLog(pastLogId);
        past.setForm(Form.initEmpty(past));
        DB.save(past);
        idle();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withNoDvirTheDriverIsAskedAndNoKeepsTheDayUnsigned() {
        View sign = openSignTab();
        draw(sign.findViewById(R.id.signature_pad));

        click(sign.findViewById(R.id.save));
        AlertDialog question = question(R.string.signature_no_dvirs);
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(DB.getLog(pastLogId).isSigned());
        assertFalse(controller.get().isFinishing());

        // A "no" is not remembered: saving again asks again.
        click(sign.findViewById(R.id.save));
        assertNotSame(question, question(R.string.signature_no_dvirs));
    }

    @Test
    public void withAnUnsignedDvirYesSignsTheDayAnyway() {
        Dvir dvir = Dvir.initEmpty();
        dvir.setLogId(pastLogId);
        DB.createOrUpdateDvir(dvir);

        View sign = openSignTab();
        draw(sign.findViewById(R.id.signature_pad));

        click(sign.findViewById(R.id.save));
        question(R.string.signature_not_signed_dvirs).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(DB.getLog(pastLogId).isSigned());
        assertTrue(controller.get().isFinishing());
    }

    private View openSignTab() {
        controller = Robolectric.buildActivity(LogDetailsActivity.class,
                LogDetailsActivity.newInstance(App.getContext(), pastLogId)).setup();
        idle();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        for (android.support.v4.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no sign tab");
    }

    /** The question dialog now showing, with the given message. */
    private static AlertDialog question(int message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(App.getStr(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static StatusEvent event(DateTime from, DateTime to) {
        StatusEvent event = EventGenerator.getDutyEvent(Config.DutyStatus.OFF);
        event.setStartTime(from.getMillis());
        event.setEndTime(to == null ? 0 : to.getMillis());
        event.setLocation("Springfield, IL");
        return event;
    }

    /** One stroke across the signature pad. */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

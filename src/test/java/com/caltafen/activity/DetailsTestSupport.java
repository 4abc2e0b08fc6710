/*
 * Builds the shared fixture for the day-details and DVIR screen tests. login() resets the app,
 * logs the driver in, stores the vehicle and trailer inspection lists and two day logs, and then
 * records the logs' ids in static fields. The other helpers and both test classes read those
 * fields, so login() must run first in every test. start() launches screens through Robolectric
 * and records each controller, and closeAll() later tears all of them down.
 */
package com.caltafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.caltafen.Config;
import com.caltafen.TestSupport;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.Form;
import com.caltafen.db.TrailerInspection;
import com.caltafen.db.VehicleDefect;
import com.caltafen.db.VehicleInspection;
import com.caltafen.network.api.responses.Driver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A logged-in driver (the stand-in server's driver 101) with yesterday's log (OFF, ON 06:00-14:30,
 * OFF, no form, not sent) and today's log (OFF since midnight, current), plus the screens' plumbing.
 */
final class DetailsTestSupport {

    /**
     * Shared so tests can type this value and then compare it with what was stored or shown.
     */
    static final String LOCATION = "Springfield, IL";

    /**
     * The driver's JSON turns on both movement_modes flags, PC and YM, as they stand; the yard
     * move checkbox test depends on this driver.
     */
    private static final String DRIVER = TestSupport.standinDriverJson(101,
            " movement_modes: {PC: true, YM: true},", TestSupport.STANDIN_TRUCK);

    /**
     * Static, so it outlives a single test; closeAll empties it after each test.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Set by login; other classes import these non-final fields statically, so every read sees the
     * value from the latest login.
     */
    static String pastLogId;
    static String currentLogId;

    private DetailsTestSupport() {
    }

    /**
     * Order matters: the app state is reset, the driver logged in, the inspection lists saved, and
     * the main looper idled before the logs are built from that driver.
     */
    static void login() throws Exception {
        TestSupport.resetAppState();
        Driver driver = TestSupport.logInDriver(DRIVER);
        DB.save(Arrays.asList(new VehicleInspection(1, "Brakes"), new VehicleInspection(2, "Lights")));
        DB.save(Arrays.asList(new TrailerInspection(1, "Doors"), new TrailerInspection(2, "Tires")));
        TestSupport.idleMainLooper(); // DB.save stores on the main looper

        // Worked times: 870 minutes is 14 h 30 min, so the ON event runs from 06:00 to 14:30
        // yesterday, 510 minutes, which the tests expect to see as "8 h 30 min".
        DateTime today = new DateTime().withTimeAtStartOfDay();
        DateTime yesterday = today.minusDays(1);
        DayLog past = DayLog.initFromDriver("test", driver);
        past.addEvent(TestSupport.dutyEvent(Config.DutyStatus.OFF, yesterday, yesterday.plusHours(6), LOCATION));
        past.addEvent(TestSupport.dutyEvent(Config.DutyStatus.ON, yesterday.plusHours(6), yesterday.plusMinutes(870),
                LOCATION));
        // The last OFF ends exactly at today's midnight, where today's log starts, so the two days
        // leave no gap.
        past.addEvent(TestSupport.dutyEvent(Config.DutyStatus.OFF, yesterday.plusMinutes(870), today, LOCATION));
        DayLog current = DayLog.initFromDriver("test", driver);
        // The event gets no end time; this is the event the test for the current event opens.
        current.addEvent(TestSupport.dutyEvent(Config.DutyStatus.OFF, today, null, LOCATION));
        DB.save(Arrays.asList(past, current));
        TestSupport.idleMainLooper();
        // The ids are read only after the save and idle above.
        pastLogId = past.getId();
        currentLogId = current.getId();
    }

    /** Fills the past log's form as a driver would have. */
    static void fillPastForm() {
        // Needs login() first, for pastLogId; the signing tests call this because signing is
        // refused while the form is empty.
        DayLog log = DB.getLog(pastLogId);
        Form form = Form.initEmpty(log);
        form.setTrailers("TR-7");
        form.setShippingDocuments("BOL 42");
        form.setOrigin("Springfield, IL");
        form.setDestination("Peoria, IL");
        log.setForm(form);
        // The looper is idled after the save so the form is stored before the test goes on.
        DB.save(log);
        TestSupport.idleMainLooper();
    }

    /** Stores an unsigned DVIR on the past log with one vehicle defect, and returns its id. */
    static String storeDvir() {
        // The defect points at inspection 2, "Lights", which is also in the list login() saved;
        // the editing test expects this defect to survive.
        Dvir dvir = Dvir.initEmpty();
        dvir.setLogId(pastLogId);
        dvir.setLocation(LOCATION);
        VehicleDefect defect = new VehicleDefect();
        defect.setVehicleInspection(new VehicleInspection(2, "Lights"));
        defect.setComment("left one out");
        dvir.addVehicleDefects(Arrays.asList(defect));
        dvir.setCurrentPlace(Config.DvirDefectsStatus.TOBECORRECTED.getValue());
        DB.createOrUpdateDvir(dvir);
        return dvir.getId();
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is kept so
     * closeAll can destroy it.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        TestSupport.idleMainLooper();
        return controller.get();
    }

    /** Ends every started screen, so none stays subscribed to the next test's events. */
    static void closeAll() {
        for (ActivityController<?> controller : controllers) {
            // The steps follow the lifecycle order pause, stop, destroy.
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    static void clickRow(RecyclerView list, int position) {
        // The row must already be laid out: findViewHolderForAdapterPosition returns null for a
        // row that has no view.
        TestSupport.clickAndIdle(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Returns the first attached fragment of the type; a missing one fails the test with
     * AssertionError instead of returning null.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

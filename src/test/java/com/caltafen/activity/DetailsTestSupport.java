package com.caltafen.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.Form;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.TrailerInspection;
import com.caltafen.db.VehicleDefect;
import com.caltafen.db.VehicleInspection;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.network.api.responses.Driver;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * A logged-in driver (the stand-in server's driver 101) with yesterday's log (OFF, ON 06:00-14:30,
 * OFF, no form, not sent) and today's log (OFF since midnight, current), plus the screens' plumbing.
 */
final class DetailsTestSupport {

    static final String LOCATION = "Springfield, IL";

    private static final String DRIVER = "{id: 101, name: 'Sam Carter', token: 'standin-token-101',"
            + " hos_rule: 'cycle_70', license_number: 'C1234567', jurisdiction: 'IL',"
            + " movement_modes: {PC: true, YM: true},"
            + " company: {id: 1, name: 'Prairie Line Freight LLC', unit_system: 'imperial',"
            + "  main_office_address: '100 Main St, Springfield, IL 62701, USA'},"
            + " home_terminal: {id: 1, name: 'Springfield Terminal', street: '200 Depot Rd',"
            + "  city: 'Springfield', state: 'IL', zip: '62702', country: 'USA', timezone_id: '5',"
            + "  timezone: {id: 5, name: 'Central Time (US & Canada)', android_tz: 'America/Chicago', offset: -6}},"
            + " vehicle: {id: 11, name: 'Truck 11', plate: 'IL 11-TRK'}}";

    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    static String pastLogId;
    static String currentLogId;

    private DetailsTestSupport() {
    }

    static void login() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (Class<? extends RealmModel> type : Arrays.<Class<? extends RealmModel>>asList(
                        Driver.class, DayLog.class, StatusEvent.class, Form.class, Dvir.class,
                        VehicleDefect.class, TrailerDvir.class, TrailerDefect.class,
                        VehicleInspection.class, TrailerInspection.class)) {
                    r.where(type).findAll().deleteAllFromRealm();
                }
            });
        }
        Preferences.clear();
        EventBus.getDefault().removeAllStickyEvents();

        Driver driver = Driver.fromJson(new JsonParser().parse(DRIVER).getAsJsonObject());
        driver.saveInfo();
        DB.save(driver);
        DB.save(Arrays.asList(new VehicleInspection(1, "Brakes"), new VehicleInspection(2, "Lights")));
        DB.save(Arrays.asList(new TrailerInspection(1, "Doors"), new TrailerInspection(2, "Tires")));
        idle(); // DB.save stores on the main looper

        DateTime today = new DateTime().withTimeAtStartOfDay();
        DateTime yesterday = today.minusDays(1);
        DayLog past = DayLog.initFromDriver("test", driver);
        past.addEvent(event(Config.DutyStatus.OFF, yesterday, yesterday.plusHours(6)));
        past.addEvent(event(Config.DutyStatus.ON, yesterday.plusHours(6), yesterday.plusMinutes(870)));
        past.addEvent(event(Config.DutyStatus.OFF, yesterday.plusMinutes(870), today));
        DayLog current = DayLog.initFromDriver("test", driver);
        current.addEvent(event(Config.DutyStatus.OFF, today, null));
        DB.save(Arrays.asList(past, current));
        idle();
        pastLogId = past.getId();
        currentLogId = current.getId();
    }

    private static StatusEvent event(Config.DutyStatus status, DateTime from, DateTime to) {
        StatusEvent event = EventGenerator.getDutyEvent(status);
        event.setStartTime(from.getMillis());
        event.setEndTime(to == null ? 0 : to.getMillis());
        event.setLocation(LOCATION);
        return event;
    }

    /** Fills the past log's form as a driver would have. */
    static void fillPastForm() {
        DayLog log = DB.getLog(pastLogId);
        Form form = Form.initEmpty(log);
        form.setTrailers("TR-7");
        form.setShippingDocuments("BOL 42");
        form.setOrigin("Springfield, IL");
        form.setDestination("Peoria, IL");
        log.setForm(form);
        DB.save(log);
        idle();
    }

    /** Stores an unsigned DVIR on the past log with one vehicle defect, and returns its id. */
    static String storeDvir() {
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

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Ends every started screen, so none stays subscribed to the next test's events. */
    static void closeAll() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets ButterKnife's debounce reset before the next click. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void clickRow(RecyclerView list, int position) {
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** One stroke across the pad. */
    static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

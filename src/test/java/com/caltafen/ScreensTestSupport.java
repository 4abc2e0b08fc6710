package com.caltafen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.caltafen.bluetooth.AppPreferences;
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
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.network.api.responses.Timezone;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * A logged-in driver made through the app's own code: yesterday's log (OFF, ON 06:00-14:30 with a
 * note, OFF) carrying a DVIR with a vehicle and a trailer defect, and today's log (OFF since
 * midnight, current).
 */
public final class ScreensTestSupport {

    private static final String DRIVER = "{id: 101, name: 'Sam Carter', email: 'driver@example.com',"
            + " token: 'standin-token-101', hos_rule: 'cycle_70', license_number: 'C1234567',"
            + " jurisdiction: 'IL', movement_modes: {PC: true, YM: true},"
            + " company: {id: 1, name: 'Prairie Line Freight LLC', unit_system: 'imperial',"
            + "  main_office_address: '100 Main St, Springfield, IL 62701, USA'},"
            + " home_terminal: {id: 1, name: 'Springfield Terminal', email: 'terminal@example.com',"
            + "  street: '200 Depot Rd', city: 'Springfield', state: 'IL', zip: '62702', country: 'USA',"
            + "  timezone_id: '5', timezone: {id: 5, name: 'Central Time (US & Canada)',"
            + "  android_tz: 'America/Chicago', offset: -6}},"
            + " vehicle: {id: 11, name: 'Truck 11', plate: 'IL 11-TRK', eld_serial_number: '12345678901'}}";

    public static DayLog pastLog;
    public static DayLog currentLog;
    public static String dvirId;

    private ScreensTestSupport() {
    }

    /** Clears what the screens read, then stores the driver, the two days and the DVIR. */
    public static void loginWithLogs() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (Class<? extends RealmModel> type : Arrays.<Class<? extends RealmModel>>asList(
                        Driver.class, HomeTerminal.class, Timezone.class, Vehicle.class, DayLog.class,
                        StatusEvent.class, Form.class, Dvir.class, VehicleDefect.class, TrailerDvir.class,
                        TrailerDefect.class, VehicleInspection.class, TrailerInspection.class)) {
                    r.where(type).findAll().deleteAllFromRealm();
                }
            });
        }
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().clear().commit();
        App.getContext().getSharedPreferences(AppPreferences.BT_PREFERENCES, Context.MODE_PRIVATE)
                .edit().clear().commit();
        EventBus.getDefault().removeAllStickyEvents();
        Info.getInstance().invalidate();

        Driver driver = Driver.fromJson(new JsonParser().parse(DRIVER).getAsJsonObject());
        driver.saveInfo();
        DB.save(driver);
        DB.save(Collections.singletonList(driver.getHomeTerminal()));
        idle();

        DateTime today = new DateTime().withTimeAtStartOfDay();
        DateTime yesterday = today.minusDays(1);
        pastLog = DayLog.initFromDriver("test", driver);
        pastLog.addEvent(event(Config.DutyStatus.OFF, yesterday, yesterday.plusHours(6), "Springfield, IL", ""));
        pastLog.addEvent(event(Config.DutyStatus.ON, yesterday.plusHours(6), yesterday.plusMinutes(870),
                "Peoria, IL", "Loading dock 4"));
        pastLog.addEvent(event(Config.DutyStatus.OFF, yesterday.plusMinutes(870), today, "Bloomington, IL", ""));
        currentLog = DayLog.initFromDriver("test", driver);
        currentLog.addEvent(event(Config.DutyStatus.OFF, today, null, "Bloomington, IL", ""));
        DB.save(Arrays.asList(pastLog, currentLog));
        idle();

        Dvir dvir = Dvir.initEmpty();
        dvir.setLogId(pastLog.getId());
        dvir.setLocation("Peoria, IL");
        VehicleDefect defect = new VehicleDefect();
        defect.setVehicleInspection(new VehicleInspection(2, "Lights"));
        defect.setComment("left one out");
        dvir.addVehicleDefects(Collections.singletonList(defect));
        TrailerDefect trailerDefect = new TrailerDefect();
        trailerDefect.setTrailerInspection(new TrailerInspection(3, "Doors"));
        RealmList<TrailerDefect> trailerDefects = new RealmList<>();
        trailerDefects.add(trailerDefect);
        dvir.addTrailerDvir(new TrailerDvir("TR-7", trailerDefects));
        dvir.setCurrentPlace(Config.DvirDefectsStatus.TOBECORRECTED.getValue());
        DB.createOrUpdateDvir(dvir);
        dvirId = dvir.getId();
    }

    /** DB.save posts its write to the main looper. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StatusEvent event(Config.DutyStatus status, DateTime from, DateTime to,
                                     String location, String notes) {
        StatusEvent event = EventGenerator.getDutyEvent(status);
        event.setStartTime(from.getMillis());
        event.setEndTime(to == null ? 0 : to.getMillis());
        event.setLocation(location);
        event.setNotes(notes);
        return event;
    }
}

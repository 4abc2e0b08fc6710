/*
 * Builds the data that screen tests start from, using the app's own model and DB code. After a
 * reset it logs a driver in, saves the home terminal, and stores yesterday's and today's day logs.
 * It also stores a DVIR for yesterday with one vehicle defect and one trailer defect. Each DB.save
 * is followed by idling the main looper, because those writes run there. Without that step, later
 * steps and the tests would not see the stored rows.
 */
package com.caltafen;

import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.TrailerInspection;
import com.caltafen.db.VehicleDefect;
import com.caltafen.db.VehicleInspection;
import com.caltafen.network.api.responses.Driver;

import java.util.Arrays;
import java.util.Collections;

import io.realm.RealmList;

import org.joda.time.DateTime;

/**
 * A logged-in driver made through the app's own code: yesterday's log (OFF, ON 06:00-14:30 with a
 * note, OFF) carrying a DVIR with a vehicle and a trailer defect, and today's log (OFF since
 * midnight, current).
 */
public final class ScreensTestSupport {

    /**
     * The driver's vehicle carries an eld_serial_number but no eld_imei field.
     */
    private static final String DRIVER = TestSupport.standinDriverJson(101,
            " email: 'driver@example.com', movement_modes: {PC: true, YM: true},",
            "{id: 11, name: 'Truck 11', plate: 'IL 11-TRK', eld_serial_number: '12345678901'}");

    private ScreensTestSupport() {
    }

    /** Resets the app state, then stores the driver, the two days and the DVIR. */
    public static void loginWithLogs() throws Exception {
        TestSupport.resetAppState();
        Driver driver = TestSupport.logInDriver(DRIVER);
        // The home terminal is saved on its own, apart from the driver.
        DB.save(Collections.singletonList(driver.getHomeTerminal()));
        TestSupport.idleMainLooper();

        // new DateTime() uses Joda's default zone, so these midnights are in the JVM's zone rather
        // than the home terminal's.
        DateTime today = new DateTime().withTimeAtStartOfDay();
        DateTime yesterday = today.minusDays(1);
        DayLog pastLog = DayLog.initFromDriver("test", driver);
        pastLog.addEvent(event(Config.DutyStatus.OFF, yesterday, yesterday.plusHours(6), "Springfield, IL", ""));
        // plusMinutes(870) is 14 h 30 min, which makes the ON event 06:00-14:30. Each event ends
        // where the next begins, and the last one ends at today's midnight, so yesterday is fully
        // covered.
        pastLog.addEvent(event(Config.DutyStatus.ON, yesterday.plusHours(6), yesterday.plusMinutes(870),
                "Peoria, IL", "Loading dock 4"));
        pastLog.addEvent(event(Config.DutyStatus.OFF, yesterday.plusMinutes(870), today, "Bloomington, IL", ""));
        DayLog currentLog = DayLog.initFromDriver("test", driver);
        // A null end leaves the event open with an end time of 0, which marks today's log as the
        // current one.
        currentLog.addEvent(event(Config.DutyStatus.OFF, today, null, "Bloomington, IL", ""));
        DB.save(Arrays.asList(pastLog, currentLog));
        TestSupport.idleMainLooper();

        Dvir dvir = Dvir.initEmpty();
        // Links the DVIR to yesterday's log by that log's id.
        dvir.setLogId(pastLog.getId());
        dvir.setLocation("Peoria, IL");
        VehicleDefect defect = new VehicleDefect();
        defect.setVehicleInspection(new VehicleInspection(2, "Lights"));
        defect.setComment("left one out");
        dvir.addVehicleDefects(Collections.singletonList(defect));
        TrailerDefect trailerDefect = new TrailerDefect();
        trailerDefect.setTrailerInspection(new TrailerInspection(3, "Doors"));
        // TrailerDvir takes a RealmList, so the single trailer defect goes into a new list.
        RealmList<TrailerDefect> trailerDefects = new RealmList<>();
        trailerDefects.add(trailerDefect);
        dvir.addTrailerDvir(new TrailerDvir("TR-7", trailerDefects));
        dvir.setCurrentPlace(Config.DvirDefectsStatus.TOBECORRECTED.getValue());
        DB.createOrUpdateDvir(dvir);
    }

    private static StatusEvent event(Config.DutyStatus status, DateTime from, DateTime to,
                                     String location, String notes) {
        // Adds notes to TestSupport.dutyEvent's event, with an empty string for events that have
        // no note.
        StatusEvent event = TestSupport.dutyEvent(status, from, to, location);
        event.setNotes(notes);
        return event;
    }
}

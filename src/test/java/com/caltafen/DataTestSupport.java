package com.caltafen;

import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.network.api.responses.Driver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;

/**
 * Data-layer tests' common ground: a clean store, a logged-in driver (home terminal at UTC-6, a
 * given HOS rule, a vehicle and a token) and day logs built with the app's own model classes.
 */
public final class DataTestSupport {

    public static final int OFFSET = -6;
    public static final DateTimeZone ZONE = DateTimeZone.forOffsetHours(OFFSET);
    public static final String US_70 = "cycle_70";
    public static final String CANADA_70 = "canada_cycle_70";

    private static final String DRIVER = "{id: 7, name: 'Dana Reyes', token: 'token-7',"
            + " license_number: 'D7654321', jurisdiction: 'TX', movement_modes: {PC: true, YM: true},"
            + " company: {id: 3, name: 'Red River Haulers', unit_system: 'imperial',"
            + "  main_office_address: '9 Mill St, Dallas, TX'},"
            + " home_terminal: {id: 4, name: 'Dallas Yard', street: '12 Depot Rd', city: 'Dallas',"
            + "  state: 'TX', zip: '75201', country: 'USA', timezone_id: '5',"
            + "  timezone: {id: 5, name: 'Central', android_tz: 'America/Chicago', offset: -6}},"
            + " vehicle: {id: 21, name: 'Truck 21', plate: 'TX 21-TRK'}}";

    private DataTestSupport() {
    }

    /** Waits out pending writes, then resets the app state. */
    public static void reset() {
        TestSupport.flushMainLooperAndAsyncTransactions();
        TestSupport.resetAppState();
    }

    /**
     * Freezes Joda's clock (not in the first minute of a day, where "now" would still be
     * midnight). Code that reads System.currentTimeMillis() is not frozen with it.
     */
    public static void freezeClock() {
        long now = System.currentTimeMillis();
        DateTimeUtils.setCurrentMillisFixed(new DateTime(now, ZONE).getMinuteOfDay() == 0 ? now + 60000 : now);
    }

    /** For @After: lets Joda's clock run again. */
    public static void restoreClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Logs a driver in as the login does: Driver.saveInfo, then DB.save. */
    public static Driver login(String hosRule) throws Exception {
        Driver driver = TestSupport.driverFromJson(DRIVER);
        driver.setHosRule(hosRule);
        return TestSupport.logInDriver(driver);
    }

    /** Midnight today at the home terminal. */
    public static DateTime today() {
        return new DateTime(ZONE).withTimeAtStartOfDay();
    }

    /**
     * A day log of the driver for the given midnight, from a spec such as "OFF 00:00, D 06:00,
     * OFF 18:30": each event ends where the next starts, the last one at the next midnight.
     */
    public static DayLog day(Driver driver, DateTime midnight, String spec) {
        List<DateTime> starts = new ArrayList<>();
        List<Config.DutyStatus> statuses = new ArrayList<>();
        for (String part : spec.split(",")) {
            String[] words = part.trim().split("\\s+");
            String[] time = words[1].split(":");
            statuses.add(Config.DutyStatus.valueOf(words[0]));
            starts.add(midnight.plusHours(Integer.parseInt(time[0])).plusMinutes(Integer.parseInt(time[1])));
        }
        DayLog log = DayLog.initFromDriver("test", driver);
        for (int i = 0; i < starts.size(); i++) {
            DateTime end = i + 1 < starts.size() ? starts.get(i + 1) : midnight.plusDays(1);
            log.addEvent(TestSupport.dutyEvent(statuses.get(i), starts.get(i), end));
        }
        return log;
    }

    /** "STATUS HH:mm-HH:mm" per event, in the home terminal's time. */
    public static String describe(List<StatusEvent> events) {
        List<String> parts = new ArrayList<>();
        for (StatusEvent e : events) {
            parts.add(e.getDutyStatus().getValue() + " "
                    + new DateTime(e.getFromMillis(), ZONE).toString("HH:mm") + "-"
                    + new DateTime(e.getEndMillis(), ZONE).toString("HH:mm"));
        }
        return String.join(", ", parts);
    }

    /** Stores the logs as the app does (DB.save) and waits for the write. */
    public static void save(DayLog... logs) {
        DB.save(Arrays.asList(logs));
        TestSupport.flushMainLooperAndAsyncTransactions();
    }
}

/*
 * Keeps the signed-in driver's identity and session flags in the app's default SharedPreferences,
 * and reads or edits the matching Driver and DayLog records in Realm. The stored driver id ties
 * the two stores together: getDriver looks the record up through DB with it, and each Realm update
 * queries Driver and DayLog by it, so saveDriverId has to run before any of them can find data.
 * Terminal and time zone updates also reset Joda-Time's default zone to the new hour offset and
 * hand the current day log to StatusUtils for adjustment. A rule change ends by re-running the HOS
 * cycle check.
 */
package com.caltafen;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.logger.L;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.StatusUtils;
import com.caltafen.utils.hos.Hos;
import com.caltafen.utils.hos.HosChecker;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;

/**
 * Stores different Driver preferences locally
 */

public class Preferences {

    public static final String TAG = "Preferences";

    /**
     * Keys for values in the default SharedPreferences; clear removes all of them at once.
     */
    private static final String KEY_DRIVER_ID = "driver_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGGED_OFFLINE = "logged_offline";
    private static final String KEY_UID_CHECKED = "uid_checked";
    private static final String KEY_INITIAL_DATA = "initial_data_downloaded";
    private static final String KEY_FIRST_STATUS_INSERTED = "base_data_inserted";


    public static void saveDriverId(int driverId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(KEY_DRIVER_ID, driverId);
        // commit writes synchronously, so a getDriverId call made straight after returns the new
        // id.
        editor.commit();
    }

    public static int getDriverId() {
        // 0 means no driver id has been saved; the Realm updaters below treat any non-positive id
        // as invalid.
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getInt(KEY_DRIVER_ID, 0);
    }

    public static void saveToken(String token) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    public static String getToken() {
        // An empty string means no token is stored, which isDriverLoggedIn treats as signed out.
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString(KEY_TOKEN, "");
    }

    public static int getSelectedTerminalId(){
        Driver driver = getDriver();
        if(driver != null) {
            // Returns 0 only when no driver record is found; a found driver is expected to carry a
            // home terminal.
            return driver.getHomeTerminal().getId();
        } else {
            return 0;
        }
    }

    /**
     * Applies whichever of the three arguments are non-null to the current driver in one Realm
     * transaction, leaving the other fields unchanged. A missing driver, including id 0, makes the
     * transaction do nothing. Exceptions are printed and not rethrown.
     */
    public static void updateDriver(final HomeTerminal terminal, final Timezone timezone, final Hos hosRule) {
        final int driverId = Preferences.getDriverId();
        try {
            try(Realm realm = Realm.getDefaultInstance()) {
                // refresh brings this thread's Realm view up to date with writes from other
                // threads before the query runs.
                realm.refresh();
                realm.executeTransaction(realm1 -> {
                    Driver driver = realm1.where(Driver.class).equalTo("id", driverId).findFirst();
                    if(driver != null) {
                        if(terminal != null) {
                            driver.setHomeTerminal(terminal);
                        }
                        if(timezone != null) {
                            driver.setTimezone(timezone);
                        }
                        if(hosRule != null) {
                            driver.setHosRule(hosRule.getId());
                        }
                    }
                });
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static Hos getSelectedHosCycle() {
        Driver driver = getDriver();
        if(driver != null) {
            // Rebuilds the Hos from the rule string stored on the driver; returns null when no
            // driver record exists.
            return Hos.getByName(driver.getHosRule());
        } else {
            return null;
        }
    }

    /**
     * Writes the rule to the driver and to the newest day log in one transaction. Because logs are
     * sorted by logDate descending, index 0 is the latest. Both writes are skipped unless the
     * driver exists and has at least one log. The cycle check afterwards runs even when the
     * transaction failed or changed nothing.
     */
    public static void updateHosRule(final String ruleName) {
        final int driverId = getDriverId();
        // Stops early on 0, the value getDriverId returns when no id has been saved.
        if(driverId <= 0) {
            L.warn(TAG, "Wrong driver ID when updating home terminal.");
            return;
        }
        try(Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            realm.executeTransaction(realm1 -> {
                Driver driver = realm1.where(Driver.class).equalTo("id", driverId).findFirst();
                RealmResults<DayLog> logs = realm1.where(DayLog.class).equalTo("driverId", driverId).sort("logDate", Sort.DESCENDING).findAll();
                if(driver != null && logs != null && logs.size() > 0) {
                    driver.setHosRule(ruleName);
                    logs.get(0).setHOS(ruleName);
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
        // re-check cycle violations under the new rule
        new HosChecker().checkDriverCycleViolations(false);
    }

    public static boolean isDriverLoggedIn() {
        Driver driver = getDriver();
        // Signed in requires three things together: a stored driver record, a vehicle on it, and a
        // non-empty token.
        return driver != null && driver.getVehicle() != null && !getToken().isEmpty();
    }

    /**
     * Returns a placeholder Vehicle with id 0 and empty strings instead of null, so callers need
     * no null check.
     */
    public static Vehicle getVehicle() {
        Vehicle vehicle;
        if (isDriverLoggedIn()) {
            Driver driver = getDriver();
            // Checked again because getDriver reads the record anew after isDriverLoggedIn.
            if(driver != null && driver.getVehicle() != null) {
                vehicle = driver.getVehicle();
            } else {
                vehicle = new Vehicle(0,"", "","","");
            }
        } else {
            vehicle = new Vehicle(0,"", "","","");
        }
        return vehicle;
    }

    public static Driver getDriver() {
        return DB.getDriver(getDriverId());
    }

    public static Units.UnitSystem getUnitSystem() {
        Units.UnitSystem unitSystem;
        Driver driver = getDriver();
        if(driver != null) {
            // NONE is used only when no driver is found; a found driver is expected to have a
            // company.
            unitSystem = driver.getCompany().getUnitSystem();
        } else {
            unitSystem = Units.UnitSystem.NONE;
        }
        return unitSystem;
    }

    public static boolean isOldTruck() {
        Driver driver = getDriver();
        return driver != null && driver.isDrivingOldTruck();
    }

    public static void setInitialDataDownloaded(boolean flag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean(KEY_INITIAL_DATA, flag);
        editor.commit();
    }

    public static boolean isInitialDataDownloaded() {
        // Defaults to false, so a fresh install or a cleared store reports the initial download as
        // not done.
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean(KEY_INITIAL_DATA, false);
    }

    /**
     * Copies the terminal into Realm, inserting or updating it by primary key. In the same
     * transaction it points the driver and the newest day log at that managed copy and sets the
     * driver's time zone from it. A detached copy of the day log is taken so it can still be used
     * after the Realm closes.
     */
    public static void updateHomeTerminal(final HomeTerminal terminal) {
        //update driver's & day log terminal
        final int driverId = Preferences.getDriverId();
        if(driverId <= 0) {
            L.warn(TAG,"Wrong driver ID when updating home terminal.");
            return;
        }
        // The lambda adds the detached log to this list, since it cannot reassign a captured
        // local. The list stays empty when the driver or every log is missing.
        List<DayLog> dayLogArray = new ArrayList<>();
        try(Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            realm.executeTransaction(realm1 -> {
                Driver driver = realm1.where(Driver.class).equalTo("id", driverId).findFirst();
                RealmResults<DayLog> logs = realm1.where(DayLog.class).equalTo("driverId", driverId).sort("logDate", Sort.DESCENDING).findAll();
                if(logs != null && logs.size() > 0) {
                    DayLog todayLog = logs.get(0);
                    if(driver != null && todayLog != null) {
                        // The managed copy is needed because Realm objects may only reference
                        // objects managed by the same Realm.
                        HomeTerminal copy = realm1.copyToRealmOrUpdate(terminal);
                        driver.setHomeTerminal(copy);
                        driver.setTimezone(copy.getTimezone());
                        todayLog.setTerminal(copy);
                        // copyFromRealm detaches the log so it stays readable after the try block
                        // closes the Realm.
                        dayLogArray.add(realm1.copyFromRealm(todayLog));
                    }
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Runs even if the transaction failed. It sets Joda-Time's default zone to a fixed
        // whole-hour offset; for an offset of -5 the default becomes -05:00.
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(terminal.getTimezone().getOffset()));
        if(dayLogArray.size() > 0 && dayLogArray.get(0) != null) {
            StatusUtils.getInstance().adjustTimeZoneForCurrentLog(dayLogArray.get(0));
        }
    }

    /**
     * Saves the zone on the driver and sets Joda-Time's default to its hour offset. When adjustLog
     * is true, it also writes the offset and zone id into the current day log, saves it, and
     * passes it to StatusUtils.
     */
    public static void updateTimezone(final Timezone timezone, boolean adjustLog) {
        updateDriver(null, timezone, null);
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(timezone.getOffset()));
        if(adjustLog) {
            DayLog dayLog = DB.getCurrentLog();
            dayLog.setTimezoneOffset(timezone.getOffset());
            dayLog.setTimezoneId(timezone.getId());
            DB.save(dayLog);
            StatusUtils.getInstance().adjustTimeZoneForCurrentLog(dayLog);
        }
    }

    public static int getTimezoneId() {
        Driver driver = getDriver();
        if(driver != null) {
            // Reads the zone from the home terminal, not from the driver's own time zone field
            // that updateTimezone sets; returns 0 when no driver is found.
            return driver.getHomeTerminal().getTimezone().getId();
        } else {
            return 0;
        }
    }

    /**
     * The annotation silences the lint hint against commit; commit writes synchronously, so the
     * flag is on disk before the method returns.
     */
    @SuppressLint("ApplySharedPref")
    public static void setLoggedOffline(boolean isInOffline) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());

        sp.edit().putBoolean(KEY_LOGGED_OFFLINE, isInOffline).commit();
    }

    public static boolean isLoggedOffline() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean(KEY_LOGGED_OFFLINE, false);
    }


    public static void setUidChecked() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean(KEY_UID_CHECKED, true);
        // apply writes in the background, unlike the commit calls above, but isUidChecked sees the
        // new value in memory at once.
        editor.apply();
    }

    public static boolean isUidChecked() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean(KEY_UID_CHECKED, false);
    }

    public static boolean isDrivingEditEnabled() {
        // Read from a boolean resource, so the value is fixed by the build and resource
        // configuration rather than stored per driver.
        return App.getContext().getResources().getBoolean(R.bool.driving_edit_enables);
    }

    public static boolean isManualDrivingOnEnabled() {
        // True only when the application id contains this substring and the driver record reports
        // an old truck.
        return BuildConfig.APPLICATION_ID.contains("ksk") && isOldTruck();
    }

    /**
     * Removes every key, including the driver id and token. Afterwards getDriver looks up id 0 and
     * isDriverLoggedIn returns false.
     */
    public static void clear() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        sp.edit()
                .clear()
                .apply();
    }
}

/*
 * Wraps the app's Realm database in static helpers for reading and changing driver day logs, duty
 * status events, inspections, DVIRs, terminals, time zones, drivers and vehicles. Most readers
 * open a Realm for one call, query by the driver id held in Preferences, and return detached
 * copies via copyFromRealm, so results stay usable after the Realm closes. Writes either run in a
 * transaction right away or are posted to the main looper and run later. Many helpers build on
 * getCurrentLogOrNull, which defines the current log as the newest one left after
 * LogUtils.filterLogs. Most reads swallow failures and return null, an empty list or a fallback
 * object.
 */
package com.caltafen.db;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.logger.L;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.GpsDistanceCalculator;
import com.caltafen.utils.LogUtils;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.Hos;

import hugo.weaving.DebugLog;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DB {

    /**
     * Log tag shared by every message written from this class.
     */
    public static final String TAG = "DB";

    /**
     * Builds an unsaved first day log for a driver with no logs, holding one OFF duty event that
     * starts at local midnight in the driver's fixed hour offset, plus an empty form. For example,
     * with offset -5 at 03:00 UTC, local time is 22:00 of the previous day, so the event starts at
     * that day's midnight, which is 05:00 UTC. The vehicle id is set only when the driver has a
     * vehicle.
     */
    @DebugLog
    public static DayLog getBaseLog(Driver driver) {
        DayLog dayLog = DayLog.initFromDriver("Created when inserting base data.", driver);

        StatusEvent statusEvent = EventGenerator.getDutyEvent(Config.DutyStatus.OFF);
        statusEvent.setDriverId(driver.getId());
        DateTimeZone zone = DateTimeZone.forOffsetHours(driver.getTimezoneOffset());
        statusEvent.setStartTime(new DateTime().withZone(zone).withTimeAtStartOfDay().getMillis());
        statusEvent.addLocation(true);
        if (driver.getVehicle() != null)
            statusEvent.setVehicleId(driver.getVehicle().getId());

        dayLog.addEvent(statusEvent);
        Form form = Form.initEmpty(dayLog, driver);

        dayLog.setForm(form);

        L.info(TAG, "Driver doesn't have logs.. Base log created. \nStatus event : "
                + statusEvent.toString() + "\nDayLog: " + dayLog.toString());

        return dayLog;
    }

    /**
     * Appends a duty event to the current log and saves the log. The log comes from getCurrentLog,
     * which may be a new unsaved log when none exists. The log and its last event are detached
     * copies, so they are written back with insertOrUpdate.
     */
    @DebugLog
    public static void addStatusEvent(StatusEvent statusEvent) {
        DayLog dayLog = DB.getCurrentLog();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                StatusEvent lastEvent = dayLog.getLastDutyEvent();
                if (lastEvent != null) {
                    // Closes the previous event at the moment the new one begins, so consecutive
                    // events never overlap in time.
                    lastEvent.setEndTime(statusEvent.getFrom().getMillis());
                    // Only a driving event collects GPS distance. Its total is stored on the
                    // event, and the shared calculator is reset so the next driving period starts
                    // from zero.
                    if (lastEvent.getDutyStatus() == Config.DutyStatus.D) {
                        lastEvent.calculateDistance();
                        GpsDistanceCalculator.resetDistance();
                    }
                    realm1.insertOrUpdate(lastEvent);
                }

                // Marks the log version with the current time, passed through Utils.cutMillis.
                dayLog.setVersionTimestamp(Utils.cutMillis(System.currentTimeMillis()));
                dayLog.addEvent(statusEvent);
                // Runs after the event is added and before the log is written, so the form's
                // distance goes out in the same transaction.
                updateLogDistance(dayLog, lastEvent);
                realm1.insertOrUpdate(dayLog);
                L.info(TAG, "Added new status event. " +
                        "\nStatus event : " + statusEvent.toString() +
                        "\nDayLog: " + dayLog.toString());
            });
        }
    }

    /**
     * Copies the log's distance onto its form and flags the form as unsent. It runs only when a
     * form exists and the event just closed carries a distance above zero. A null or zero distance
     * leaves the form untouched.
     */
    private static void updateLogDistance(DayLog dayLog, StatusEvent lastEvent) {
        if (dayLog.getForm() != null && lastEvent != null && lastEvent.getDistance() != null && lastEvent.getDistance().intValue() > 0) {
            dayLog.getForm().setDistance(dayLog.getDistance());
            dayLog.getForm().setSent(false);
            Log.i(TAG, "Log distance updated!");
        }
    }

    /**
     * Falls back to OFF when there is no current log or that log has no duty event.
     */
    public static Config.DutyStatus getCurrentStatus() {
        StatusEvent event = getCurrentStatusEvent();
        if (event != null)
            return event.getDutyStatus();
        return Config.DutyStatus.OFF;
    }

    /**
     * Returns the last duty event of the current log, or null when the driver has no logs left
     * after filtering.
     */
    public static StatusEvent getCurrentStatusEvent() {
        DayLog dayLog = DB.getCurrentLogOrNull();
        if (dayLog != null) {
            return dayLog.getLastDutyEvent();
        } else {
            Log.i(TAG, "There is no current status object. Null will be returned.");
            return null;
        }
    }

    /**
     * Falls back to NONE when there is no current status event.
     */
    @DebugLog
    public static Config.MovementMode getCurrentMovementMode() {
        StatusEvent currentStatusEvent = DB.getCurrentStatusEvent();
        if (currentStatusEvent != null)
            return currentStatusEvent.getMovementMode();

        return Config.MovementMode.NONE;
    }

    /**
     * Groups the current driver's filtered logs by their log date formatted as yyyy-MM-dd. Logs
     * that share a day go into the same list, newest first, following getLogs' order. No logs
     * gives an empty map.
     */
    public static Map<String, List<DayLog>> getLogsMap() {
        List<DayLog> dayLogs = DB.getLogs();
        Map<String, List<DayLog>> logsMap = new HashMap<>();
        for (DayLog dayLog : dayLogs) {
            String key = Utils.formatDate(dayLog.getLogDate(), "yyyy-MM-dd");
            if (logsMap.containsKey(key)) {
                logsMap.get(key).add(dayLog);
            } else {
                List<DayLog> list = new ArrayList<DayLog>();
                list.add(dayLog);
                logsMap.put(key, list);
            }
        }
        return logsMap;
    }

    /**
     * Loads logs for the driver id stored in Preferences.
     */
    @DebugLog
    public static List<DayLog> getLogs() {
        return getLogs(Preferences.getDriverId());
    }

    /**
     * Loads that driver's logs dated strictly before the given timestamp.
     */
    @DebugLog
    public static List<DayLog> getLogsTo(long logDateTimeStamp) {
        return getLogsTo(Preferences.getDriverId(), logDateTimeStamp);
    }

    /**
     * Returns all of one driver's logs, newest first, as detached copies passed through
     * LogUtils.filterLogs. Any failure is logged and gives an empty list.
     */
    @DebugLog
    public static List<DayLog> getLogs(int driverId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            List<DayLog> dayLogs = realm.copyFromRealm(realm.where(DayLog.class)
                    .equalTo("driverId", driverId)
                    .sort("logDate", Sort.DESCENDING).findAll());
            return LogUtils.filterLogs(dayLogs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same as getLogs(int) but keeps only logs whose logDate is strictly below the timestamp, so a
     * log dated exactly at it is left out.
     */
    @DebugLog
    public static List<DayLog> getLogsTo(int driverId, long logDateTimeStamp) {
        try (Realm realm = Realm.getDefaultInstance()) {
            List<DayLog> dayLogs = realm.copyFromRealm(realm.where(DayLog.class)
                    .equalTo("driverId", driverId)
                    .lessThan("logDate", logDateTimeStamp)
                    .sort("logDate", Sort.DESCENDING).findAll());
            return LogUtils.filterLogs(dayLogs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns the logs an Hos rule set needs: at most getLogsCount() + 1 logs dated on or after a
     * UTC midnight that many days back, newest first. With a count of 7, the cutoff is UTC
     * midnight eight days ago, and the list is cut to eight entries before filtering. A null hos
     * falls back to every log.
     */
    @DebugLog
    public static List<DayLog> getLogs(Hos hos) {
        if (hos == null)
            return getLogs();

        try (Realm realm = Realm.getDefaultInstance()) {
            // Brings this Realm instance up to the latest committed data so writes from other
            // threads are seen.
            realm.refresh();
            DateTime dateTime = new DateTime().minusDays(hos.getLogsCount() + 1).withZone(DateTimeZone.UTC).withTimeAtStartOfDay();
            List<DayLog> dayLogs = realm.copyFromRealm(realm.where(DayLog.class)
                    .equalTo("driverId", Preferences.getDriverId())
                    .greaterThanOrEqualTo("logDate", dateTime.getMillis())
                    .sort("logDate", Sort.DESCENDING).findAll());
            if (dayLogs.size() > hos.getLogsCount() + 1) {
                // The cap applies to the raw query result, so after filtering the list can be
                // shorter than the cap.
                dayLogs = dayLogs.subList(0, hos.getLogsCount() + 1);
            }

            return LogUtils.filterLogs(dayLogs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Oldest-first version of getLogs for the current driver, read after a refresh.
     */
    @DebugLog
    public static List<DayLog> getLogsAsc() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            List<DayLog> dayLogs = realm.copyFromRealm(realm.where(DayLog.class)
                    .equalTo("driverId", Preferences.getDriverId())
                    .sort("logDate", Sort.ASCENDING).findAll());
            return LogUtils.filterLogs(dayLogs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Looks up one log by id and returns a detached copy. Null means no match or a failed query.
     */
    @DebugLog
    public static DayLog getLog(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            DayLog dayLog = realm.where(DayLog.class).equalTo("id", id).findFirst();
            if (dayLog != null) {
                return realm.copyFromRealm(dayLog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes a log by id in a background Realm transaction and reports the result through the
     * callback. The work is posted to the main looper because Realm's async transactions need a
     * looper thread, and both callbacks run there. If opening the Realm throws, only a warning is
     * logged and the callback is not called.
     */
    public static void deleteLog(String id, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> {
                    RealmResults<DayLog> dayLog = r.where(DayLog.class).equalTo("id", id).findAll();
                    if (dayLog != null && dayLog.size() > 0) {
                        for (DayLog log : dayLog) {
                            // Each log's events are deleted first, because deleting a Realm object
                            // does not delete the objects it links to.
                            log.getEvents().deleteAllFromRealm();
                        }
                        dayLog.deleteAllFromRealm();
                    }
                }, () -> {
                    L.info(TAG, String.format("Log (%s) deleted from DB.", id));
                    callback.onComplete(true);
                }, error -> {
                    L.warn(TAG, String.format("Log (%s) delete failed. Error: %s", id, error));
                    callback.onComplete(false);
                });

            } catch (Exception e) {
                e.printStackTrace();
                L.warn(TAG, String.format("Log (%s) delete failed. Error: %s", id, e.getMessage()));
            }
        });
    }

    /**
     * Never returns null. When no log exists, it returns a new unsaved log built by DayLog.init,
     * which callers such as addStatusEvent may later save.
     */
    public static DayLog getCurrentLog() {
        DayLog dayLog = DB.getCurrentLogOrNull();
        if (dayLog != null) {
            return dayLog;
        }
        return DayLog.init("Created when requested for current driver log and it's not found.");
    }

    /**
     * The current log is the first entry of the driver's logs sorted newest first after filtering.
     * Returns null when none remain or the query fails.
     */
    @DebugLog
    public static DayLog getCurrentLogOrNull() {
        try (Realm realm = Realm.getDefaultInstance()) {
            List<DayLog> dayLogList = realm.copyFromRealm(realm.where(DayLog.class)
                    .equalTo("driverId", Preferences.getDriverId())
                    .sort("logDate", Sort.DESCENDING).findAll());

            dayLogList = LogUtils.filterLogs(dayLogList);
            if (dayLogList != null && dayLogList.size() > 0 && dayLogList.get(0) != null) {
                return dayLogList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the log that follows the given id in oldest-first order, that is, the next newer
     * log. The loop stops one short of the end, so the newest log, an unknown id and any failure
     * all fall through to a new unsaved log.
     */
    @DebugLog
    public static DayLog getNextLog(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            List<DayLog> dayLogList = realm.copyFromRealm(realm.where(DayLog.class)
                    .equalTo("driverId", Preferences.getDriverId())
                    .sort("logDate", Sort.ASCENDING).findAll());

            dayLogList = LogUtils.filterLogs(dayLogList);
            if (dayLogList != null)
                for (int i = 0; i < dayLogList.size() - 1; i++) {
                    if (dayLogList.get(i).getId().equals(id)) {
                        return dayLogList.get(++i);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DayLog.init("Created when getting next day log and it's not found.");
    }

    /**
     * Walks the logs newest first, so the entry after the match is the next older log. Returns
     * null for the oldest log, an unknown id or a failed query.
     */
    @DebugLog
    public static DayLog getPreviousLog(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            List<DayLog> dayLogList = realm.copyFromRealm(realm.where(DayLog.class)
                    .equalTo("driverId", Preferences.getDriverId())
                    .sort("logDate", Sort.DESCENDING).findAll());

            dayLogList = LogUtils.filterLogs(dayLogList);
            if (dayLogList != null)
                for (int i = 0; i < dayLogList.size() - 1; i++) {
                    if (dayLogList.get(i).getId().equals(id))
                        return dayLogList.get(++i);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns all vehicle inspections sorted by id, or an empty list on failure.
     */
    public static List<VehicleInspection> getVehicleInspections() {
        List<VehicleInspection> inspections = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            inspections = realm.copyFromRealm(realm.where(VehicleInspection.class)
                    .findAllSorted("id", Sort.ASCENDING));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inspections;
    }

    /**
     * Returns all trailer inspections sorted by id, or an empty list on failure.
     */
    public static List<TrailerInspection> getTrailerInspections() {
        List<TrailerInspection> trailerInspections = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            trailerInspections = realm.copyFromRealm(realm.where(TrailerInspection.class)
                    .findAllSorted("id", Sort.ASCENDING));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return trailerInspections;
    }

    /**
     * Returns a detached copy of the DVIR with the given id. A failed query is logged and gives
     * null.
     */
    public static Dvir getDvir(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Dvir dvir = realm.where(Dvir.class).equalTo("id", id).findAll().first();
            if (dvir != null) {
                return realm.copyFromRealm(dvir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves a DVIR under the log named by its log id, inside one transaction. If that log does not
     * exist, nothing is written.
     */
    public static void createOrUpdateDvir(Dvir dvir) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                DayLog dayLog = realm1.where(DayLog.class).equalTo("id", dvir.getLogId()).findFirst();
                if (dayLog != null) {
                    // When the DVIR is already stored, its vehicle defects, each trailer's defects
                    // and the trailer entries are deleted first, because copyToRealmOrUpdate
                    // replaces the links and would leave the old child rows behind.
                    for (Dvir trailerDvir : dayLog.getDvirs()) {
                        if (trailerDvir.getId().equals(dvir.getId())) {
                            trailerDvir.getVehicleDefects().deleteAllFromRealm();
                            for (TrailerDvir trailersDvir : trailerDvir.getTrailersDvir()) {
                                trailersDvir.getDefects().deleteAllFromRealm();
                            }
                            trailerDvir.getTrailersDvir().deleteAllFromRealm();
                        }
                    }
                    // The managed copy returned by copyToRealmOrUpdate is attached to the log, so
                    // the log links to the stored row and not to the caller's object.
                    dayLog.addDvir(realm1.copyToRealmOrUpdate(dvir));
                }
            });
        }
    }

    /**
     * Returns a detached copy of the first terminal with this id, or null when none matches or the
     * query fails.
     */
    @DebugLog
    public static HomeTerminal getTerminal(int id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<HomeTerminal> result = realm.where(HomeTerminal.class)
                    .equalTo("id", id).findAll();
            if (result != null && result.size() > 0) {
                return realm.copyFromRealm(result.first());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns terminals linked to the current driver together with those whose driverId is 0,
     * sorted by id.
     */
    @DebugLog
    public static List<HomeTerminal> getHomeTerminals() {
        List<HomeTerminal> homeTerminals = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            homeTerminals = realm.copyFromRealm(realm.where(HomeTerminal.class)
                    .beginGroup()
                    .equalTo("driverId", Preferences.getDriverId())
                    .or()
                    .equalTo("driverId", 0)
                    .endGroup()
                    .sort("id", Sort.ASCENDING).findAll());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeTerminals;
    }

    /**
     * Returns every stored HOS violation, not limited to the current driver.
     */
    @DebugLog
    public static List<HosViolation> getHosViolations() {
        List<HosViolation> violations = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            violations = realm.copyFromRealm(realm.where(HosViolation.class).findAll());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return violations;
    }

    /**
     * Has no catch, so a Realm failure reaches the caller. Null means no matching id.
     */
    public static Timezone getTimezone(int id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Timezone timezone = realm.where(Timezone.class).equalTo("id", id).findFirst();
            if (timezone != null) {
                return realm.copyFromRealm(timezone);
            }
        }
        return null;
    }

    /**
     * A stored time zone id of 0 returns UTC without touching the database. An id that is not
     * found, or a failed query, also gives UTC, so the result is never null.
     */
    public static Timezone getTimezone() {
        int zoneId = Preferences.getTimezoneId();

        if (zoneId == 0) {
            return Timezone.UTC;
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            Timezone timezone = realm.where(Timezone.class).equalTo("id", zoneId).findFirst();
            if (timezone != null) {
                return realm.copyFromRealm(timezone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Timezone.UTC;
    }

    /**
     * Returns every stored time zone, or an empty list on failure.
     */
    public static List<Timezone> getTimezones() {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<Timezone> result = realm.where(Timezone.class).findAll();
            if (result != null) {
                return realm.copyFromRealm(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Finds a driver whose username and password both match exactly, and returns a detached copy
     * or null.
     */
    public static Driver findDriver(String username, String password) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Driver driver = realm.where(Driver.class)
                    .equalTo("username", username)
                    .equalTo("password", password).findFirst();
            if (driver != null) {
                return realm.copyFromRealm(driver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a detached copy of the driver with this id, or null.
     */
    public static Driver getDriver(int id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Driver driver = realm.where(Driver.class)
                    .equalTo("id", id).findFirst();
            if (driver != null) {
                return realm.copyFromRealm(driver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the driver row only. Linked objects stay in the database. Exceptions reach the
     * caller.
     */
    public static void deleteDriver(int driverId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                Driver driver = realm1.where(Driver.class).equalTo("id", driverId).findFirst();
                if (driver != null) {
                    driver.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Returns every stored vehicle, or an empty list on failure.
     */
    public static List<Vehicle> getVehicles() {
        List<Vehicle> vehicles = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            vehicles = realm.copyFromRealm(realm.where(Vehicle.class).findAll());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vehicles;
    }

    /**
     * True when the current driver has at least one filtered log with an empty signatureUrl whose
     * logDate is more than 24 hours before now. The cutoff is the current moment minus one day,
     * not a midnight. Failures reach the caller.
     */
    @DebugLog
    public static boolean hasNotSignedLogs() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            List<DayLog> dayLogs = realm.copyFromRealm(realm.where(DayLog.class).isEmpty("signatureUrl")
                    .equalTo("driverId", Preferences.getDriverId())
                    .lessThan("logDate", new DateTime().minusDays(1).getMillis()).findAll());
            dayLogs = LogUtils.filterLogs(dayLogs);
            if (dayLogs != null && dayLogs.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the vehicle plate on the newest log's form and flags the form as unsent. The change
     * is made in place on objects read inside the transaction, with no separate insertOrUpdate. If
     * there is no log or the log has no form, nothing changes.
     */
    @DebugLog
    public static void updateCurrentVehicle(Vehicle vehicle) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                List<DayLog> dayLogList = LogUtils.filterLogs(realm1.where(DayLog.class)
                        .equalTo("driverId", Preferences.getDriverId())
                        .sort("logDate", Sort.DESCENDING).findAll());

                if (dayLogList != null && dayLogList.size() > 0 && dayLogList.get(0) != null) {
                    Form form = dayLogList.get(0).getForm();
                    if (form != null) {
                        form.updateVehiclePlate(vehicle);
                        form.setSent(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every save variant posts its work to the main looper and returns at once, so the write
     * happens after the caller continues. The synchronized keyword covers only the posting step.
     * This variant runs its transaction on the main thread.
     */
    @DebugLog
    public static synchronized void save(RealmObject realmObject) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransaction(r -> r.insertOrUpdate(realmObject));
            }
        });
    }

    /**
     * List form of save. The whole list is written in one transaction, on the main thread.
     */
    @DebugLog
    public static synchronized void save(List<? extends RealmObject> realmObjects) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransaction(r -> r.insertOrUpdate(realmObjects));
            }
        });
    }

    /**
     * Runs the insert in a Realm background transaction. Success and failure are only logged.
     */
    @DebugLog
    public static synchronized void saveAsync(RealmObject realmObject) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> r.insertOrUpdate(realmObject), () -> Log.i(TAG, "Saved!"), error -> Log.e(TAG, "Error updating object.", error));
            }
        });
    }

    /**
     * List form of saveAsync. All objects are written in one background transaction.
     */
    @DebugLog
    public static synchronized void saveAsync(List<? extends RealmObject> realmObject) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> r.insertOrUpdate(realmObject), () -> Log.i(TAG, "Saved!"), error -> Log.e(TAG, "Error updating objects.", error));
            }
        });
    }

    /**
     * Like saveAsync, but reports true on success and false on failure through the callback, which
     * runs on the main looper.
     */
    @DebugLog
    public static synchronized void saveAsync(RealmObject realmObject, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> r.insertOrUpdate(realmObject), () -> {
                    Log.i(TAG, "Saved!");
                    callback.onComplete(true);
                }, error -> {
                    Log.e(TAG, "Error updating object.", error);
                    callback.onComplete(false);
                });

            }
        });
    }

    /**
     * Reports whether an async delete or save finished, true for success and false for failure.
     */
    public interface Callback {
        void onComplete(boolean success);
    }
}

/*
 * Static accessors that persist Bluetooth, location, speed, odometer and driving-state values
 * across app restarts in two SharedPreferences stores: the private "ble_preferences" file returned
 * by getPreferences(), and the app's default preferences. Each value has a save/get pair that must
 * use the same store and key. Some writes use commit, which finishes the disk write before
 * returning, while others use apply, which updates memory at once and writes in the background.
 * The co-driver is kept per driver as a small JSON record, and a newer or equal timestamp is
 * needed to replace it.
 */
package com.caltafen.bluetooth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.caltafen.App;
import com.caltafen.Preferences;
import com.caltafen.events.DrivingEvent;
import com.caltafen.utils.GeoUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;

import utils.gps.GpsSpeedFabric;

/**
 * Preferences for BLE
 */

public class AppPreferences {
    /**
     * Name of the private preferences file. Driving state, stationary start, odometer, battery,
     * GPS speed, ignition and the OBD-speed flag live in the default preferences instead.
     */
    public static final String BT_PREFERENCES = "ble_preferences";

    public static final String TAG = AppPreferences.class.getSimpleName();

    private static final String KEY_DEVICE_MAC = "device_mac";
    private static final String KEY_ELD_SERVICE = "eld_service";
    private static final String KEY_NETWORK_STATUS = "network_on";
    private static final String KEY_BT_CONNECTED = "bt_connected";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_LAST_BLE_ACTIVITY = "last_ble_activity";
    private static final String KEY_LAST_LOCATION = "last_location";
    private static final String KEY_LAST_BT_LOCATION = "last_bt_location";
    private static final String KEY_LAST_GPS_SPEED = "last_gps_speed";
    private static final String KEY_GPS_SPEED_PROVIDER = "gps_speed_provider";
    private static final String KEY_LAST_DATA_SYNC = "last_data_sync";
    private static final String KEY_BT_CONNECTION_TYPE = "bt_connection_type";
    private static final String KEY_DRIVING_STATE = "driving_state";
    private static final String KEY_LAST_CLEANUP = "last_cleanup";
    /**
     * Key template where %d becomes the current driver id, so driver 42 uses "42_co_driver" and
     * each driver keeps a separate co-driver record.
     */
    private static final String KEY_CO_DRIVER = "%d_co_driver";
    /**
     * Property names inside the co-driver JSON record, shared by saveCoDriver and getCoDriver.
     */
    private static final String CO_DRIVER = "co_driver";
    private static final String TIME = "time";
    private static final String KEY_LAST_ODO = "last_odo";
    private static final String KEY_LAST_IGNITION = "last_ignition";
    private static final String KEY_BATTERY_LEVEL = "battery_level";
    private static final String KEY_OBD_SPEED_ONLY = "use_obd_speed_only";
    private static final String KEY_STATIONARY_START = "stationary_start";

    /**
     * Opens the private file on every call. MODE_PRIVATE keeps it readable only by this app.
     */
    public static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences(BT_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously so the state is on disk before the method returns. The lint
     * annotation only silences the warning about using commit instead of apply. The enum is stored
     * as its int value.
     */
    @SuppressLint("ApplySharedPref")
    public static void saveDrivingState(DrivingEvent.DrivingState state) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit().putInt(KEY_DRIVING_STATE, state.getValue()).commit();
    }

    public static DrivingEvent.DrivingState getDrivingState() {
        // NOT_DRIVING's value is the fallback when no state has been saved yet.
        int value = PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .getInt(KEY_DRIVING_STATE, DrivingEvent.DrivingState.NOT_DRIVING.getValue());
        return DrivingEvent.DrivingState.getEnum(value);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveStationaryStart() {
        // Stores the current wall-clock time in epoch milliseconds, committed synchronously.
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit()
                .putLong(KEY_STATIONARY_START, System.currentTimeMillis())
                .commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void resetStationaryStart() {
        // Writes 0 rather than removing the key, so readers see the same value as before any save.
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit()
                .putLong(KEY_STATIONARY_START, 0)
                .commit();
    }

    public static long getStationaryStart() {
        // Returns 0 both before the first save and after resetStationaryStart.
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getLong(KEY_STATIONARY_START, 0);
    }

    public static void saveBtStatus(boolean connected){
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_BT_CONNECTED, connected);
        editor.apply();
    }
    
    public static boolean getLastBtStatus(){
        SharedPreferences preferences = getPreferences();
        // Reads false until saveBtStatus has run once.
        return preferences.getBoolean(KEY_BT_CONNECTED, false);
    }

    public static void saveNetworkStatus(boolean networkOn){
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_NETWORK_STATUS, networkOn);
        editor.apply();
    }
    
    public static boolean getLastNetworkStatus(){
        SharedPreferences preferences = getPreferences();
        // Unlike the Bluetooth flag, this reads true before the first save.
        return preferences.getBoolean(KEY_NETWORK_STATUS, true);//default unknown network status.
    }

    /**
     * isBt selects one of two keys, so a Bluetooth-sourced location and the other location are
     * stored side by side and never overwrite each other.
     */
    public static void saveLastLocation(Location location, boolean isBt){
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(isBt ? KEY_LAST_BT_LOCATION : KEY_LAST_LOCATION, GeoUtils.locationToString(location));
        editor.apply();
    }

    public static Location getLastLocation(boolean isBt){
        SharedPreferences preferences = getPreferences();
        return GeoUtils.stringToLocation(preferences.getString(isBt ? KEY_LAST_BT_LOCATION : KEY_LAST_LOCATION,""));
    }

    public static void saveOdometer(Long odo) {
        // Null or zero readings are dropped, so a zero never replaces the last real reading, and
        // getLastOdometer returns 0 only if no nonzero value was ever saved.
        if (odo == null || odo == 0) return;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor ed = pref.edit();
        ed.putLong(KEY_LAST_ODO, odo);
        ed.commit();
    }

    public static long getLastOdometer() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        return pref.getLong(KEY_LAST_ODO, 0);
    }

    public static void saveLastBleActivity(long lastServiceRun){
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_BLE_ACTIVITY, lastServiceRun);
        editor.apply();
    }

    public static long getLastBleActivity(){
        SharedPreferences preferences = getPreferences();
        // Defaults to the current time, so before the first save any "time since last activity"
        // computed from this reads as roughly zero.
        return preferences.getLong(KEY_LAST_BLE_ACTIVITY, System.currentTimeMillis());
    }

    public static void savePairedDeviceMac(String mac) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DEVICE_MAC, mac);
        editor.apply();
    }

    public static String getPairedDeviceMac(){
        SharedPreferences preferences = getPreferences();
        // Normalised on read rather than on save: a stored " aa:bb " comes back as "AA:BB", and an
        // empty string comes back when none is stored.
        return preferences.getString(KEY_DEVICE_MAC, "").trim().toUpperCase();
    }

    public static void saveEldServiceUUID(UUID serviceUUID) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ELD_SERVICE, serviceUUID.toString());
        editor.apply();
    }

    public static UUID getEldServiceUUID(){
        SharedPreferences preferences = getPreferences();
        String uuidString = preferences.getString(KEY_ELD_SERVICE, "");
        // Returns null when nothing is stored. Otherwise the saved text is parsed back with
        // UUID.fromString.
        return uuidString.isEmpty() ? null : UUID.fromString(uuidString);
    }

    @SuppressLint("ApplySharedPref")
    public static void setBtConnectionType(BtProvider.BtType type) {
        // Persisted as the enum's int value with a synchronous commit.
        getPreferences().edit().putInt(KEY_BT_CONNECTION_TYPE, type.getValue()).commit();
    }

    public static BtProvider.BtType getBtConnectionType() {
        // Falls back to 0 when no type has been saved, and getEnum maps that value.
        int value = getPreferences().getInt(KEY_BT_CONNECTION_TYPE, 0);
        return BtProvider.BtType.getEnum(value);
    }

    /**
     * Reads the current record first so that an event arriving out of order cannot replace a newer
     * co-driver value.
     */
    public static void saveCoDriver(String coDriver, long timestamp) {
        Pair<Long, String> last = getCoDriver();
        // With >=, an equal timestamp still overwrites. With nothing stored, last.first is 0, so
        // any non-negative timestamp passes.
        if (timestamp >= last.first) {
            int driverId = Preferences.getDriverId();
            // Without a positive driver id there is no key to write under, so the value is dropped
            // silently.
            if (driverId > 0) {
                String key = String.format(Locale.US, KEY_CO_DRIVER, driverId);
                JsonObject data = new JsonObject();
                data.addProperty(TIME, timestamp);
                data.addProperty(CO_DRIVER, coDriver);
                // Record looks like {"time":1700,"co_driver":"7"}, stored as a string and written
                // with apply.
                getPreferences().edit().putString(key, data.toString()).apply();
            }
        } else {
            Log.i(TAG, "Co-driver won't be saved, because of older timestamp.");
        }
    }

    /**
     *
     * @return Timestamp (first) and Co-driver ID (second)
     */
    public static Pair<Long, String> getCoDriver() {
        String defaultValue = "";
        // A driver id of zero or less skips the lookup and yields (0, "").
        int driverId = Preferences.getDriverId();
        if (driverId > 0) {
            try {
                String key = String.format(Locale.US, KEY_CO_DRIVER, driverId);
                SharedPreferences preferences = getPreferences();
                String jsonString = preferences.getString(key, "");
                if (!jsonString.isEmpty()) {
                    // Parse failures and missing fields (Gson's get returns null, which then
                    // throws) are caught below, so a damaged record also reads as (0, "").
                    JsonObject json = new JsonParser().parse(jsonString).getAsJsonObject();
                    return new Pair<>(json.get(TIME).getAsLong(), json.get(CO_DRIVER).getAsString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<>(0L, defaultValue);
    }

    public static void saveBatteryLevel(int level) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_BATTERY_LEVEL, level);
        editor.apply();
    }

    public static int getBatteryLevel() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // -1 signals that no level has been saved, which distinguishes it from a real 0% reading.
        return preferences.getInt(KEY_BATTERY_LEVEL, -1);
    }

    public static void saveLastGPSSpeed(int speed, GpsSpeedFabric.SpeedProvider provider) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();

        // Speed and provider id go in one edit, so apply publishes them together and readers never
        // see one updated without the other.
        editor.putInt(KEY_LAST_GPS_SPEED, speed);
        editor.putInt(KEY_GPS_SPEED_PROVIDER, provider.getId());
        editor.apply();
    }

    public static int getLastGPSSpeed() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // Returns 0 before the first save, which is indistinguishable from a stored zero speed.
        return preferences.getInt(KEY_LAST_GPS_SPEED, 0);
    }

    public static int getGpsSpeedProvider() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // Returns the UNKNOWN provider's id before the first save.
        return preferences.getInt(KEY_GPS_SPEED_PROVIDER, GpsSpeedFabric.SpeedProvider.UNKNOWN.getId());
    }

    public static void saveLastDataSync() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // Stamps the current epoch milliseconds. Readers get 0 if no sync has been recorded.
        editor.putLong(KEY_LAST_DATA_SYNC, System.currentTimeMillis()).apply();
    }

    public static long getLastDataSyncTime() {
        SharedPreferences preferences = getPreferences();
        return preferences.getLong(KEY_LAST_DATA_SYNC, 0);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveIgnitionState(boolean state) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit().putBoolean(KEY_LAST_IGNITION, state).commit();
    }

    public static boolean getLastIgnitionState() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .getBoolean(KEY_LAST_IGNITION, false);
    }

    public static void saveCleanupTime() {
        // Joda's DateTime millis are epoch milliseconds, the same scale as the
        // System.currentTimeMillis stamps used elsewhere in this class.
        getPreferences().edit().putLong(KEY_LAST_CLEANUP, new DateTime().getMillis()).apply();
    }

    public static long getLastCleanup() {
        return getPreferences().getLong(KEY_LAST_CLEANUP, 0);
    }

    @SuppressLint("ApplySharedPref")
    public static void setUseObdSpeedOnly(boolean obdOnly) {
        // Committed synchronously so the flag is on disk before the method returns.
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit()
                .putBoolean(KEY_OBD_SPEED_ONLY, obdOnly)
                .commit();
    }

    public static boolean isUseObdSpeedOnly() {
        // Defaults to false, so speed is not limited to OBD until this is explicitly set.
        return PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .getBoolean(KEY_OBD_SPEED_ONLY, false);
    }
}

/*
 * Builds the batch payload for a day log and sends it to the production queue under the batch
 * status event job. The payload holds the log's header fields plus an events array with one object
 * per duty event. sendLog is the sending entry point. toJsonArray reuses the same per-log mapping
 * to build a plain array without sending anything. A driver id of 0 or below marks unidentified
 * driving. In that case the device id is sent in place of the driver id, and for each such event
 * the paired Bluetooth serial is sent in place of the vehicle id.
 */
package com.caltafen.network.sqs;

import android.util.Log;

import com.caltafen.Config;
import com.caltafen.bluetooth.BtDeviceManager;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.interfaces.DayLogInterface;
import com.caltafen.db.interfaces.Event;
import com.caltafen.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

public class DayLogSqsService extends SQS {

    public static final String TAG = DayLogSqsService.class.getSimpleName();

    /**
     * Returns false without sending on a null log. Otherwise it returns sendRequest's result,
     * which is true only when SQS returned a non-empty message id.
     */
    public static boolean sendLog(DayLogInterface log) {
        if (log == null) {
            return false;
        }

        boolean result = sendRequest(BATCH_STATUS_EVENT_JOB, toJson(log));
        if (result) {
            Log.i(TAG, String.format("Log (%s) sent successfully.", log.getId()));
        }
        return result;
    }

    /**
     * Maps each log with toJson in list order. An empty list gives an empty array, and nothing is
     * sent here.
     */
    public static JsonArray toJsonArray(List<DayLog> logs) {
        JsonArray logJsons = new JsonArray();
        for (DayLog log : logs) {
            logJsons.add(toJson(log));
        }
        return logJsons;
    }

    private static JsonObject toJson(DayLogInterface log) {
        JsonObject json = new JsonObject();

        // A driver id of 0 or below marks the log as unidentified: driver_id then carries the
        // device id and unidentified is 1, otherwise unidentified is 0.
        if (log.getDriverId() > 0) {
            json.addProperty("driver_id", log.getDriverId());
            json.addProperty("unidentified", 0);
        } else {
            json.addProperty("driver_id", Utils.getDeviceId());
            json.addProperty("unidentified", 1);
        }

        json.addProperty("remote_log_id", log.getId());
        // The log date and the version timestamp are both converted with Utils.getServerTime
        // before sending.
        json.addProperty("timestamp", Utils.getServerTime(log.getLogDate().getMillis()));
        json.addProperty("timezone_offset", log.getTimezoneOffset());
        json.addProperty("timezone_id", log.getTimezoneId());
        json.addProperty("terminal_id", log.getTerminalId());
        json.addProperty("version_timestamp", Utils.getServerTime(log.getVersionTimestamp()));
        json.addProperty("debug_info", log.getDebugInfo());
        json.addProperty("hos_rule", log.getHOS());

        JsonArray eventJsons = new JsonArray();
        // Events come from getDutyEvents. An empty list still yields an empty events array rather
        // than a missing key.
        for (StatusEvent event : log.getDutyEvents()) {
            eventJsons.add(eventToJson(event));
        }
        json.add("events", eventJsons);
        return json;
    }

    private static JsonObject eventToJson(Event event) {
        JsonObject json = new JsonObject();
        json.addProperty("remote_id", event.getId());

        // The vehicle id is chosen by the event's own driver id, not the log's. An event with no
        // positive driver id takes the currently paired Bluetooth serial.
        if (event.getDriverId() > 0) {
            json.addProperty("vehicle_id", event.getVehicleId());
        } else {
            json.addProperty("vehicle_id", BtDeviceManager.getPairedSerial());
        }
        //from
        json.addProperty("timestamp_from", Utils.getServerTime(event.getFromMillis()));
        // An end time of 0 or below means the event is still open, so timestamp_to is sent as JSON
        // null.
        if (event.getEndMillis() > 0) {
            json.addProperty("timestamp_to", Utils.getServerTime(event.getEndMillis()));
        } else {
            json.add("timestamp_to", JsonNull.INSTANCE);
        }
        json.addProperty("odometer", event.getOdometer());
        json.addProperty("notes", event.getNotes());
        json.addProperty("location", event.getLocation());
        // Coordinates are nulled when either one is exactly 0. For example, lat 41.5 with lon 0
        // sends both lat and lon as null.
        if (event.getLatitude() != 0 && event.getLongitude() != 0) {
            json.addProperty("lat", event.getLatitude());
            json.addProperty("lon", event.getLongitude());
        } else {
            json.add("lat", JsonNull.INSTANCE);
            json.add("lon", JsonNull.INSTANCE);
        }
        // A null distance is written as an explicit JSON null rather than omitting the key.
        if (event.getDistance() != null) {
            json.addProperty("distance", event.getDistance());
        } else {
            json.add("distance", JsonNull.INSTANCE);
        }
        json.addProperty("event_type", event.getEventType());
        json.addProperty("event_code", event.getEventCode());
        // movement_mode is left out entirely when the mode is NONE, unlike the null-valued keys
        // above.
        if (event.getMovementMode() != Config.MovementMode.NONE) {
            json.addProperty("movement_mode", event.getMovementMode().getValue());
        }
        json.addProperty("device_id", event.getDeviceId());
        json.addProperty("device_info", event.getDeviceInfo());
        json.addProperty("app_version", event.getAppVersion());
        return json;
    }
}

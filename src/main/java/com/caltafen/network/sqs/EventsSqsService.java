/*
 * Sends a single duty status event to the production queue as a status event job, and the class is
 * marked deprecated. Its payload overlaps the per-event objects in day log batches, but it also
 * carries the log id, status, timezone and terminal fields for each event. Unidentified events,
 * those with a driver id of 0 or below, add unidentified 1. They send the device id as the driver
 * and the paired Bluetooth serial as the vehicle.
 */
package com.caltafen.network.sqs;

import android.util.Log;

import com.caltafen.Config;
import com.caltafen.bluetooth.BtDeviceManager;
import com.caltafen.db.interfaces.Event;
import com.caltafen.utils.Utils;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

@Deprecated
public class EventsSqsService extends SQS {

    public static final String TAG = EventsSqsService.class.getSimpleName();

    /**
     * Success is only logged, not returned to the caller. A null event is ignored without sending.
     */
    public static void sendEvent(Event event) {
        if (event == null) {
            return;
        }

        if (sendRequest(STATUS_EVENT_JOB, toJson(event))) {
            Log.i(TAG, String.format("Event (%s) sent successfully.", event.getId()));
        }
    }

    private static JsonObject toJson(Event event) {
        JsonObject json = new JsonObject();

        // The unidentified key is added only in the else branch, so identified events omit it
        // rather than sending 0.
        if (event.getDriverId() > 0) {
            // From - driver_id, vehicle_id
            json.addProperty("driver_id", event.getDriverId());
            json.addProperty("vehicle_id", event.getVehicleId());
        } else {
            // From - unidentified
            json.addProperty("unidentified", 1);
            json.addProperty("driver_id", Utils.getDeviceId());
            json.addProperty("vehicle_id", BtDeviceManager.getPairedSerial());
        }

        json.addProperty("remote_id", event.getId());
        json.addProperty("remote_log_id", event.getLogId());
        // getDutyStatus must be non-null, because its value is read directly.
        json.addProperty("status", event.getDutyStatus().getValue());
        json.addProperty("timestamp_from", Utils.getServerTime(event.getFromMillis()));

        // A non-positive end time marks an open event, which is sent with a null timestamp_to.
        if (event.getEndMillis() > 0) {
            json.addProperty("timestamp_to", Utils.getServerTime(event.getEndMillis()));
        } else {
            json.add("timestamp_to", JsonNull.INSTANCE);
        }

        json.addProperty("odometer", event.getOdometer());
        json.addProperty("notes", event.getNotes());
        json.addProperty("timezone_offset", event.getTimezoneOffset());
        // movement_mode is omitted when the mode is NONE.
        if (event.getMovementMode() != Config.MovementMode.NONE) {
            json.addProperty("movement_mode", event.getMovementMode().getValue());
        }
        json.addProperty("timezone_id", event.getTimezoneId());
        json.addProperty("terminal_id", event.getTerminalId());
        json.addProperty("location", event.getLocation());

        // Both coordinates must be non-zero to be sent; otherwise both go out as null.
        if (event.getLatitude() != 0 && event.getLongitude() != 0) {
            json.addProperty("lat", event.getLatitude());
            json.addProperty("lon", event.getLongitude());
        } else {
            json.add("lat", JsonNull.INSTANCE);
            json.add("lon", JsonNull.INSTANCE);
        }

        json.addProperty("version_timestamp", Utils.getServerTime(event.getVersionTimestamp()));
        json.addProperty("event_type", event.getEventType());
        json.addProperty("event_code", event.getEventCode());
        json.addProperty("device_id", event.getDeviceId());
        json.addProperty("app_version", event.getAppVersion());
        return json;
    }
}

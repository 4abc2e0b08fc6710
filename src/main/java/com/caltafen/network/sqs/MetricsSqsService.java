/*
 * Flattens a Metric diagnostic snapshot into one JSON object and sends it to the debug queue as a
 * debug job. The fields fall into system info, OBD and GPS groups. The result of sendDebugRequest
 * is returned unchanged, and nothing is logged on success.
 */
package com.caltafen.network.sqs;

import com.caltafen.db.driving_data.Metric;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class MetricsSqsService extends SQS {

    public static final String TAG = MetricsSqsService.class.getSimpleName();

    public static boolean send(Metric metric) {
        if (metric == null) {
            return false;
        }
        return sendDebugRequest(DEBUG_JOB, toJson(metric));
    }

    private static JsonObject toJson(Metric metric) {
        //System info
        JsonObject json = new JsonObject();
        // Without a positive driver id, both driver_id and vehicle_id are sent as JSON null, even
        // if the metric holds a vehicle id.
        if(metric.getDriverId() > 0) {
            json.addProperty("driver_id", metric.getDriverId());
            json.addProperty("vehicle_id", metric.getVehicleId());
        } else {
            json.add("driver_id", JsonNull.INSTANCE);
            json.add("vehicle_id", JsonNull.INSTANCE);
        }
        // os is always the fixed string android.
        json.addProperty("os", "android");
        json.addProperty("phone_time", metric.getPhoneTime());
        json.addProperty("time_in_utc", metric.getUtcTime());
        json.addProperty("app_version", metric.getAppVersion());
        json.addProperty("battery_level", metric.getBatteryLevel());
        json.addProperty("eld_serial", metric.getEldSerial());
        // Boolean flags are sent as 1 or 0. For example, Bluetooth on gives bt 1 and OBD speed
        // only off gives obd_speed_only 0.
        json.addProperty("bt", metric.getBluetooth() ? 1 : 0);
        json.addProperty("obd_speed_only", metric.getObdSpeedOnly() ? 1 : 0);
        json.addProperty("bluetooth_device", metric.getBluetoothDevice());

        //OBD
        json.addProperty("speed", metric.getSpeed());
        json.addProperty("vin", metric.getVin());
        json.addProperty("rpm", metric.getRpm());
        json.addProperty("odo", metric.getOdo());
        json.addProperty("ignition", metric.getIgnition());
        json.addProperty("time", metric.getTime());
        json.addProperty("obd_mileage", metric.getObdMileage());
        json.addProperty("odo_full", metric.getOdoFull());
        json.addProperty("engine_hours", metric.getEngineHours());
        json.addProperty("obd_connected_protocol", metric.getObdConnectedProtocol());
        json.addProperty("vehicle_state", metric.getVehicleState());

        //GPS
        json.addProperty("lat", metric.getLatitude());
        json.addProperty("lon", metric.getLongitude());
        json.addProperty("gps_speed_bt", metric.getGpsSpeedBt());
        json.addProperty("gps_pdop", metric.getGpsPdop());
        json.addProperty("gps_vdop", metric.getGpsVdop());
        json.addProperty("gps_hdop", metric.getGpsHdop());
        json.addProperty("gps_speed", metric.getGpsSpeed());
        json.addProperty("gps_speed_provider", metric.getGpsSpeedProvider());
        json.addProperty("is_gps_on", metric.getIsGpsOn());
        json.addProperty("gps_lat", metric.getGpsLatitude());
        json.addProperty("gps_lon", metric.getGpsLongitude());

        return json;
    }
}

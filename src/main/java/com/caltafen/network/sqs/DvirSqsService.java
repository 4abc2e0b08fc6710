/*
 * Serializes a DVIR inspection into one nested JSON object and sends it to the production queue as
 * a dvir job. The object includes the vehicle's defects and each trailer's defects. sendDvir
 * guards against null and logs success, while toJson does the mapping. vehicle_defects and
 * trailers are always present as arrays, each trailer carrying its own defects array, so empty
 * lists still produce empty arrays.
 */
package com.caltafen.network.sqs;

import android.util.Log;

import com.caltafen.db.Dvir;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.VehicleDefect;
import com.caltafen.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DvirSqsService extends SQS {

    public static final String TAG = DvirSqsService.class.getSimpleName();

    public static boolean sendDvir(Dvir dvir) {
        if (dvir == null) {
            return false;
        }

        boolean result = sendRequest(DVIR_JOB, toJson(dvir));
        if (result) {
            Log.i(TAG, String.format("DVIR (%s) sent successfully.", dvir.getId()));
        }
        return result;
    }

    private static JsonObject toJson(Dvir dvir) {
        JsonObject json = new JsonObject();
        json.addProperty("remote_id", dvir.getId());
        json.addProperty("log_id", dvir.getLogId());
        json.addProperty("carrier", dvir.getCarrier());
        json.addProperty("location", dvir.getLocation());
        json.addProperty("odometer", dvir.getOdometer());
        json.addProperty("odometer_raw", dvir.getOdometerRaw());
        json.addProperty("odometer_raw_system", dvir.getOdometerRawSystem());
        // The vehicle and current place must be non-null. toJson runs before sendRequest's try
        // block, so a null here throws out of sendDvir instead of returning false.
        json.addProperty("vehicle_id", dvir.getVehicle().getId());
        // Inspection time is converted with Utils.getServerTime, like the other timestamps sent to
        // the server.
        json.addProperty("time", Utils.getServerTime(dvir.getTimeMilis()));
        json.addProperty("signature", dvir.getSignatureUrl());
        json.addProperty("current_place", dvir.getCurrentPlace().getValue());
        json.addProperty("timezone_id", dvir.getTimezoneId());

        JsonArray vehicleJson = new JsonArray();
        // Each vehicle defect repeats the DVIR's vehicle id, and its defect id goes out as
        // vehicle_inspection_id.
        for (VehicleDefect vDefect : dvir.getVehicleDefects()) {
            JsonObject vObject = new JsonObject();
            vObject.addProperty("remote_id", vDefect.getId());
            vObject.addProperty("vehicle_id", dvir.getVehicle().getId());
            vObject.addProperty("vehicle_inspection_id", vDefect.getDefectId());
            vObject.addProperty("comment", vDefect.getComment());
            vehicleJson.add(vObject);
        }
        json.add("vehicle_defects", vehicleJson);

        JsonArray tArray = new JsonArray();
        // Writes one object per trailer DVIR with its plate and a nested defects array. Each
        // defect's id is mapped to trailer_inspection_id.
        for (TrailerDvir tDvir : dvir.getTrailersDvir()) {
            JsonObject tDvirObject = new JsonObject();
            tDvirObject.addProperty("remote_id", tDvir.getId());
            tDvirObject.addProperty("plate", tDvir.getPlate());
            JsonArray trailerDefectsJson = new JsonArray();
            for (TrailerDefect tDefect : tDvir.getDefects()) {
                JsonObject tDefectObject = new JsonObject();
                tDefectObject.addProperty("remote_id", tDefect.getId());
                tDefectObject.addProperty("trailer_inspection_id", tDefect.getDefectId());
                tDefectObject.addProperty("comment", tDefect.getComment());
                trailerDefectsJson.add(tDefectObject);
            }
            tDvirObject.add("defects", trailerDefectsJson);
            tArray.add(tDvirObject);
        }
        json.add("trailers", tArray);

        return json;
    }
}

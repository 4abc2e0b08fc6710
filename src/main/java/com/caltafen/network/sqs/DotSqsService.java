/*
 * Sends a DOT inspection to the PDF queue as the dot inspection report job. Once SQS accepts it,
 * remove is called on the inspection.
 */
package com.caltafen.network.sqs;

import android.util.Log;

import com.caltafen.utils.dot.DotInspection;
import com.google.gson.JsonObject;

public class DotSqsService extends SQS {

    public static final String TAG = DotSqsService.class.getSimpleName();

    public static void sendInspections(DotInspection di) {
        if (di == null) {
            return;
        }

        // remove runs only after a non-empty message id comes back, so a failed send leaves the
        // inspection in place.
        if (sendDotInspectionRequest(toJson(di))) {
            Log.i(TAG, "DOT inspection request sent successfully.");
            di.remove();
        }
    }

    private static JsonObject toJson(DotInspection di) {
        JsonObject json = new JsonObject();
        json.addProperty("timestamp", di.getTimestamp());
        json.addProperty("driver_id", di.getDriverId());
        json.addProperty("email", di.getEmail());
        // The logs key is omitted from the payload when getLogs returns null.
        if (di.getLogs() != null) {
            json.addProperty("logs", di.getLogs());
        }
        return json;
    }
}

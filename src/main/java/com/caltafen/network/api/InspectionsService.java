/*
 * Fetches the inspection types available for DVIRs with a blocking call and stores the vehicle and
 * trailer lists in the local database, returning whether it succeeded.
 */
package com.caltafen.network.api;

import android.util.Log;

import com.caltafen.db.DB;
import com.caltafen.db.TrailerInspection;
import com.caltafen.db.VehicleInspection;
import com.caltafen.logger.L;
import com.google.gson.JsonObject;

import okhttp3.Request;
import okhttp3.Response;

public class InspectionsService {
    public static final String TAG = "InspectionsService";

    public static boolean downloadInspections() {
        Log.i(TAG, "Getting DVIR inspections...");

        Request request = new Request.Builder().url(ApiResponse.url("/app/dvir/available_inspections")).build();
        try {
            // execute() blocks the calling thread, so this must not run on the main thread.
            Response response = API.getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                JsonObject data = ApiResponse.getBodyJson(response);
                // Vehicle inspections are saved before trailer inspections, so a failure in the
                // second step can leave only the first saved while the method returns false.
                DB.save(VehicleInspection.listFromJson(data.getAsJsonArray("vehicle_inspections")));
                DB.save(TrailerInspection.listFromJson(data.getAsJsonArray("trailer_inspections")));

                Log.i(TAG, "DVIR inspections downloaded successfully.");
                return true;
            } else {
                L.warn(TAG, "Failed to download DVIR inspections. API response:\n" + ApiResponse.getBodyJson(response));
            }
        } catch (Exception e) {
            L.warn(TAG, "Failed to download DVIR inspections.", e);
            e.printStackTrace();
        }
        return false;
    }
}

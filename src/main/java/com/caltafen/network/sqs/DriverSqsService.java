/*
 * Sends a driver's home terminal and HOS rule to the production queue as a driver info update, and
 * marks the driver as sent on success.
 */
package com.caltafen.network.sqs;

import android.util.Log;

import com.caltafen.network.api.responses.Driver;
import com.google.gson.JsonObject;

public class DriverSqsService extends SQS {

    private static final String TAG = DriverSqsService.class.getSimpleName();

    public static boolean updateDriverInfo(Driver driver) {
        // Skips sending when there is no driver, or when neither optional field would be present.
        // For example, no home terminal plus an empty HOS rule would carry only driver_id.
        if(driver == null || (driver.getHomeTerminal() == null && (driver.getHosRule() == null || driver.getHosRule().isEmpty()))) {
            Log.i(TAG, "No need to send driver information.");
            return false;
        }

        boolean result = sendRequest(DRIVER_INFO_UPDATE_JOB, toJson(driver));
        if (result) {
            // setSent is called only after SQS confirms the message with a message id.
            driver.setSent(true);
            Log.i(TAG, "Driver info update sent successfully.");
        }
        return result;
    }

    private static JsonObject toJson(Driver driver) {
        JsonObject json = new JsonObject();
        json.addProperty("driver_id", driver.getId());
        if (driver.getHomeTerminal() != null) {
            // The terminal id is sent as a string, not a number.
            json.addProperty("home_terminal", String.valueOf(driver.getHomeTerminal().getId()));
        }
        if (driver.getHosRule() != null && !driver.getHosRule().isEmpty()) {
            json.addProperty("hos_rule", driver.getHosRule());
        }
        return json;
    }
}

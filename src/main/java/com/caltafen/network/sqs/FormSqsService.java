/*
 * Sends a day log's form fields to the production queue under the log metadata update job. toJson
 * is public and LogsSqsService also embeds its result in the signed log payload, so changing its
 * keys affects both messages.
 */
package com.caltafen.network.sqs;

import android.util.Log;

import com.caltafen.db.DayLog;
import com.caltafen.db.Form;
import com.google.gson.JsonObject;

public class FormSqsService extends SQS {

    public static final String TAG = FormSqsService.class.getSimpleName();

    /**
     * Returns false without sending when the log or its form is null, so the form check inside
     * toJson matters only for other callers.
     */
    public static boolean sendForm(DayLog log) {
        if (log == null || log.getForm() == null) {
            return false;
        }

        boolean result = sendRequest(FORM_JOB, toJson(log));
        if (result) {
            Log.i(TAG, String.format("Form (%s) sent successfully.", log.getForm().getId()));
        }
        return result;
    }

    public static JsonObject toJson(DayLog log) {
        JsonObject json = new JsonObject();
        Form form = log.getForm();
        // With no form the result is an empty object rather than null, which lets callers embed it
        // unconditionally.
        if(form != null) {
            json.addProperty("remote_log_id", log.getId());
            json.addProperty("driver_name", form.getDriverName());
            json.addProperty("co_driver", form.getCoDriver());
            // The form's vehicle value is what fills vehicle_plate.
            json.addProperty("vehicle_plate", form.getVehicle());
            json.addProperty("trailers", form.getTrailers());
            json.addProperty("distance", form.getDistance());
            json.addProperty("odometer", form.getOdometer());
            json.addProperty("shipping_docs", form.getShippingDocuments());
            json.addProperty("origin", form.getOrigin());
            json.addProperty("destination", form.getDestination());
            json.addProperty("main_office", form.getMainOffice());
            json.addProperty("carrier", form.getCarrier());
            json.addProperty("home_terminal_address", form.getHomeTerminalAddress());
            json.addProperty("notes", form.getNotes());
        }
        return json;
    }
}

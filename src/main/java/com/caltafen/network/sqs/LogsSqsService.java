/*
 * Sends a signed day log to the production queue as a sign log job. It carries the signature URL,
 * license number and jurisdiction plus the log's form.
 */
package com.caltafen.network.sqs;

import android.util.Log;

import com.caltafen.db.DayLog;
import com.google.gson.JsonObject;

public class LogsSqsService extends SQS {

    public static final String TAG = LogsSqsService.class.getSimpleName();

    public static boolean sendDayLog(DayLog dayLog) {
        if (dayLog == null) {
            return false;
        }

        boolean result = sendRequest(SIGN_LOG_JOB, toJson(dayLog));
        if (result) {
            Log.i(TAG, String.format("DayLog (%s) sent successfully.", dayLog.getId()));
        }
        return result;
    }

    private static JsonObject toJson(DayLog dayLog) {
        JsonObject json = new JsonObject();
        json.addProperty("remote_log_id", dayLog.getId());
        json.addProperty("signature_url", dayLog.getSignatureUrl());
        json.addProperty("license_number", dayLog.getLicenseNumber());
        json.addProperty("jurisdiction", dayLog.getJurisdiction());
        // The form fields come from FormSqsService.toJson, which yields an empty object when the
        // log has no form.
        json.add("form", FormSqsService.toJson(dayLog));
        return json;
    }
}

/*
 * Serializes an AppLog with Gson and sends it to the debug queue as an app job, returning whether
 * SQS accepted the message.
 */
package com.caltafen.network.sqs;

import com.caltafen.logger.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class AppLogSqsService extends SQS {

    public static final String TAG = AppLogSqsService.class.getSimpleName();

    public static boolean send(AppLog log) {
        if (log == null) {
            return false;
        }
        return sendDebugRequest(APPLOG_JOB, toJson(log));
    }

    private static JsonObject toJson(AppLog log) {
        // The log goes through a JSON string and is parsed back, because sendDebugRequest takes a
        // JsonObject rather than text.
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        String json = gson.toJson(log);
        return parser.parse(json).getAsJsonObject();
    }
}

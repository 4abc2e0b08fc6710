/*
 * Downloads one day log by id with a blocking GET and decodes it against the stored driver; every
 * failure, including an empty id, returns null.
 */
package com.caltafen.network.api;

import android.util.Log;

import com.caltafen.Preferences;
import com.caltafen.db.DayLog;
import com.caltafen.logger.L;

import okhttp3.Request;
import okhttp3.Response;

public class LogsService {
    public static final String TAG = "LogsService";

    public static DayLog getDriverLog(String logId) {
        if (logId == null || logId.isEmpty()) {
            Log.i(TAG, "No LOG ID.");
            return null;
        }
        Log.i(TAG, String.format("Getting log (%s)...", logId));
        String url = ApiResponse.url(String.format("/app/log/%s", logId));

        Request request = new Request.Builder().url(url).get().build();

        try {
            Response response = API.getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                return DayLog.fromJson(
                        ApiResponse.getBodyJson(response),
                        Preferences.getDriver()
                );
            } else {
                L.error(TAG, "Request failure on GET LOG response.");
                // The failed response is closed here; on success getBodyJson reads the body to the
                // end through string(), which closes it.
                response.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "Error on GET LOG response.", e);
            return null;
        }
    }
}

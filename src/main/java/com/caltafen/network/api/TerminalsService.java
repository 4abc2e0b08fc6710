/*
 * Downloads the home terminal list with a blocking GET, saves it to the local database and returns
 * whether that worked; failures are logged, not thrown.
 */
package com.caltafen.network.api;

import android.util.Log;

import com.caltafen.db.DB;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.HomeTerminal;

import okhttp3.Request;
import okhttp3.Response;

public class TerminalsService {
    public static final String TAG = "TerminalsService";

    public static boolean downloadTerminals() {
        Log.i(TAG, "Getting terminals...");

        Request request = new Request.Builder()
                .url(ApiResponse.url("/app/terminals.json"))
                .get()
                .build();

        try {
            Response response = API.getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                DB.save(HomeTerminal.listFromJson(ApiResponse.getBodyJson(response)));
                L.info(TAG, "Terminals download successfully!");
                return true;
            } else {
                // The failure log includes the parsed body; if that body is not JSON the parse
                // throws and the catch logs the generic warning instead.
                L.warn(TAG, "Failed to download terminals. API response:\n" + ApiResponse.getBodyJson(response));
            }
        } catch (Exception e) {
            L.warn(TAG, "Failed to download terminals. ", e);
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Turns OkHttp callbacks into one success path and one failure path for subclasses. Transport
 * failures and errors while handling a reply post an ApiErrorEvent on the default EventBus and
 * then call onFail; a non-2xx reply posts the server's message and calls onFail; a 2xx JSON object
 * goes to onSuccess. The static helpers also serve callers that run requests synchronously.
 */
package com.caltafen.network.api;

import android.support.annotation.NonNull;

import com.caltafen.App;
import com.caltafen.R;
import com.caltafen.events.ApiErrorEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public abstract class ApiResponse implements Callback {

    public interface RequestListener {
        void onActionComplete(boolean succeeded);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Timeouts get their own message; every other I/O error maps to the generic server error.
        if (e instanceof SocketTimeoutException) {
            EventBus.getDefault().post(new ApiErrorEvent(R.string.error_timeout));
        } else {
            EventBus.getDefault().post(new ApiErrorEvent(R.string.error_server_response_error));
        }
        onFail(call, e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        try {
            // The body is parsed before the status is checked, so error replies must also carry a
            // JSON object; anything else lands in the catch block.
            JsonObject obj = new JsonParser().parse(getBody(response)).getAsJsonObject();

            if (obj == null) {
                onFailure(call, new IOException(HTTP_REQUEST_EMPTY_RESPONSE));
                return;
            }
            if (!response.isSuccessful()) {
                EventBus.getDefault().post(new ApiErrorEvent(getErrorMessage(obj)));
                onFail(call, new Exception("Request failed"));
            } else {
                onSuccess(call, obj);
            }
        } catch (Exception e) {
            // Exceptions thrown by onSuccess end up here too, so a subclass failing on a good
            // reply triggers onFailure and then onFail.
            e.printStackTrace();
            onFailure(call, e instanceof SocketTimeoutException
                    ? (SocketTimeoutException) e
                    : new IOException(e.getLocalizedMessage()));
        }
    }

    /**
     * Falls back to the generic error text when "message" is absent or not a string.
     */
    public String getErrorMessage(JsonObject obj) {
        try {
            return obj.get("message").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return App.getStr(R.string.error_server_response_error);
        }
    }

    private static String getBody(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // string() consumes the body, so a response can be read this way only once.
        String res = body.string();
        return (res == null || res.length() <= 0)
                ? null
                : res;
    }

    public static JsonObject getBodyJson(Response response) throws Exception {
        return new JsonParser().parse(getBody(response)).getAsJsonObject();
    }

    public abstract void onSuccess(Call call, JsonObject obj) throws Exception;

    public abstract void onFail(Call call, Exception e);

    /**
     * Back-end address of a path such as "/app/login". The system property caltafen.api.url (e.g.
     * http://127.0.0.1:8080) replaces the host; unset, the given host stays.
     */
    static String url(String path) {
        // The path is appended verbatim, so it must start with a slash.
        return System.getProperty("caltafen.api.url", "https://api.fleetlog.example") + path;
    }

    public static final String HTTP_REQUEST_EMPTY_RESPONSE = "Empty response";
}

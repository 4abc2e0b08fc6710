/*
 * Logs a driver in against the back end. login builds a form with the credentials, the paired ELD
 * serial, device and FCM ids, and sends it asynchronously; on success the reply is parsed into a
 * driver, a healed list of day logs, a vehicle list and a debug flag, and handed to LoginManager.
 * A parse failure is reported as a user-data error, while a failed request can log out a driver
 * who logged in offline. The activity and background flag given to the constructor apply to every
 * call on the instance.
 */
package com.caltafen.network.api;

import android.app.Activity;
import android.util.Log;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.Debug;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.activity.CriticalActivity;
import com.caltafen.bluetooth.BtDeviceManager;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.events.ApiErrorEvent;
import com.caltafen.logger.Critical;
import com.caltafen.logger.L;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.user.LoginManager;
import com.caltafen.user.LogoutManager;
import com.caltafen.utils.Healer;
import com.caltafen.utils.LogUtils;
import com.caltafen.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class LoginService {
    public static final String TAG = "LoginService";

    private Activity mActivity;
    /**
     * When true, a vehicle missing from the reply can be filled from the stored driver; see
     * parseDriver.
     */
    private boolean mBackgroundLogin;

    public LoginService(Activity activity, boolean backgroundLogin) {
        mActivity = activity;
        mBackgroundLogin = backgroundLogin;
    }

    public void login(final String username, final String password, final boolean isDemoDriver,
                      final boolean drivingOldTruck) {
        L.debug(TAG, "Trying to login to API");
        String eldImei = BtDeviceManager.getPairedSerial();
        // Demo drivers send a fixed serial in place of the paired device's.
        if (isDemoDriver) {
            eldImei = "99999999999";
        }

        String fcmId = Utils.getFcmId();
        // Without an FCM ID nothing is sent: an error event is posted and the method returns.
        if (fcmId.isEmpty()) {
            L.warn(TAG, "No FCM ID found.");
            EventBus.getDefault().post(new ApiErrorEvent(R.string.error_no_fcm));
            return;
        }

        FormBody formBody = new FormBody.Builder()
                .add("email", username)
                .add("password", password)
                .add("eld_serial", eldImei)
                .add("built_before_y2000", drivingOldTruck ? "1" : "0")
                .add("device_id", Utils.getDeviceId())
                .add("fcm_id", fcmId)
                .add("app_version", Config.getVersionName())
                .add("domain", "ACME")
                .build();

        Request request = new Request.Builder()
                .url(ApiResponse.url("/app/login"))
                .post(formBody)
                .build();

        L.info(TAG, String.format("User %s is logging in using ELD - %s. " +
                        "User device ID - %s, fcmID - %s, background login - %b",
                username, eldImei, Utils.getDeviceId(), fcmId, mBackgroundLogin));

        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread, not
        // the UI thread.
        API.getClient().newCall(request).enqueue(new ApiResponse() {

            @Override
            public void onSuccess(Call call, JsonObject response) throws Exception {
                // Every exception here is caught, so ApiResponse never sees it and onFail is not
                // called; the user gets the user-data error instead.
                try {
                    Driver driver = parseDriver(response, username, password,
                            isDemoDriver, drivingOldTruck);
                    // The driver is parsed first because each day log is built against it.
                    List<DayLog> logs = parseLogs(response, driver);
                    List<Vehicle> list = Vehicle.listFromJson(response);
                    parseDebugData(response);

                    LoginManager.login(mActivity, driver, logs, list, false);
                } catch (Exception e) {
                    L.critical(TAG, "Error while logging in user. ", e);
                    e.printStackTrace();
                    EventBus.getDefault().post(new ApiErrorEvent(R.string.error_in_user_data));
                }
            }

            // ApiResponse has already posted an error event before this runs; this method only
            // adds the offline-login check.
            @Override
            public void onFail(Call call, Exception e) {
                // A driver logged in offline whose login is rejected (not timed out)
                // is logged out because the stored credentials are outdated
                if (Preferences.isLoggedOffline() && !(e instanceof SocketTimeoutException)) {
                    // The stored driver record is deleted before logout, then the critical screen
                    // is started from the application context.
                    DB.deleteDriver(Preferences.getDriverId());
                    LogoutManager.logout();
                    App.getContext().startActivity(
                            CriticalActivity.getIntent(App.getContext(),
                                    new Critical(Critical.Error.OUTDATED_CREDENTIALS)));
                }
            }
        });
    }

    /**
     * Fills the parsed driver with the credentials and flags used for this login.
     */
    private Driver parseDriver(JsonObject response, String username, String password,
                               boolean isDemoDriver, boolean drivingOldTruck) throws Exception {
        Driver driver = Driver.fromJson(response);
        driver.setUsername(username);
        driver.setPassword(password);
        driver.setIsDemoDriver(isDemoDriver);
        driver.setDrivingOldTruck(drivingOldTruck);

        // Only a background old-truck login reuses the vehicle saved for the same driver id when
        // the reply has none; otherwise the vehicle stays as parsed, possibly null.
        if (driver.getVehicle() == null && drivingOldTruck && mBackgroundLogin) {
            Driver dbDriver = DB.getDriver(driver.getId());
            if (dbDriver != null) {
                driver.setVehicle(dbDriver.getVehicle());
            }
        }

        return driver;
    }

    private List<DayLog> parseLogs(JsonObject response, Driver driver) throws Exception {
        List<DayLog> logs = new ArrayList<>();
        // A missing "logs" member gives null here and the loop throws, which onSuccess reports as
        // a user-data error.
        JsonArray logsArray = response.getAsJsonArray("logs");
        DayLog dayLog;
        for (JsonElement jsonElement : logsArray) {
            dayLog = DayLog.fromJson(jsonElement.getAsJsonObject(), driver);
            // Null results from DayLog.fromJson are skipped.
            if (dayLog != null) {
                logs.add(dayLog);
            }
        }

        // Logs are filtered, then sorted by time, and only a non-empty list is passed to
        // loginHeal.
        logs = LogUtils.filterLogs(logs);
        Collections.sort(logs, DayLog.timeComparator);
        if (logs.size() > 0) {
            return new Healer().loginHeal(logs);
        } else {
            return logs;
        }
    }

    private static void parseDebugData(JsonObject response) throws Exception {
        try {
            // An explicit JSON null keeps the current debug setting; a missing key throws inside
            // the try and is only logged, so login proceeds.
            if (!response.get("debug_enabled").isJsonNull()) {
                Debug.setEnabled(response.get("debug_enabled").getAsBoolean());
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to parse debug information.", e);
            e.printStackTrace();
        }
    }
}

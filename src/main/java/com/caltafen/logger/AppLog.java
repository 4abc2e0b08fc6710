/*
 * Defines one persisted log row, stored in Realm and serialised to JSON with snake_case keys. The
 * four-argument constructor fills the message fields from the caller and captures the device and
 * app context (paired serial, device id, OS level, driver id, app version) at creation time. Each
 * row gets a random UUID as primary key and starts with sent false, so the repository's query for
 * unsent rows picks it up until the flag is changed or the row is deleted.
 */
package com.caltafen.logger;

import android.os.Build;

import com.caltafen.Info;
import com.caltafen.bluetooth.BtDeviceManager;
import com.caltafen.utils.Utils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class AppLog extends RealmObject {
    public static final String TAG = "AppLog";

    @PrimaryKey
    private String id;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("eld_serial")
    private String eldSerial;
    @SerializedName("platform")
    private String platform;
    @SerializedName("os_version")
    private int osVersion;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("driver_id")
    private int driverId;
    @SerializedName("tag")
    private String tag;
    @SerializedName("action")
    private String action;
    @SerializedName("exception")
    private String exception;
    @SerializedName("log_level")
    private int logLevel;
    @SerializedName("timestamp")
    private long timestamp;

    private boolean sent;

    /**
     * Realm needs a public no-argument constructor to build instances when reading; it still
     * assigns a fresh UUID so an object created this way has a key.
     */
    public AppLog() {
        this.id = UUID.randomUUID().toString();
    }

    public AppLog(String tag, String action, String e, L.LogLevel level) {
        this.id = UUID.randomUUID().toString();
        this.tag = tag;
        this.action = action;
        this.exception = e;
        // Only the numeric level is kept, so WARNING is stored as 300 and ERROR as 400.
        this.logLevel = level.getValue();
        this.eldSerial = BtDeviceManager.getPairedSerial();
        this.deviceId = Utils.getDeviceId();
        // Receives the local wall-clock millis and stores whatever Utils.getServerTime derives
        // from them.
        this.timestamp = Utils.getServerTime(System.currentTimeMillis());
        this.platform = "Android";
        this.osVersion = Build.VERSION.SDK_INT;
        // Starting unsent is what makes a new row appear in AppLogRepository.getLogs.
        this.sent = false;
        Info info = Info.getInstance();
        this.driverId = info.getDriverId();
        this.appVersion = info.getVersionName();
    }

    public String getId() {
        return id;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}

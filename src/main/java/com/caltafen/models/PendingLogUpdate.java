/*
 * Holds a pending log update decoded from JSON: local and remote log ids, a version with its
 * timestamp, and status events, each filled from the key in its annotation.
 */
package com.caltafen.models;

import com.caltafen.db.StatusEvent;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingLogUpdate {
    @SerializedName("log_id")
    private int logId;
    @SerializedName("remote_log_id")
    private String remoteLogId;
    @SerializedName("version")
    private int version;
    @SerializedName("version_timestamp")
    private long versionTimestamp;
    @SerializedName("events")
    private List<StatusEvent> statusEvents;

    /**
     * Keys absent from the object leave their fields at 0 or null.
     */
    public static PendingLogUpdate fromJson(JsonObject jsonObject) {
        return new GsonBuilder().create().fromJson(jsonObject, PendingLogUpdate.class);
    }
}

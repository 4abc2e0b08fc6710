/*
 * Realm-stored copy of a duty-status event that serves the Event interface. The constructor gives
 * each instance a freshly generated primary key, but getId reports originalEventId, so the stored
 * key and the reported id are different values. Duty status and movement mode are kept as strings
 * and turned into enums each time they are read. Apart from the sent flag, nothing in this class
 * writes the fields after construction. The distance and device-info getters return fixed values.
 */
package com.caltafen.db;

import com.caltafen.Config;
import com.caltafen.db.interfaces.Event;
import com.caltafen.utils.Utils;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

@Deprecated
public class StatusEventHistory extends RealmObject implements Event {

    /**
     * Realm primary key, new for every instance. Callers never see it through getId.
     */
    @PrimaryKey
    @Index
    private String id;

    /**
     * Id of the event this entry was copied from. Nothing in this class assigns it.
     */
    private String originalEventId;
    private String logId;
    private int driverId;
    private int vehicleId;
    /**
     * Raw status string, which getDutyStatus passes to Config.DutyStatus.getEnum on every call.
     */
    private String status;
    private long odometer;
    private long startTime;
    private long endTime;
    private String location;
    private String notes;
    private double latitude;
    private double longitude;
    private boolean sent;
    private int timezoneOffset;
    private int timezoneId;
    private long versionTimestamp;
    private String movementMode;

    private int eventType;
    private int eventCode;
    private int terminalId;
    private String deviceId;
    private String appVersion;

    private int eventRecordOrigin;
    private int eventRecordStatus;
    private double accumulatedVehicleMiles;
    private double elapsedEngineHours;
    private int malfunctionIndicatorStatus;
    private int dataDiagnosticEventIndicatorStatus;
    private double accumulatedVehicleHours;
    private int distanceSinceLastValidCoordinates;
    private int eventSequenceIdNumber;
    private int eventsCountForLog;
    private double totalVehicleMiles;
    private double totalEngineHours;

    /**
     * Each constructed instance gets its own generated key. The explicit zeros equal the Java
     * defaults for these fields.
     */
    public StatusEventHistory() {
        id = Utils.generateId();
        startTime = 0;
        endTime = 0;
        timezoneId = 0;
    }

    // History entries report the id of the event they were copied from
    public String getId() {
        return originalEventId;
    }

    public String getLogId() {
        return logId;
    }

    public int getDriverId() {
        return driverId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    /**
     * No enum is cached: every call parses the stored string again.
     */
    public Config.DutyStatus getDutyStatus() {
        return Config.DutyStatus.getEnum(status);
    }

    public long getOdometer() {
        return odometer;
    }

    /**
     * Start of the event period, read from startTime despite the getter's name.
     */
    public long getFromMillis() {
        return startTime;
    }

    public long getEndMillis() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public String getNotes() {
        return notes;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public int getTimezoneId() {
        return timezoneId;
    }

    public boolean isSent() {
        return sent;
    }

    public long getVersionTimestamp() {
        return versionTimestamp;
    }

    public Config.MovementMode getMovementMode() {
        return Config.MovementMode.getEnum(movementMode);
    }

    /**
     * The only setter in the class, so sent is the one field that callers can change.
     */
    public void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public int getEventType() {
        return eventType;
    }

    @Override
    public int getEventCode() {
        return eventCode;
    }

    @Override
    public int getTerminalId() {
        return terminalId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Always boxed zero, never null, whatever the odometer field holds.
     */
    @Override
    public Integer getDistance() {
        return 0;
    }

    /**
     * Always the empty string.
     */
    @Override
    public String getDeviceInfo() {
        return "";
    }
}

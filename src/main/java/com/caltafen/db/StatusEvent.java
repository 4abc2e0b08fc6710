/*
 * Holds one driver duty-status event as a Realm-persisted, Gson-serialized record: start and end
 * times in epoch millis, an hour-based timezone offset, duty status and movement mode, location,
 * odometer and distance, plus ELD record fields. The constructor fills defaults from the current
 * driver, vehicle and last odometer reading. Every other method reads and writes state only
 * through the realmGet$/realmSet$ accessors at the bottom, so a Realm proxy can serve the
 * persisted values. getFrom and getTo turn the stored millis into zoned DateTime values and treat
 * 0 as "now"; chart hours, duration, isCurrent and createNext all build on them. fromJson converts
 * server seconds to millis, and calculateDistance derives the distance from odometer readings or
 * GPS.
 */
package com.caltafen.db;

import android.location.Location;
import android.util.Pair;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.db.interfaces.Event;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.utils.GeoUtils;
import com.caltafen.utils.GpsDistanceCalculator;
import com.caltafen.utils.Utils;
import com.caltafen.widget.chart.ChartItem;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.StatusEventRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class StatusEvent extends RealmObject implements Event, ChartItem, Serializable, StatusEventRealmProxyInterface {

    /**
     * Primary key, sent as remote_id. The constructor always assigns a generated id, and fromJson
     * replaces a null or empty one. equals and hashCode compare only this value, so two events
     * with the same id count as the same event.
     */
    @PrimaryKey
    @Index
    @SerializedName("remote_id")
    private String id;
    @SerializedName("terminal_id")
    @Deprecated
    private int terminalId;
    @SerializedName("event_sequence_id_number")
    private int eventSequenceIdNumber;
    @SerializedName("version_timestamp")
    @Deprecated
    private long versionTimestamp;
    /**
     * End of the event in epoch millis, stored with milliseconds cut by setEndTime. A value of 0
     * means the event is still open: isCurrent, isDriving and getTo all read it that way.
     */
    @SerializedName("timestamp_to_utc")
    private long endTime;
    /**
     * Start of the event in epoch millis. When it is 0, getFrom falls back to the current time
     * instead of the epoch.
     */
    @SerializedName("timestamp_from_utc")
    private long startTime;
    @SerializedName("event_record_status")
    private int eventRecordStatus;
    @SerializedName("event_record_origin")
    private int eventRecordOrigin;
    @SerializedName("event_type")
    private int eventType;
    /**
     * Offset in whole hours, passed to DateTimeZone.forOffsetHours by getFrom and getTo. Joda
     * accepts only -23..23 there and throws IllegalArgumentException for anything outside that
     * range.
     */
    @SerializedName("timezone_offset")
    private int timezoneOffset;
    /**
     * Nullable on purpose: calculateDistance stores null when no odometer difference can be
     * trusted. It then replaces that null with the GPS figure, except on the old-truck path, which
     * never stores null.
     */
    @SerializedName("distance")
    private Integer distance;
    @SerializedName("total_vehicle_miles")
    private double totalVehicleMiles;
    @SerializedName("location")
    private String location;
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lon")
    private double longitude;
    @SerializedName("elapsed_engine_hours")
    private double elapsedEngineHours;
    @SerializedName("total_engine_hours")
    private double totalEngineHours;
    @SerializedName("accumulated_vehicle_hours")
    private double accumulatedVehicleHours;
    @SerializedName("malfunction_indicator_status")
    private int malfunctionIndicatorStatus;
    @SerializedName("data_diagnostic_event_indicator_status")
    private int dataDiagnosticEventIndicatorStatus;
    @SerializedName("odometer")
    private long odometer;
    @SerializedName("accumulated_vehicle_miles")
    private double accumulatedVehicleMiles;
    @SerializedName("notes")
    private String notes;
    @SerializedName("distance_since_last_valid_coordinates")
    private int distanceSinceLastValidCoordinates;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("app_version")
    private String appVersion;
    /**
     * Has no SerializedName, so Gson reads and writes it under the field name deviceInfo.
     */
    private String deviceInfo;

    @SerializedName("timezone_id")
    @Deprecated
    private int timezoneId;

    @SerializedName("remote_log_id")
    private String logId;
    @SerializedName("vehicle_id")
    private int vehicleId;
    /**
     * Has no SerializedName, so Gson uses the key driverId. The constructor fills it from
     * Preferences, and createNext uses it to build the new id.
     */
    @Deprecated
    private int driverId;
    /**
     * Holds the DutyStatus value string that getDutyStatus parses. setDutyStatus writes it
     * together with eventType and eventCode.
     */
    @SerializedName("status")
    @Deprecated
    private String status;
    @SerializedName("hos_cycle_reset")
    private boolean hosCycleReset;
    /**
     * Movement mode as a raw string. getHosStatus uses it to reclassify driving time, and
     * createNext copies it unchanged.
     */
    @SerializedName("movement_mode")
    private String movementMode;
    @SerializedName("event_code")
    private int eventCode;
    private boolean hosChecked;
    /**
     * Starts false in the constructor; clone and createNext therefore produce events with this
     * flag cleared.
     */
    private boolean sent;

    /**
     * Gson's fromJson also calls this no-arg constructor, so these defaults are applied first and
     * then overwritten by whatever keys the JSON contains. Keys that are missing keep the
     * preference-derived driver, vehicle and odometer.
     */
    public StatusEvent() {
        super();
        // Sets up the proxy's object context before the defaults below are written through the
        // realmSet$ accessors.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(Utils.generateId());
        realmSet$logId("");
        realmSet$driverId(Preferences.getDriverId());
        realmSet$vehicleId(Preferences.getVehicle().getId());
        realmSet$startTime(0L);
        realmSet$endTime(0L);
        realmSet$timezoneOffset(0);
        realmSet$movementMode(Config.MovementMode.NONE.getValue());
        realmSet$timezoneId(0);
        realmSet$sent(false);
        // The last known odometer reading becomes this event's starting reading; calculateDistance
        // later subtracts it from a newer reading.
        setOdometer(AppPreferences.getLastOdometer());
    }

    public Config.MovementMode getMovementMode() {
        return Config.MovementMode.getEnum(realmGet$movementMode());
    }

    /**
     * Event type is fixed to 1, and the code comes from the enum id. The three fields are written
     * together so status, type and code stay consistent.
     */
    public void setDutyStatus(Config.DutyStatus dutyStatus) {
        realmSet$eventType(1);
        realmSet$eventCode(dutyStatus.getId());
        realmSet$status(dutyStatus.getValue());
    }

    public void setMovementMode(String movementMode) {
        realmSet$movementMode(movementMode);
    }

    public void setOdometer(long odometer) {
        realmSet$odometer(odometer);
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(Utils.cutMillis(startTime));
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(Utils.cutMillis(endTime));
    }

    public Config.DutyStatus getDutyStatus() {
        return Config.DutyStatus.getEnum(realmGet$status());
    }

    /**
     * While a driver is logged in, any D event counts as driving regardless of its end time. After
     * logout, only an open D event (endTime 0) does.
     */
    public boolean isDriving() {
        if (getDutyStatus() == Config.DutyStatus.D) {
            if (Preferences.isDriverLoggedIn()) {
                return true;
            } else {
                return realmGet$endTime() == 0;
            }
        }
        return false;
    }

    @Override
    public DateTime getFrom() {
        return getFrom(realmGet$timezoneOffset());
    }

    /**
     * With startTime 0 this returns the current time in the given offset, milliseconds zeroed. Two
     * calls can therefore see different "now" values, and an unset start reads as starting now.
     */
    public DateTime getFrom(int offset) {
        if (realmGet$startTime() > 0) {
            return new DateTime(realmGet$startTime()).withZone(DateTimeZone.forOffsetHours(offset));
        } else {
            return new DateTime()
                    .withZone(DateTimeZone.forOffsetHours(offset))
                    .withMillisOfSecond(0);
        }
    }

    @Override
    public DateTime getTo() {
        return getTo(realmGet$timezoneOffset());
    }

    /**
     * An open event (endTime 0) reads as ending now, so its duration and chart bar grow as time
     * passes.
     */
    public DateTime getTo(int offset) {
        if (realmGet$endTime() > 0) {
            return new DateTime(realmGet$endTime()).withZone(DateTimeZone.forOffsetHours(offset));
        } else {
            return new DateTime()
                    .withZone(DateTimeZone.forOffsetHours(offset))
                    .withMillisOfSecond(0);
        }
    }

    @Override
    public long getFromMillis() {
        return realmGet$startTime();
    }

    @Override
    public long getEndMillis() {
        return realmGet$endTime();
    }

    @Override
    public int getStartHour() {
        return getFrom().getHourOfDay();
    }

    @Override
    public int getStartMinute() {
        return getFrom().getMinuteOfHour();
    }

    /**
     * For an event that crosses into another day, such as 22:30 to 01:15, the start and end
     * day-of-year differ. The bar is then capped at 23 here and 60 in getEndMinute, meaning 23:60,
     * the end of the start day.
     */
    @Override
    public int getEndHour() {
        if (getFrom().getDayOfYear() == getTo().getDayOfYear()) {
            return getTo().getHourOfDay();
        } else {
            return 23;
        }
    }

    @Override
    public int getEndMinute() {
        // Returns 60 rather than 59 when capped, so the end lands exactly on midnight together
        // with hour 23.
        if (getFrom().getDayOfYear() == getTo().getDayOfYear()) {
            return getTo().getMinuteOfHour();
        } else {
            return 60;
        }
    }

    /**
     * Whole minutes between getFrom and getTo; for an open event this measures up to the current
     * time.
     */
    public int getDuration() {
        return Utils.minutesBetween(getFrom(), getTo());
    }

    /**
     * Built from whole minutes, so the result is always a multiple of 60 and any leftover seconds
     * are dropped.
     */
    public int getDurationSeconds() {
        return getDuration() * 60;
    }

    public void setLogId(String logId) {
        realmSet$logId(logId);
    }

    /**
     * Returns "" instead of null so callers can show or append the address without a null check.
     */
    public String getLocation() {
        if (realmGet$location() == null) {
            return "";
        }
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    /**
     * Like getLocation, substitutes "" for missing notes.
     */
    public String getNotes() {
        if (realmGet$notes() == null) {
            return "";
        }
        return realmGet$notes();
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public String getLogId() {
        return realmGet$logId();
    }

    public int getTimezoneOffset() {
        return realmGet$timezoneOffset();
    }

    public void setTimezoneOffset(int timezoneOffset) {
        realmSet$timezoneOffset(timezoneOffset);
    }

    /**
     * Open means no end time yet; the same test drives isDriving when no driver is logged in.
     */
    public boolean isCurrent() {
        return realmGet$endTime() == 0;
    }

    public boolean isHosCycleReset() {
        return realmGet$hosCycleReset();
    }

    public void setHosCycleReset(boolean resetHos) {
        realmSet$hosCycleReset(resetHos);
    }

    /**
     * Coordinates change only when the cache holds a Location. The address is overwritten whenever
     * addLocationAddress is true, even if the cached address is null.
     */
    public void addLocation(boolean addLocationAddress) {
        Pair<Location, String> locationStringPair = GeoUtils.getCachedLocationAndAddress();
        if (locationStringPair.first != null) {
            realmSet$latitude(locationStringPair.first.getLatitude());
            realmSet$longitude(locationStringPair.first.getLongitude());
        }
        if (addLocationAddress) {
            realmSet$location(locationStringPair.second);
        }
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * A null Location leaves the coordinates as they are. A literal null argument is ambiguous
     * between this overload and setLocation(String) and needs a cast to compile.
     */
    public void setLocation(Location loc) {
        if (loc == null) {
            return;
        }
        realmSet$latitude(loc.getLatitude());
        realmSet$longitude(loc.getLongitude());

    }

    public void setDriverId(int driverId) {
        realmSet$driverId(driverId);
    }

    public void setVehicleId(int vehicleId) {
        realmSet$vehicleId(vehicleId);
    }

    public long getOdometer() {
        return realmGet$odometer();
    }

    /**
     * The getClass check accepts only objects of exactly the same runtime class, and identity then
     * depends solely on the id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StatusEvent that = (StatusEvent) obj;
        return (realmGet$id() != null) ? realmGet$id().equals(that.realmGet$id()) : that.realmGet$id() == null;
    }

    @Override
    public int hashCode() {
        return realmGet$id() != null ? realmGet$id().hashCode() : 0;
    }

    /**
     * The new event has the same duty status and starts at this event's end, or at now if this
     * event is open. It carries over driver, vehicle, timezone and movement mode. A driving
     * follow-up keeps this event's address and coordinates; any other status takes the current
     * cached location and address.
     */
    public StatusEvent createNext() {
        StatusEvent event = EventGenerator.getDutyEvent(getDutyStatus());
        if (realmGet$driverId() > 0) {
            // Only a positive driver id feeds the id generator; otherwise the event keeps the id
            // it was created with.
            event.setId(Utils.generateId(realmGet$driverId()));
        }
        event.setMovementMode(realmGet$movementMode());
        event.setStartTime(getTo().getMillis());
        event.setTimezoneId(getTimezoneId());
        event.setTimezoneOffset(getTimezoneOffset());
        event.setDriverId(realmGet$driverId());
        event.setVehicleId(realmGet$vehicleId());
        if (event.getDutyStatus() == Config.DutyStatus.D) {
            event.setLocation(realmGet$location());
            event.setLatitude(realmGet$latitude());
            event.setLongitude(realmGet$longitude());
        } else {
            event.addLocation(true);
        }
        return event;
    }

    /**
     * The copy comes from the constructor, so it gets a fresh id, an empty logId, sent false, and
     * driver and vehicle ids from current preferences. Fields not listed below, such as
     * hosCycleReset, logId and eventSequenceIdNumber, are not taken from this event.
     */
    @Override
    public StatusEvent clone() {
        StatusEvent event = new StatusEvent();
        event.setDutyStatus(getDutyStatus());
        event.setMovementMode(realmGet$movementMode());
        event.setStartTime(realmGet$startTime());
        event.setEndTime(realmGet$endTime());
        event.setOdometer(realmGet$odometer());
        event.setDistance(realmGet$distance());
        event.setLocation(realmGet$location());
        event.setLatitude(realmGet$latitude());
        event.setLongitude(realmGet$longitude());
        event.setNotes(realmGet$notes());
        event.setTimezoneOffset(realmGet$timezoneOffset());
        event.setDeviceId(realmGet$deviceId());
        event.setAppVersion(realmGet$appVersion());
        event.setDeviceInfo(realmGet$deviceInfo());
        event.setTimezoneId(realmGet$timezoneId());
        event.setVersionTimestamp(realmGet$versionTimestamp());
        event.setTerminalId(realmGet$terminalId());
        event.setDistance(realmGet$distance());
        return event;
    }

    /**
     * The server sends timestamp_from_utc, timestamp_to_utc and version_timestamp in seconds, so
     * each is multiplied by 1000; 1,700 seconds becomes 1,700,000 ms. Feeding values already in
     * millis would scale them twice.
     */
    public static StatusEvent fromJson(JsonObject object) {
        StatusEvent event = new GsonBuilder().create().fromJson(object, StatusEvent.class);
        event.setStartTime(event.getFromMillis() * 1000);
        event.setEndTime(event.getEndMillis() * 1000);
        event.setVersionTimestamp(event.getVersionTimestamp() * 1000);
        if (event.getId() == null || event.getId().isEmpty()) {
            event.setId(Utils.generateId());
        }
        return event;
    }

    public int getTimezoneId() {
        return realmGet$timezoneId();
    }

    public void setTimezoneId(int timezoneId) {
        realmSet$timezoneId(timezoneId);
    }

    /**
     * Driving is reclassified for hours-of-service: yard move counts as ON, personal conveyance
     * counts as OFF, and any other mode keeps the duty status. A null mode returns early, before
     * it reaches getEnum.
     */
    public Config.DutyStatus getHosStatus() {
        if (realmGet$movementMode() == null || getDutyStatus() != Config.DutyStatus.D) {
            return getDutyStatus();
        }
        if (getMovementMode() == Config.MovementMode.YARD_MOVE) {
            return Config.DutyStatus.ON;
        } else if (getMovementMode() == Config.MovementMode.PERSONAl_CONVEYANCE) {
            return Config.DutyStatus.OFF;
        } else {
            return getDutyStatus();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getVehicleId() {
        return realmGet$vehicleId();
    }

    public long getVersionTimestamp() {
        return realmGet$versionTimestamp();
    }

    public void setVersionTimestamp(long timestamp) {
        realmSet$versionTimestamp(timestamp);
    }

    public int getDriverId() {
        return realmGet$driverId();
    }

    public int getEventSequenceIdNumber() {
        return realmGet$eventSequenceIdNumber();
    }

    public void setEventSequenceIdNumber(int sequenceIdNumber) {
        realmSet$eventSequenceIdNumber(sequenceIdNumber);
    }

    public int getEventType() {
        return realmGet$eventType();
    }

    public void setEventType(int type) {
        realmSet$eventType(type);
    }

    public int getEventCode() {
        return realmGet$eventCode();
    }

    public void setEventCode(int code) {
        realmSet$eventCode(code);
    }

    public double getTotalEngineHours() {
        return realmGet$totalEngineHours();
    }

    public void setTotalEngineHours(double hours) {
        realmSet$totalEngineHours(hours);
    }

    public int getTerminalId() {
        return realmGet$terminalId();
    }

    public String getDeviceId() {
        return realmGet$deviceId();
    }

    public String getAppVersion() {
        return realmGet$appVersion();
    }

    public void setTerminalId(int terminalId) {
        realmSet$terminalId(terminalId);
    }

    public void setAppVersion(String appVersion) {
        realmSet$appVersion(appVersion);
    }

    public void setDeviceId(String deviceId) {
        realmSet$deviceId(deviceId);
    }

    public String getDeviceInfo() {
        return realmGet$deviceInfo();
    }

    public void setDeviceInfo(String deviceInfo) {
        realmSet$deviceInfo(deviceInfo);
    }

    public Integer getDistance() {
        return realmGet$distance();
    }

    private void setDistance(Integer distance) {
        realmSet$distance(distance);
    }

    /**
     * Calculate vehicle run distance from odometer and gps values.
     */
    public void calculateDistance() {
        // GPS distance is divided by 1000 and rounded half-up, so 2,600 becomes 3 and 2,400
        // becomes 2.
        int gpsDistance = Math.round(GpsDistanceCalculator.getDistance() / 1000.0F);

        if (Preferences.isOldTruck()) {
            realmSet$distance(gpsDistance);
        } else {
            if (getOdometer() == 0) {
                // An odometer of 0 means no reading was captured, so no odometer distance is
                // trusted.
                realmSet$distance(null);
            } else {
                int distance = (int) (AppPreferences.getLastOdometer() - getOdometer());
                // Negative differences and jumps of 5000 or more are treated as invalid and turned
                // into null.
                if (distance < 0 || distance >= 5000) {
                    distance = -1;
                }
                realmSet$distance(distance >= 0 ? distance : null);
            }
            // Falls back to GPS when there is no valid odometer distance, or when the odometer
            // shows 0 while GPS saw movement.
            if (realmGet$distance() == null || (realmGet$distance() == 0 && gpsDistance > 0)) {
                realmSet$distance(gpsDistance);
            }
        }
    }

    @Override
    public String toString() {
        return "StatusEvent{" +
                "id='" + realmGet$id() + '\'' +
                ", logId='" + realmGet$logId() + '\'' +
                ", driverId=" + realmGet$driverId() +
                ", vehicleId=" + realmGet$vehicleId() +
                ", status='" + realmGet$status() + '\'' +
                ", startTime=" + realmGet$startTime() +
                ", endTime=" + realmGet$endTime() +
                ", timezoneOffset=" + realmGet$timezoneOffset() +
                '}';
    }

    /**
     * Realm accessor pair for each persisted field, in plain getter form. A Realm proxy subclass
     * overrides them to reach stored data, which is why the methods above never touch the fields
     * directly.
     */
    public double realmGet$accumulatedVehicleHours() {
        return accumulatedVehicleHours;
    }

    public double realmGet$accumulatedVehicleMiles() {
        return accumulatedVehicleMiles;
    }

    public String realmGet$appVersion() {
        return appVersion;
    }

    public int realmGet$dataDiagnosticEventIndicatorStatus() {
        return dataDiagnosticEventIndicatorStatus;
    }

    public String realmGet$deviceId() {
        return deviceId;
    }

    public String realmGet$deviceInfo() {
        return deviceInfo;
    }

    public Integer realmGet$distance() {
        return distance;
    }

    public int realmGet$distanceSinceLastValidCoordinates() {
        return distanceSinceLastValidCoordinates;
    }

    public int realmGet$driverId() {
        return driverId;
    }

    public double realmGet$elapsedEngineHours() {
        return elapsedEngineHours;
    }

    public long realmGet$endTime() {
        return endTime;
    }

    public int realmGet$eventCode() {
        return eventCode;
    }

    public int realmGet$eventRecordOrigin() {
        return eventRecordOrigin;
    }

    public int realmGet$eventRecordStatus() {
        return eventRecordStatus;
    }

    public int realmGet$eventSequenceIdNumber() {
        return eventSequenceIdNumber;
    }

    public int realmGet$eventType() {
        return eventType;
    }

    public boolean realmGet$hosChecked() {
        return hosChecked;
    }

    public boolean realmGet$hosCycleReset() {
        return hosCycleReset;
    }

    public String realmGet$id() {
        return id;
    }

    public double realmGet$latitude() {
        return latitude;
    }

    public String realmGet$location() {
        return location;
    }

    public String realmGet$logId() {
        return logId;
    }

    public double realmGet$longitude() {
        return longitude;
    }

    public int realmGet$malfunctionIndicatorStatus() {
        return malfunctionIndicatorStatus;
    }

    public String realmGet$movementMode() {
        return movementMode;
    }

    public String realmGet$notes() {
        return notes;
    }

    public long realmGet$odometer() {
        return odometer;
    }

    public boolean realmGet$sent() {
        return sent;
    }

    public long realmGet$startTime() {
        return startTime;
    }

    public String realmGet$status() {
        return status;
    }

    public int realmGet$terminalId() {
        return terminalId;
    }

    public int realmGet$timezoneId() {
        return timezoneId;
    }

    public int realmGet$timezoneOffset() {
        return timezoneOffset;
    }

    public double realmGet$totalEngineHours() {
        return totalEngineHours;
    }

    public double realmGet$totalVehicleMiles() {
        return totalVehicleMiles;
    }

    public int realmGet$vehicleId() {
        return vehicleId;
    }

    public long realmGet$versionTimestamp() {
        return versionTimestamp;
    }

    /**
     * Setter half of the accessor pairs. Each one only assigns the field; any rounding, such as
     * cutMillis in setStartTime and setEndTime, happens in the public setters above, not here.
     */
    public void realmSet$accumulatedVehicleHours(double accumulatedVehicleHours) {
        this.accumulatedVehicleHours = accumulatedVehicleHours;
    }

    public void realmSet$accumulatedVehicleMiles(double accumulatedVehicleMiles) {
        this.accumulatedVehicleMiles = accumulatedVehicleMiles;
    }

    public void realmSet$appVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void realmSet$dataDiagnosticEventIndicatorStatus(int dataDiagnosticEventIndicatorStatus) {
        this.dataDiagnosticEventIndicatorStatus = dataDiagnosticEventIndicatorStatus;
    }

    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void realmSet$deviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void realmSet$distance(Integer distance) {
        this.distance = distance;
    }

    public void realmSet$distanceSinceLastValidCoordinates(int distanceSinceLastValidCoordinates) {
        this.distanceSinceLastValidCoordinates = distanceSinceLastValidCoordinates;
    }

    public void realmSet$driverId(int driverId) {
        this.driverId = driverId;
    }

    public void realmSet$elapsedEngineHours(double elapsedEngineHours) {
        this.elapsedEngineHours = elapsedEngineHours;
    }

    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    public void realmSet$eventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void realmSet$eventRecordOrigin(int eventRecordOrigin) {
        this.eventRecordOrigin = eventRecordOrigin;
    }

    public void realmSet$eventRecordStatus(int eventRecordStatus) {
        this.eventRecordStatus = eventRecordStatus;
    }

    public void realmSet$eventSequenceIdNumber(int eventSequenceIdNumber) {
        this.eventSequenceIdNumber = eventSequenceIdNumber;
    }

    public void realmSet$eventType(int eventType) {
        this.eventType = eventType;
    }

    public void realmSet$hosChecked(boolean hosChecked) {
        this.hosChecked = hosChecked;
    }

    public void realmSet$hosCycleReset(boolean hosCycleReset) {
        this.hosCycleReset = hosCycleReset;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    public void realmSet$location(String location) {
        this.location = location;
    }

    public void realmSet$logId(String logId) {
        this.logId = logId;
    }

    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    public void realmSet$malfunctionIndicatorStatus(int malfunctionIndicatorStatus) {
        this.malfunctionIndicatorStatus = malfunctionIndicatorStatus;
    }

    public void realmSet$movementMode(String movementMode) {
        this.movementMode = movementMode;
    }

    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    public void realmSet$odometer(long odometer) {
        this.odometer = odometer;
    }

    public void realmSet$sent(boolean sent) {
        this.sent = sent;
    }

    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }

    public void realmSet$terminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public void realmSet$timezoneId(int timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void realmSet$timezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void realmSet$totalEngineHours(double totalEngineHours) {
        this.totalEngineHours = totalEngineHours;
    }

    public void realmSet$totalVehicleMiles(double totalVehicleMiles) {
        this.totalVehicleMiles = totalVehicleMiles;
    }

    public void realmSet$vehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void realmSet$versionTimestamp(long versionTimestamp) {
        this.versionTimestamp = versionTimestamp;
    }
}

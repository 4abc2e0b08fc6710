/*
 * Holds one hours-of-service violation as a stored Realm record and presents it to the chart as a
 * time span. Each constructor generates a fresh id and takes the current driver id from
 * preferences. Times are kept as epoch milliseconds and shown in a fixed hour offset that is held
 * only in memory. fromJson parses server data with Gson and then scales its seconds to
 * milliseconds.
 */
package com.caltafen.db;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.utils.Utils;
import com.caltafen.widget.chart.ChartItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class HosViolation extends RealmObject implements ChartItem {

    @PrimaryKey @Index private String id;
    private int driverId;
    @SerializedName("name") private String name;
    @SerializedName("timestamp_from") private long from;
    @SerializedName("timestamp_to") private long to;
    private String logId;
    private String statusId;

    @Ignore
    private int timezoneOffset;

    public HosViolation() {
        id = Utils.generateId();
        driverId = Preferences.getDriverId();
    }

    public HosViolation(String name, long from, long to) {
        id = Utils.generateId();
        driverId = Preferences.getDriverId();
        this.name = name;
        this.from = from;
        this.to = to;
    }

    public HosViolation(String name, long from, long to, String logId, String statusId) {
        this(name, from, to, logId, statusId, 0);
    }

    public HosViolation(String name, long from, long to, String logId, String statusId, int timezoneOffset) {
        id = Utils.generateId();
        driverId = Preferences.getDriverId();
        this.name = name;
        this.from = from;
        this.to = to;
        this.logId = logId;
        this.statusId = statusId;
        this.timezoneOffset = timezoneOffset;
    }

    public String getName() {
        return name;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public DayLog getLog() {
        return DB.getLog(logId);
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    @Override
    public DateTime getFrom() {
        // A value of 0 or less counts as unset and yields the current time with milliseconds
        // cleared, so an open span reaches "now".
        if (from > 0) {
            return new DateTime(from).withZone(DateTimeZone.forOffsetHours(timezoneOffset));
        }
        return new DateTime().withZone(DateTimeZone.forOffsetHours(timezoneOffset)).withMillisOfSecond(0);
    }

    @Override
    public DateTime getTo() {
        if (to > 0) {
            return new DateTime(to).withZone(DateTimeZone.forOffsetHours(timezoneOffset));
        }
        return new DateTime().withZone(DateTimeZone.forOffsetHours(timezoneOffset)).withMillisOfSecond(0);
    }

    public long getFromMilis() {
        return from;
    }

    public long getToMilis() {
        return to;
    }

    /**
     * The copy gets a newly generated id, so equals treats it as a different violation from the
     * original.
     */
    @Override
    public HosViolation clone() {
        return new HosViolation(name, from, to, logId, statusId, timezoneOffset);
    }

    @Override
    public int getStartHour() {
        return getFrom().getHourOfDay();
    }

    @Override
    public int getStartMinute() {
        return getFrom().getMinuteOfHour();
    }

    @Override
    public int getEndHour() {
        // A span that runs into another day of year is clamped to the start day. For example,
        // 22:15 on day 100 to 01:30 on day 101 gives an end hour of 23.
        if (getFrom().getDayOfYear() == getTo().getDayOfYear()) {
            return getTo().getHourOfDay();
        }
        return 23;
    }

    @Override
    public int getEndMinute() {
        if (getFrom().getDayOfYear() == getTo().getDayOfYear()) {
            return getTo().getMinuteOfHour();
        }
        // Together with hour 23 from getEndHour, this makes a span that runs past its start day
        // end at 23:60.
        return 60;
    }

    @Override
    public Config.DutyStatus getDutyStatus() {
        return Config.DutyStatus.getEnum(statusId);
    }

    @Override
    public Config.MovementMode getMovementMode() {
        return Config.MovementMode.NONE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HosViolation)) return false;

        HosViolation violation = (HosViolation) o;

        // Only the generated id decides equality, not the times or the name.
        return id != null ? id.equals(violation.id) : violation.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    // Server sends timestamps in seconds; stored values are milliseconds.
    public static HosViolation fromJson(JsonObject o) {
        Gson gson = new GsonBuilder().create();
        // Gson fills name and both timestamps through their @SerializedName keys; the other fields
        // are matched by field name.
        HosViolation violation = gson.fromJson(o, HosViolation.class);
        // Seconds become milliseconds here, so 90 becomes 90000. Calling this a second time on the
        // same object would scale the values again.
        violation.setFrom(violation.getFromMilis() * 1000);
        violation.setTo(violation.getToMilis() * 1000);
        return violation;
    }

}

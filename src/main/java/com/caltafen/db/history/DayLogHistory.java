/*
 * A persistable snapshot of a day log. The DayLog constructor copies the source log's driver,
 * date, timezone, terminal, version, debug info, hours-of-service rule and duty events into Realm
 * fields, and gives the snapshot its own generated key. The getters implement DayLogInterface, so
 * a snapshot reads like a live log. getId reports the source log's id, not the snapshot's key.
 */
package com.caltafen.db.history;

import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.interfaces.DayLogInterface;
import com.caltafen.utils.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DayLogHistory extends RealmObject implements DayLogInterface {

    /**
     * This is the snapshot's own key, newly generated for each instance. logId holds the source
     * log's id, so several snapshots of one log can sit side by side.
     */
    @PrimaryKey
    @Index
    private String id;
    private String logId;

    private int terminalId;
    private int driverId;
    private long logDate;
    private int timezoneOffset;
    private int timezoneId;
    private long versionTimestamp;
    private boolean eventsSent;
    private String debugInfo;
    private String hoursOfServiceRule;

    private RealmList<StatusEvent> statusEvents;

    /**
     * Realm needs a public no-argument constructor. This one still assigns a fresh key.
     */
    public DayLogHistory() {
        this.id = Utils.generateId();
    }

    public DayLogHistory(DayLog dayLog) {
        this.id = Utils.generateId();
        logId = dayLog.getId();
        driverId = dayLog.getDriverId();
        // The date is stored as epoch milliseconds. Its zone is dropped here and rebuilt from
        // timezoneOffset on read.
        logDate = dayLog.getLogDate().getMillis();
        timezoneOffset = dayLog.getTimezoneOffset();
        timezoneId = dayLog.getTimezoneId();
        terminalId = dayLog.getTerminalId();
        versionTimestamp = dayLog.getVersionTimestamp();
        // Every new snapshot starts unsent, whatever the source log's flag was.
        eventsSent = false;
        statusEvents = new RealmList<>();
        statusEvents.addAll(dayLog.getDutyEvents());
        debugInfo = dayLog.getDebugInfo();
        hoursOfServiceRule = dayLog.getHOS();
    }

    @Override
    public String getId() {
        return logId;
    }

    @Override
    public int getDriverId() {
        return driverId;
    }

    @Override
    public DateTime getLogDate() {
        if(logDate == 0) {
            return new DateTime().withZone(DateTimeZone.forOffsetHours(timezoneOffset));
        }
        return new DateTime(logDate).withZone(DateTimeZone.forOffsetHours(timezoneOffset));
    }

    @Override
    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    @Override
    public int getTimezoneId() {
        return timezoneId;
    }

    @Override
    public int getTerminalId() {
        return terminalId;
    }

    @Override
    public RealmList<StatusEvent> getDutyEvents() {
        return statusEvents;
    }

    @Override
    public long getVersionTimestamp() {
        return versionTimestamp;
    }

    @Override
    public void setEventsSent(boolean eventsSent) {
        this.eventsSent = eventsSent;
    }

    @Override
    public String getDebugInfo() {
        return debugInfo;
    }

    @Override
    public String getHOS() {
        return hoursOfServiceRule;
    }

}

/*
 * Implemented by DayLogHistory. It exposes a day log's identity, date, timezone, terminal, duty
 * events and version, and setEventsSent is its only setter.
 */
package com.caltafen.db.interfaces;

import com.caltafen.db.StatusEvent;

import java.util.List;

import org.joda.time.DateTime;

public interface DayLogInterface {

    String getId();
    int getDriverId();
    DateTime getLogDate();
    int getTimezoneOffset();
    int getTimezoneId();
    int getTerminalId();
    List<StatusEvent> getDutyEvents();
    long getVersionTimestamp();
    void setEventsSent(boolean sent);
    String getDebugInfo();
    String getHOS();

}

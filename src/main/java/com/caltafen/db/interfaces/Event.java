/*
 * A read-only view of a duty-status event. It gives the driver, vehicle, terminal and log, the
 * status and movement mode, time span, position, odometer, event type and code, timezone and
 * version. Distance is boxed, so it may be null.
 */
package com.caltafen.db.interfaces;

import com.caltafen.Config;

public interface Event {

    String getId();

    String getDeviceId();

    int getVehicleId();

    int getDriverId();

    int getTerminalId();

    String getLogId();

    Config.DutyStatus getDutyStatus();

    String getLocation();

    long getFromMillis();

    long getEndMillis();

    String getNotes();

    double getLatitude();

    double getLongitude();

    long getOdometer();

    int getEventType();

    int getEventCode();

    int getTimezoneOffset();

    Config.MovementMode getMovementMode();

    int getTimezoneId();

    String getAppVersion();

    long getVersionTimestamp();

    Integer getDistance();

    String getDeviceInfo();
}

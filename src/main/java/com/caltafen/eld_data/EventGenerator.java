/*
 * Builds StatusEvent records for login, logout, duty status change, certification and engine
 * power. Each factory starts from createEvent and then sets the type and code from the EventType
 * and EventCode constants. EventHandler stores the login and logout results.
 */
package com.caltafen.eld_data;

import com.caltafen.Config;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.utils.GeoUtils;
import com.caltafen.utils.Utils;

public class EventGenerator {

    public static StatusEvent getLoginEvent() {
        StatusEvent event = createEvent();
        event.setEventType(EventType.DRIVER_LOGIN_LOGOUT);
        event.setEventCode(EventCode.AUTH_LOGIN);
        return event;
    }

    public static StatusEvent getLogoutEvent() {
        StatusEvent event = createEvent();
        event.setEventType(EventType.DRIVER_LOGIN_LOGOUT);
        event.setEventCode(EventCode.AUTH_LOGOUT);
        return event;
    }

    /**
     * status.getId() is used directly as the event code, and the status itself is also stored on
     * the event.
     */
    public static StatusEvent getDutyEvent(Config.DutyStatus status) {
        StatusEvent event = createEvent();
        event.setDutyStatus(status);
        event.setEventType(EventType.DRIVER_DUTY_STATUS_CHANGE);
        event.setEventCode(status.getId());
        return event;
    }

    /**
     * Always uses CERTIFICATION_FIRST, code 1.
     */
    public static StatusEvent getCertificationEvent() {
        StatusEvent event = createEvent();
        event.setEventType(EventType.DRIVER_CERTIFICATION_OF_RECORDS);
        event.setEventCode(EventCode.CERTIFICATION_FIRST);
        return event;
    }

    public static StatusEvent getPowerEvent(boolean isEngineOn) {
        // Only movement mode NONE gets conventional precision. The same flag picks both the event
        // code and the location precision below.
        boolean conventionalPrecision = DB.getCurrentMovementMode() == Config.MovementMode.NONE;
        StatusEvent event = createEvent();
        event.setEventType(EventType.CMW_POWER_UP_DOWN);
        // Example: engine on with mode NONE gives code 1 and a conventional-precision location;
        // engine off with any other mode gives code 4 and a reduced-precision location.
        if (isEngineOn) {
            event.setEventCode(conventionalPrecision ? EventCode.ENGINE_UP_CONVENTIONAL_PRECISION :
                    EventCode.ENGINE_UP_REDUCED_PRECISION);
        } else {
            event.setEventCode(conventionalPrecision ? EventCode.ENGINE_DOWN_CONVENTIONAL_PRECISION :
                    EventCode.ENGINE_DOWN_REDUCED_PRECISION);
        }
        event.setLocation(GeoUtils.getCachedLocationWithPrecision(conventionalPrecision));
        return event;
    }

    /**
     * Stamps the wall-clock creation time in milliseconds, the device id and name, and the app
     * version. Duty status and location are left for the callers to set.
     */
    private static StatusEvent createEvent() {
        StatusEvent event = new StatusEvent();
        event.setStartTime(System.currentTimeMillis());
        event.setDeviceId(Utils.getDeviceId());
        event.setDeviceInfo(Utils.getDeviceName());
        event.setAppVersion(Config.getVersionName());
        return event;
    }
}

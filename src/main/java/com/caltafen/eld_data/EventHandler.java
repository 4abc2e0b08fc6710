/*
 * Appends a newly generated login or logout event to the current day log and saves that log
 * through DB.
 */
package com.caltafen.eld_data;

import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;

public class EventHandler {
    public static void addLoginEvent() {
        StatusEvent event = EventGenerator.getLoginEvent();
        DayLog log = DB.getCurrentLog();
        log.addEvent(event);
        DB.save(log);
    }

    public static void addLogoutEvent() {
        StatusEvent event = EventGenerator.getLogoutEvent();
        DayLog log = DB.getCurrentLog();
        log.addEvent(event);
        DB.save(log);
    }
}

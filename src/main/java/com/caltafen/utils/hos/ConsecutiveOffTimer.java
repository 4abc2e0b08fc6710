/*
 * Tracks the length of the current unbroken run of off-duty time as status events are fed in
 * order, using the units of getDurationSeconds. An off event extends the run when the previous
 * status was off or NONE, and otherwise starts a new run. Non-off events leave the run unchanged.
 * The total as it stood before the latest change is kept separately.
 */
package com.caltafen.utils.hos;

import com.caltafen.Config;
import com.caltafen.db.StatusEvent;

public class ConsecutiveOffTimer {

    private int offDutyTime = 0;
    private int offDutyTimeBeforeCurrentEvent = 0;

    public int getOffDutyTime() {
        return offDutyTime;
    }

    public void addOffDutyTime(StatusEvent previousEvent, StatusEvent currentEvent) {
        if ((previousEvent.getHosStatus() == Config.DutyStatus.NONE || previousEvent.getHosStatus().isOffStatus()) && currentEvent.getHosStatus().isOffStatus()) {
            offDutyTimeBeforeCurrentEvent = offDutyTime;
            // Continuing a run: with 3600 already counted and an 1800 off event, the total becomes
            // 5400 and the previous value stays 3600.
            offDutyTime += currentEvent.getDurationSeconds();
        } else if (currentEvent.getHosStatus().isOffStatus()) {
            offDutyTimeBeforeCurrentEvent = offDutyTime;
            // The run was broken by a non-off status, so the total restarts at this event's
            // duration rather than adding to it.
            offDutyTime = currentEvent.getDurationSeconds();
        }
    }

    public int getOffDutyTimeBeforeCurrentEvent() {
        return offDutyTimeBeforeCurrentEvent;
    }

    public void reset() {
        offDutyTimeBeforeCurrentEvent = offDutyTime;
        offDutyTime = 0;
    }
}

/*
 * Totals the last shift's driving, duty and 16 hour rule seconds as events are added in order,
 * until reset zeroes them.
 */
package com.caltafen.utils.hos.canada;

import com.caltafen.Config;
import com.caltafen.db.StatusEvent;

public class LastShift {

    private int drivingTime = 0;
    private int dutyTime = 0;
    private int duty16RuleTime = 0;

    public void addTime(StatusEvent status) {
        // Driving is judged by the HOS status, duty and off by the duty status.
        int duration = status.getDurationSeconds();
        if (status.getHosStatus() == Config.DutyStatus.D)
            drivingTime += duration;
        if (status.getDutyStatus().isWorkStatus()) {
            dutyTime += duration;
        }

        // Off time joins the 16 hour total only after non-off time has started it, e.g. OFF 1h, ON
        // 2h, OFF 1h gives 3h.
        if(status.getDutyStatus().isOffStatus()) {
            if(duty16RuleTime > 0) {
                duty16RuleTime += duration;
            }
        } else {
            duty16RuleTime += duration;
        }
    }

    public void reset() {
        dutyTime = 0;
        drivingTime = 0;
        duty16RuleTime = 0;
    }

    public int getDrivingTime() {
        return drivingTime;
    }

    public int getDutyTime() {
        return dutyTime;
    }

    public int getDuty16RuleTime() {
        return duty16RuleTime;
    }

    public void setDuty16RuleTime(int duty16RuleTime) {
        this.duty16RuleTime = duty16RuleTime;
    }

}

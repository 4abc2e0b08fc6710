/*
 * Holds the remaining break, driving, duty and cycle times, set through chained setters, and
 * reports the smallest as the time to the nearest violation.
 */
package com.caltafen.utils.hos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViolationTimers implements Serializable {

    private Integer breakTime;
    private Integer driving;
    private Integer duty;
    private Integer cycle;

    public Integer getBreakTime() {
        return breakTime;
    }

    public ViolationTimers setBreakTime(Integer breakTime) {
        this.breakTime = breakTime;
        return this;
    }

    public Integer getDriving() {
        return driving;
    }

    public ViolationTimers setDriving(int driving) {
        this.driving = driving;
        return this;
    }

    public Integer getDuty() {
        return duty;
    }

    public ViolationTimers setDuty(Integer duty) {
        this.duty = duty;
        return this;
    }

    public Integer getCycle() {
        return cycle;
    }

    public ViolationTimers setCycle(Integer cycle) {
        this.cycle = cycle;
        return this;
    }

    /**
     * Break time is optional, but driving, duty and cycle must be set, because Collections.min
     * cannot compare null. The minimum is multiplied by 1000, e.g. 3600 becomes 3600000.
     */
    int getTimeToViolation() {
        List<Integer> times = new ArrayList<>();
        if (breakTime != null) times.add(breakTime);
        times.add(driving);
        times.add(duty);
        times.add(cycle);
        return Collections.min(times) * 1000;
    }
}

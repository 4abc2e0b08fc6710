/*
 * Accumulates a recap of worked time: a running minute total, a list of per-log entries, the cycle
 * name and length, and today's worked and available minutes. The total is a separate counter fed
 * by addRecapData and addTotalHours, not recomputed from the list.
 */
package com.caltafen.models;

import java.util.ArrayList;
import java.util.List;

public class Recap {

    private int totalMinutes = 0;

    private int minutesAvailableToday = 0;

    private String cycle;

    private int cycleLength = 0;

    private int minutesWorkedToday = 0;

    private List<RecapLogData> recapData = new ArrayList<>();

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public int getCycleLength() {
        return cycleLength;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    /**
     * Clears only the minute total; the entry list, cycle and today's figures keep their values.
     */
    public void restart()
    {
        setTotalMinutes(0);
    }

    public void addTotalHours(int minutes)
    {
        this.totalMinutes += minutes;
    }

    public List<RecapLogData> getRecapData() {
        return recapData;
    }

    public void setRecapData(List<RecapLogData> recapData) {
        this.recapData = recapData;
    }

    /**
     * Adds the entry's minutes before storing it, so two entries of 30 and 45 minutes added from
     * zero give a total of 75. setRecapData replaces the list without touching the total.
     */
    public void addRecapData(RecapLogData data)
    {
        totalMinutes += data.getMinutesWorked();
        this.recapData.add(data);
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(int minutes) {
        this.totalMinutes = minutes;
    }

    public int getMinutesWorkedToday() {
        return minutesWorkedToday;
    }

    public void setMinutesWorkedToday(int minutesWorkedToday) {
        this.minutesWorkedToday = minutesWorkedToday;
    }

    public int getMinutesAvailableToday() {
        return minutesAvailableToday;
    }

    public void setMinutesAvailableToday(int minutesAvailableToday) {
        this.minutesAvailableToday = minutesAvailableToday;
    }
}

package com.caltafen.utils.hos.canada;

/**
 * One run of consecutive off-duty events, as DailyOffTimeCounter splits a day: its seconds on
 * the day it starts (todayTime) and in all (totalTime), its event indices and its date.
 */
public class OffDutyTime {

    private int todayTime;
    private int totalTime;
    private int startIndex;
    private int endIndex;
    private String date;
    private boolean hasOvernightSplit;

    /**
     * True when the whole run lies on its starting date.
     */
    public boolean isInTheSameDate() {
        return !hasOvernightSplit;
    }

    /**
     * True when the run is longer than 8 hours.
     */
    public boolean isMore8hSplit() {
        return totalTime > 28800;
    }

    public int getTodayTime() {
        return todayTime;
    }

    public void setTodayTime(int todayTime) {
        this.todayTime = todayTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHasOvernightSplit() {
        return hasOvernightSplit;
    }

    public void setHasOvernightSplit(boolean hasOvernightSplit) {
        this.hasOvernightSplit = hasOvernightSplit;
    }
}

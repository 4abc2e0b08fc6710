/*
 * Plain holder of one date's duty, driving, off and elapsed seconds, plus its longest consecutive
 * off block. The add methods accumulate and the setters overwrite.
 */
package com.caltafen.utils.hos.canada;

public class DeferralDay {

    private int dutyTime = 0;
    private int drivingTime = 0;
    /**
     * Set only from outside; has8orMoreOffTime computes its answer from maxConsecutiveOff rather
     * than from this flag.
     */
    private boolean has8ConsecutiveOffDuty = false;
    private int hoursElapsed = 0;
    private int offTime = 0;
    /**
     * Longest single off block; the 8h and 10h checks read only this field, not offTime.
     */
    private int maxConsecutiveOff = 0;
    private String date = null;

    public DeferralDay() {
    }

    public int getOffTime() {
        return offTime;
    }

    public void setOffTime(int offTime) {
        this.offTime = offTime;
    }

    public int getMaxConsecutiveOff() {
        return maxConsecutiveOff;
    }

    public void setMaxConsecutiveOff(int maxConsecutiveOff) {
        this.maxConsecutiveOff = maxConsecutiveOff;
    }

    public void addOffTime(int duration) {
        this.offTime += duration;
    }

    public void addDrivingTime(int duration) {
        this.drivingTime += duration;
    }

    public void addHoursElapsedTime(int duration) {
        this.hoursElapsed += duration;
    }

    public int getDutyTime() {
        return dutyTime;
    }

    public void setDutyTime(int dutyTime) {
        this.dutyTime = dutyTime;
    }

    public int getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(int drivingTime) {
        this.drivingTime = drivingTime;
    }

    public boolean isHas8ConsecutiveOffDuty() {
        return has8ConsecutiveOffDuty;
    }

    public void setHas8ConsecutiveOffDuty(boolean has8ConsecutiveOffDuty) {
        this.has8ConsecutiveOffDuty = has8ConsecutiveOffDuty;
    }

    public int getHoursElapsed() {
        return hoursElapsed;
    }

    public void setHoursElapsed(int hoursElapsed) {
        this.hoursElapsed = hoursElapsed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 8 * 60 * 60 = 28800, so a block of 28800 passes and one of 28799 does not; the 10h check
     * below uses 36000 the same way.
     */
    public boolean has8orMoreOffTime() {
        return maxConsecutiveOff >= 8 * 60 * 60;
    }

    public boolean has10orMoreOffTime() {
        return maxConsecutiveOff >= 10 * 60 * 60;
    }
}

/*
 * Tracks sleeper-berth split state over a run of status events, each passed with its neighbours to
 * checkForSplitStart in event order. That method adds up consecutive off time and detects the
 * start of an 8 hour split (8h to under 10h of sleeper) or a 2 hour split (2h to under 10h of off
 * or sleeper). It returns how many seconds of the current event still count toward the working
 * day. When one kind of split follows the other, fullSplit is raised. Driving and duty seconds
 * after a split start build up in separate 8h and 2h counters, which callers read or reset.
 */
package com.caltafen.utils.hos;

import com.caltafen.Config;
import com.caltafen.db.StatusEvent;

public class SleeperSplit {

    private boolean split8h;
    private boolean split2h;
    private boolean fullSplit;
    /**
     * Off seconds summed over adjacent off events; any non-off event sets it back to 0.
     */
    private int consecutive2hOffTime;
    private int dutyTime8h;
    private int drivingTime8h;
    private int dutyTime2h;
    private int drivingTime2h;

    public SleeperSplit() {
        split8h = false;
        split2h = false;
        fullSplit = false;
        consecutive2hOffTime = 0;
        dutyTime8h = 0;
        drivingTime8h = 0;
        dutyTime2h = 0;
        drivingTime2h = 0;
        reset();
    }

    /**
     * Clears only fullSplit and the consecutive off total; the split flags and the 8h and 2h
     * counters keep their values.
     */
    public SleeperSplit reset() {
        fullSplit = false;
        consecutive2hOffTime = 0;
        return this;
    }

    /**
     * Method adds sleeper split off time to working day calculations
     * @param prev - previous event
     * @param curr - current event
     * @param next - next event
     * @return - duration seconds of the current event to be counted, 0 if it is not counted
     */
    public int checkForSplitStart(StatusEvent prev, StatusEvent curr, StatusEvent next) {
        // A working event ends any run of off time. Driving goes to the 8h counters when an 8h
        // split is open, otherwise to the 2h counters, while ON time is added to both duty
        // counters whatever the flags.
        if (!curr.getHosStatus().isOffStatus()) {
            //Possibly another day was started. Need to reset off timer
            consecutive2hOffTime = 0;
            if (curr.getDutyStatus() == Config.DutyStatus.D) {
                if (split8h) {
                    drivingTime8h += curr.getDurationSeconds();
                    dutyTime8h += curr.getDurationSeconds();
                } else if (split2h) {
                    drivingTime2h += curr.getDurationSeconds();
                    dutyTime2h += curr.getDurationSeconds();
                }
            } else if (curr.getDutyStatus() == Config.DutyStatus.ON) {
                dutyTime8h += curr.getDurationSeconds();
                dutyTime2h += curr.getDurationSeconds();
            }
        }

        // Second half of a sleeper pair, e.g. 5h then 4h: the 9h pair already opened an 8h split
        // when the 5h event was current, so these 4h return 0. A pair under 8h counts normally and
        // joins the off total; a pair of 10h or more is not counted but still joins the off total.
        if (prev.getHosStatus() == Config.DutyStatus.SB && curr.getHosStatus() == Config.DutyStatus.SB) {
            if (prev.getDurationSeconds() + curr.getDurationSeconds() < 28800) {
                consecutive2hOffTime += curr.getDurationSeconds();
                return curr.getDurationSeconds();
            } else {
                if (prev.getDurationSeconds() + curr.getDurationSeconds() >= 36000) {
                    consecutive2hOffTime += curr.getDurationSeconds();
                }
                //not counted split time
                return 0;
            }
        }
        if (curr.getHosStatus() == Config.DutyStatus.SB) {
            int duration = curr.getDurationSeconds();
            // Looks one event ahead so two adjacent sleeper events are judged as one block.
            if (next.getHosStatus() == Config.DutyStatus.SB) {
                duration = next.getDurationSeconds() + curr.getDurationSeconds();
            }
            // 8h to under 10h of sleeper opens an 8h split and restarts its counters; if a 2h
            // split was already open, the pair is complete.
            if (duration >= 28800 && duration < 36000) {//8h split start
                split8h = true;
                dutyTime8h = 0;
                drivingTime8h = 0;
                if (split2h) {
                    fullSplit = true;
                    split2h = false;
                }
                //not counted split time
                return 0;
            }
        }

        // Else check for 2 hours split start.
        if (curr.getHosStatus() == Config.DutyStatus.SB ||
                curr.getHosStatus() == Config.DutyStatus.OFF) {
            // The total grows over successive off events until a non-off event resets it. The next
            // off event is looked at in advance but stored only when it becomes current.
            consecutive2hOffTime += curr.getDurationSeconds();
            // Adds the next off event only for this check, e.g. 1h OFF now and 1.5h OFF next give
            // 2.5h, which opens a 2h split while 3600 is still returned.
            int offTime = consecutive2hOffTime;
            if (next.getHosStatus() == Config.DutyStatus.SB ||
                    next.getHosStatus() == Config.DutyStatus.OFF) {
                offTime += next.getDurationSeconds();
            }
            if (2 * 3600 <= offTime && offTime < 10 * 3600) {
                split2h = true;
                // An 8h split that is already open becomes a full split when a 2h one follows.
                if (split8h) {
                    split8h = false;
                    fullSplit = true;
                }
                return curr.getDurationSeconds();
            }
        }
        return curr.getDurationSeconds();
    }

    public boolean isSplit8h() {
        return split8h;
    }

    public void setSplit8h(boolean split8h) {
        this.split8h = split8h;
    }

    public boolean isSplit2h() {
        return split2h;
    }

    public void setSplit2h(boolean split2h) {
        this.split2h = split2h;
    }

    public int getDutyTime8h() {
        return dutyTime8h;
    }

    public int getDrivingTime8h() {
        return drivingTime8h;
    }

    public int getDutyTime2h() {
        return dutyTime2h;
    }

    public int getDrivingTime2h() {
        return drivingTime2h;
    }

    public boolean isFullSplit() {
        return fullSplit;
    }

    public void reset2hTimers() {
        this.dutyTime2h = 0;
        this.drivingTime2h = 0;
    }

    public void reset8hTimers() {
        this.dutyTime8h = 0;
        this.drivingTime8h = 0;
    }

    public void setFullSplit(boolean fullSplit) {
        this.fullSplit = fullSplit;
    }

    public void setConsecutive2hOffTime(int consecutive2hOffTime) {
        this.consecutive2hOffTime = consecutive2hOffTime;
    }

    public void setDutyTime8h(int dutyTime8h) {
        this.dutyTime8h = dutyTime8h;
    }

    public void setDrivingTime8h(int drivingTime8h) {
        this.drivingTime8h = drivingTime8h;
    }

    public void setDutyTime2h(int dutyTime2h) {
        this.dutyTime2h = dutyTime2h;
    }

    public void setDrivingTime2h(int drivingTime2h) {
        this.drivingTime2h = drivingTime2h;
    }

    @Override
    public SleeperSplit clone() {
        // Builds a fresh instance and copies every field through the setters, so later
        // checkForSplitStart calls on either object leave the other unchanged.
        SleeperSplit clone = new SleeperSplit();
        clone.setSplit8h(split8h);
        clone.setSplit2h(split2h);
        clone.setFullSplit(fullSplit);
        clone.setConsecutive2hOffTime(consecutive2hOffTime);
        clone.setDutyTime8h(dutyTime8h);
        clone.setDutyTime2h(dutyTime2h);
        clone.setDrivingTime8h(drivingTime8h);
        clone.setDrivingTime2h(drivingTime2h);
        return clone;
    }
}

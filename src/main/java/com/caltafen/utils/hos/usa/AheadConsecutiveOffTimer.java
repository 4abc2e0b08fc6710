/*
 * Walks status events forward from a start index and totals the unbroken run of off-duty time,
 * stopping at the first event whose status is not off-duty. Within that run it also totals only
 * the events that start on the date of the first scanned event, and it records that date and the
 * index range. The is...Reset checks compare the run total with thresholds from Hos, so
 * addOffDutyTime must run first.
 */
package com.caltafen.utils.hos.usa;

import com.caltafen.db.StatusEvent;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.Hos;

import java.util.List;

public class AheadConsecutiveOffTimer {

    private int offDutyTime = 0;
    private int todaysOffDutyTime = 0;

    private boolean hasOvernightSplit = false;

    public int getOffDutyTime() {
        return offDutyTime;
    }

    public int getTodaysOffDutyTime() {
        return todaysOffDutyTime;
    }

    /**
     * Both totals are zeroed on each call but hasOvernightSplit is not, so once set it stays true
     * until setHasOvernightSplit(false). Example: from index 3, OFF 7200 s on day A, then OFF
     * 28800 s starting on day B, then ON gives offDutyTime 36000, todaysOffDutyTime 7200, endIndex
     * 3 and the split flag set.
     */
    public void addOffDutyTime(List<StatusEvent> events, int from) {
        offDutyTime = 0;
        todaysOffDutyTime = 0;

        String date = null;
        for (int i = from; i < events.size(); ++i) {
            StatusEvent e = events.get(i);

            // Runs only for the first scanned event, even when it is not off-duty, so a non-off
            // event at from leaves both totals 0 with both indices pointing at it.
            if (date == null) {
                date = Utils.getDate(e.getFrom());
                startIndex = i;
                endIndex = i;
                this.date = date;
            }

            if (e.getHosStatus().isOffStatus()) {

                if (Utils.getDate(e.getFrom()).equals(date)){
                    todaysOffDutyTime += e.getDurationSeconds();
                    endIndex = i;
                } else {
                    hasOvernightSplit = true;
                }

               offDutyTime += e.getDurationSeconds();
            } else {
                return;
            }
        }
    }

    public boolean isCycleReset(Hos hos) {
        // Reaching the threshold exactly counts as a reset.
        return hos.getCycleRestart() <= offDutyTime;
    }

    public boolean is10hBreakReset(Hos hos) {
        return hos.getShiftResetTime() <= offDutyTime;
    }

    public boolean is8hBreakReset(Hos hos) {
        return hos.getBreakRuleReset() <= offDutyTime;
    }

    public boolean is24hBreakReset(Hos hos) {

        // Without a 24-hour off-duty name the 24-hour reset never applies.
        if (hos.getCycle24OffDutyName() == null){
            return false;
        }

        return hos.getCycle24hOffDutyReset() <= offDutyTime;
    }

    private int startIndex;
    private int endIndex;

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

    public boolean isHasOvernightSplit() {
        return hasOvernightSplit;
    }

    public void setHasOvernightSplit(boolean hasOvernightSplit) {
        this.hasOvernightSplit = hasOvernightSplit;
    }

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Accumulates seconds per date in three insertion-ordered maps, split into driving, on-duty and
 * every other status, and sums driving plus on-duty across the dates still held. Callers add
 * events with addWorkTime in date order and then call shiftDaysIfNeeded, which drops the
 * earliest-added dates until no more than the Hos cycle length remains; reset clears all three.
 */
package com.caltafen.utils.hos.usa;

import com.caltafen.Config;
import com.caltafen.db.StatusEvent;
import com.caltafen.utils.hos.Hos;
import com.caltafen.utils.hos.HosChecker;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps information about work time in cycle.
 */
public class CycleCalculatorUsa {

    /**
     * Each map keeps dates in first-insertion order, which is what lets shiftDaysIfNeeded treat
     * the first entries as the oldest days.
     */
    private LinkedHashMap<String, Integer> daysDriving = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> daysDuty = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> daysOffDuty = new LinkedHashMap<>();

    public void reset() {
        daysDriving.clear();
        daysDuty.clear();
        daysOffDuty.clear();
    }

    /**
     * Any status other than D or ON is counted as off duty.
     */
    public void addWorkTime(String date, StatusEvent event) {
        initDayIfNeeded(date);

        if (event.getHosStatus() == Config.DutyStatus.D) {
            daysDriving.put(date, daysDriving.get(date) + event.getDurationSeconds());
        } else if (event.getHosStatus() == Config.DutyStatus.ON) {
            daysDuty.put(date, daysDuty.get(date) + event.getDurationSeconds());
        } else {
            daysOffDuty.put(date, daysOffDuty.get(date) + event.getDurationSeconds());
        }
    }

    /**
     * Every date is created in all three maps together, so they keep the same size and order and
     * the get calls in addWorkTime never return null.
     */
    public void initDayIfNeeded(String date) {
        if (!daysDriving.containsKey(date)) {
            daysDriving.put(date, 0);
        }
        if (!daysDuty.containsKey(date)) {
            daysDuty.put(date, 0);
        }
        if (!daysOffDuty.containsKey(date)) {
            daysOffDuty.put(date, 0);
        }
    }

    public void shiftDaysIfNeeded(Hos hos) {
        Iterator<Map.Entry<String, Integer>> iterator1 = daysDriving.entrySet().iterator();
        // Example: with 10 dates held and a cycle of 8 days, the first two inserted dates are
        // removed.
        while (daysDriving.size() > hos.getCycleDays()) {
            iterator1.next();
            iterator1.remove();
        }

        Iterator<Map.Entry<String, Integer>> iterator2 = daysDuty.entrySet().iterator();
        while (daysDuty.size() > hos.getCycleDays()) {
            iterator2.next();
            iterator2.remove();
        }

        Iterator<Map.Entry<String, Integer>> iterator3 = daysOffDuty.entrySet().iterator();
        while (daysOffDuty.size() > hos.getCycleDays()) {
            iterator3.next();
            iterator3.remove();
        }
    }

    public int getCycleDutyTime() {
        return HosChecker.sumDaysHours(daysDuty)
                + HosChecker.sumDaysHours(daysDriving);
    }

    /**
     * A date never added gives 0 rather than null.
     */
    public int getDutyTime(String date) {
        return daysDuty.containsKey(date) ? daysDuty.get(date) : 0;
    }

    public int getDrivingTime(String date) {
        return daysDriving.containsKey(date) ? daysDriving.get(date) : 0;
    }

    public int getOffDutyTime(String date) {
        return daysOffDuty.containsKey(date) ? daysOffDuty.get(date) : 0;
    }

}

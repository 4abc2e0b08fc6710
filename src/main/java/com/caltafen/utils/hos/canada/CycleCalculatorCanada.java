/*
 * Accumulates per-day driving, duty and off-duty seconds over a rolling cycle and flags the days
 * on which 24 consecutive off-duty hours were reached. Callers feed events through addWorkTime,
 * keyed by a date string, then trim the window with shiftDayIfNeeded; initDayIfNeeded keeps the
 * four maps in step. Each map is a LinkedHashMap, so its order is the order in which dates were
 * first added. The oldest-first trimming and the newest-first scans therefore rely on dates
 * arriving in chronological order.
 */
package com.caltafen.utils.hos.canada;

import com.caltafen.Config;
import com.caltafen.db.StatusEvent;
import com.caltafen.utils.hos.ConsecutiveOffTimer;
import com.caltafen.utils.hos.Hos;
import com.caltafen.utils.hos.HosChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CycleCalculatorCanada {

    private LinkedHashMap<String, Integer> daysDriving = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> daysDuty = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> daysOffDuty = new LinkedHashMap<>();
    /**
     * Value 1 marks a date on which the consecutive off timer reached 24 hours; otherwise the
     * value is 0.
     */
    private LinkedHashMap<String, Integer> consecutive24hOffDutyDays = new LinkedHashMap<>();

    /**
     * Keeps its running off total across calls until reset replaces it.
     */
    private ConsecutiveOffTimer consecutiveOffTimer = new ConsecutiveOffTimer();

    public void reset() {
        daysDriving.clear();
        daysDuty.clear();
        daysOffDuty.clear();
        consecutive24hOffDutyDays.clear();

        consecutiveOffTimer = new ConsecutiveOffTimer();
    }

    /**
     * Ensures the date has entries, so the map lookups below never return null. A driving event
     * counts as both driving and duty; any non-work event feeds the off timer and the day's off
     * total.
     */
    public void addWorkTime(String date, StatusEvent prev, StatusEvent curr) {
        initDayIfNeeded(date);

        if (curr.getHosStatus() == Config.DutyStatus.D)
            daysDriving.put(date, daysDriving.get(date) + curr.getDurationSeconds());
        if (curr.getHosStatus().isWorkStatus())
            daysDuty.put(date, daysDuty.get(date) + curr.getDurationSeconds());
        else {
            consecutiveOffTimer.addOffDutyTime(prev, curr);
            // Once flagged, the date stays at 1 even if later events on that date are work.
            if (consecutiveOffTimer.getOffDutyTime() >= 24 * 3600) {
                consecutive24hOffDutyDays.put(date, 1);
            }
            daysOffDuty.put(date, daysOffDuty.get(date) + curr.getDurationSeconds());
        }
    }

    public void initDayIfNeeded(String date) {
        if (!daysDriving.containsKey(date))
            daysDriving.put(date, 0);
        if (!daysDuty.containsKey(date))
            daysDuty.put(date, 0);
        if (!daysOffDuty.containsKey(date))
            daysOffDuty.put(date, 0);
        if (!consecutive24hOffDutyDays.containsKey(date))
            consecutive24hOffDutyDays.put(date, 0);
    }

    /**
     * Drops the oldest days so that no more than the cycle days are kept.
     *
     * @param hos
     */
    public void shiftDayIfNeeded(Hos hos) {
        // Removes entries from the front of insertion order, e.g. with 14 cycle days and 15 dates,
        // the first date added is dropped from each map. With fewer than 14 cycle days kept,
        // has24HoursOffDutyInPasts14Days returns true.
        Iterator<Map.Entry<String, Integer>> iteratorDriving = daysDriving.entrySet().iterator();
        while (daysDriving.size() > hos.getCycleDays()) {
            iteratorDriving.next();
            iteratorDriving.remove();
        }
        Iterator<Map.Entry<String, Integer>> iteratorDuty = daysDuty.entrySet().iterator();
        while (daysDuty.size() > hos.getCycleDays()) {
            iteratorDuty.next();
            iteratorDuty.remove();
        }
        Iterator<Map.Entry<String, Integer>> iteratorOffDuty = daysOffDuty.entrySet().iterator();
        while (daysOffDuty.size() > hos.getCycleDays()) {
            iteratorOffDuty.next();
            iteratorOffDuty.remove();
        }

        Iterator<Map.Entry<String, Integer>> iterator24h = consecutive24hOffDutyDays.entrySet().iterator();
        while (consecutive24hOffDutyDays.size() > hos.getCycleDays()) {
            iterator24h.next();
            iterator24h.remove();
        }
    }

    public int getCycleDutyTime() {
        return HosChecker.sumDaysHours(daysDuty);
    }

    public int getDutyTime(String date) {
        return daysDuty.containsKey(date) ? daysDuty.get(date) : 0;
    }

    public int getDrivingTime(String date) {
        return daysDriving.containsKey(date) ? daysDriving.get(date) : 0;
    }

    public int getOffDutyTime(String date) {
        return daysOffDuty.containsKey(date) ? daysOffDuty.get(date) : 0;
    }

    /**
     * Walks dates newest first and sums duty until it reaches the most recent flagged day, whose
     * own duty is left out, e.g. A 5h, B flagged 2h, C 6h gives 6h.
     */
    public int getDutyTimeUntilLast24HReset() {
        ArrayList<String> dates = new ArrayList<>(daysDuty.keySet());
        int reset24HOcc = 0;
        Collections.reverse(dates);
        for (String date : dates) {
            if (consecutive24hOffDutyDays.containsKey(date)) {
                if (consecutive24hOffDutyDays.get(date) == 1) {
                    break;
                }
            }
            reset24HOcc += daysDuty.get(date);
        }
        return reset24HOcc;
    }

    public boolean has24HoursOffDutyInPasts14Days() {
        // Fewer than 14 tracked days counts as satisfied; otherwise only the last 14 inserted
        // dates are checked.
        if (consecutive24hOffDutyDays.size() < 14) return true;
        else {
            List<String> dates = new ArrayList<>(consecutive24hOffDutyDays.keySet());
            dates = dates.subList(dates.size() - 14, dates.size());

            for (String date : dates) {
                if (consecutive24hOffDutyDays.get(date) == 1)
                    return true;
            }

            return false;
        }
    }

    public int getTotalDutyTime() {
        return HosChecker.sumDaysHours(daysDuty);
    }
}

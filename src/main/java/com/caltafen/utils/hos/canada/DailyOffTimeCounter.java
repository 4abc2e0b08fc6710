/*
 * Decides whether one day's off-duty time meets the daily rest requirement. It passes with a 10
 * hour consecutive block, or with an 8 hour portion (todaysOffTime) plus a split portion
 * (twoHoursSplit) that together reach 10 hours. On the first analyse call, the event list from the
 * given index is cut into off intervals and cached. Each call then scores only the intervals dated
 * like events[i], letting an interval carry time over from the previous day or borrow from the
 * next. reset clears the per-day totals but keeps the cached intervals, so later days reuse them.
 */
package com.caltafen.utils.hos.canada;

import com.caltafen.db.StatusEvent;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.usa.AheadConsecutiveOffTimer;

import java.util.ArrayList;
import java.util.List;

public class DailyOffTimeCounter {

    private boolean has10ConsecutiveOffHours = false;
    /**
     * False when the day is all off duty or does not span exactly 24 hours; isValid is then true.
     */
    private boolean shouldBeAnalyzed = false;
    private int todaysOffTime = 0;
    private int twoHoursSplit = 0;
    private List<String> shouldBeSkipped = new ArrayList<>();

    private boolean eventsAnalyzed = false;
    private List<OffDutyTime> offIntervals = new ArrayList<>();

    public void reset() {
        shouldBeSkipped.clear();
        todaysOffTime = 0;
        twoHoursSplit = 0;
        has10ConsecutiveOffHours = false;
    }

    /**
     * Takes the part of the 2 hour split still missing out of todaysOffTime, e.g. 28800 gives
     * 25200 with a split of 3600 and 21600 with a split of 0. A split of 2h or more is added
     * instead, so 7200 gives 36000.
     */
    public int getTotalRestTime() {
        if (twoHoursSplit == 0)
            return todaysOffTime - 7200;
        else if (twoHoursSplit < 7200)
            return todaysOffTime - (7200 - twoHoursSplit);
        else {
            return twoHoursSplit + todaysOffTime;
        }
    }

    public void analyse(List<StatusEvent> events, int i) {

        shouldBeAnalyzed = shouldBeAnalyzed(events, i);

        OffDutyTime prevOffTime = null;
        OffDutyTime nextOffTime = null;
        String date = Utils.getDate(events.get(i).getFrom());

        if (!eventsAnalyzed) {
            analyzeEvents(events, i);
        }

        for (int l = 0; l < offIntervals.size(); l++) {
            OffDutyTime offTime = offIntervals.get(l);

            if (l > 0) {
                prevOffTime = offIntervals.get(l - 1);
            } else
                prevOffTime = null;

            if (l + 1 < offIntervals.size())
                nextOffTime = offIntervals.get(l + 1);
            else
                nextOffTime = null;

            if (!offTime.getDate().equals(date))
                continue;

            // An interval that continues an overnight split from the day before takes that earlier
            // interval's total.
            if (prevOffTime != null &&
                    !offTime.getDate().equals(prevOffTime.getDate()) &&
                    prevOffTime.isHasOvernightSplit()) {
                offTime.setTotalTime(prevOffTime.getTotalTime());
            }

            // For an interval within the day, 30 min to under 8h goes to the split and exactly 8h
            // to todaysOffTime. A longer day portion up to 10h gives 8h plus any excess of 30 min
            // or more, e.g. 34200 adds 28800 and 5400.
            if (offTime.isInTheSameDate()) {
                if (1800 <= offTime.getTotalTime() && offTime.getTotalTime() < 28800) {
                    twoHoursSplit += offTime.getTodayTime();
                } else if (offTime.getTotalTime() == 28800) {
                    todaysOffTime += offTime.getTotalTime();
                } else if (28800 < offTime.getTodayTime() && offTime.getTodayTime() <= 36000) {
                    todaysOffTime += 28800;
                    int plus = offTime.getTodayTime() - 28800;
                    if (1800 <= plus)
                        twoHoursSplit += plus;
                } else if (offTime.getTotalTime() >= 28800) {
                    todaysOffTime += 28800;
                }

                // 10h or more sets the flag that isValid reads.
                if (offTime.getTotalTime() >= 36000) {
                    has10ConsecutiveOffHours = true;
                }
            } else {
                if (1800 <= offTime.getTotalTime() && offTime.getTotalTime() < 28800) {
                    twoHoursSplit += offTime.getTodayTime();
                } else if (offTime.getTotalTime() == 28800) {
                    todaysOffTime += offTime.getTodayTime();
                } else if (offTime.getTotalTime() >= 28800) {
                    twoHoursSplit += offTime.getTodayTime();
                }

                // Borrow the missing part of the 2 hours split from an interval running into the next day
                if (nextOffTime != null &&
                        !nextOffTime.getDate().equals(offTime.getDate()) &&
                        !isValid()) {
                    if (offTime.isMore8hSplit()) {
                        // diff is what the split still needs. It is taken only when todaysOffTime
                        // is already at least 28800, e.g. a split of 3600 with 28800 gives diff
                        // 3600 and a split of 7200, and the next interval loses 3600.
                        int diff = 7200 - twoHoursSplit;
                        if (twoHoursSplit + diff >= 7200) {
                            if (twoHoursSplit + diff + todaysOffTime >= 36000) {
                                twoHoursSplit += diff;
                                offTime.setTotalTime(offTime.getTotalTime() - diff);
                                nextOffTime.setTotalTime(nextOffTime.getTotalTime() - diff);
                                nextOffTime.setTodayTime(nextOffTime.getTodayTime() - diff);
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean shouldBeAnalyzed(List<StatusEvent> events, int i) {
        long from = 0;
        long to = 0;
        boolean shouldBeAnalyzed = true;
        boolean allDays = true;

        // Scans the events on the date of events[i]. The loop stops at the last one, where the
        // next event's date differs or the list ends.
        while (i < events.size()) {
            StatusEvent event = events.get(i);

            if (from == 0)
                from = event.getFrom().getMillis();

            String date = Utils.getDate(event.getFrom());

            i++;

            String nextDate = null;
            if (i < events.size()) {
                nextDate = Utils.getDate(events.get(i).getFrom());
            }

            if (event.getHosStatus().isWorkStatus()) {
                allDays = false;
            }

            if (!date.equals(nextDate)) {
                to = event.getTo().getMillis();
                break;
            }
        }

        // Requires at least one work event and an exact 24 hour span from the first event's start
        // to the last one's end.
        if (allDays || !doesEventsSpansOver24Hours(to, from))
            shouldBeAnalyzed = false;

        return shouldBeAnalyzed;
    }

    private void analyzeEvents(List<StatusEvent> events, int i) {
        String date = null;
        String nextDate = null;
        int l = i;
        while (l < events.size()) {
            StatusEvent event = events.get(l);

            if (date == null)
                date = Utils.getDate(event.getFrom());

            l++;

            if (l < events.size()) {
                nextDate = Utils.getDate(events.get(l).getFrom());
            }

            // When the interval covers several events, the scan resumes after its end index, so no
            // event is counted in two intervals.
            OffDutyTime offTime = getAheadConsecutiveOffTimer(events, l - 1);

            if (offTime.getEndIndex() > l - 1)
                l = offTime.getEndIndex() + 1;

            if (isLastEventOfTheDay(date, nextDate)) {
                date = nextDate;
            }
            offIntervals.add(offTime);
        }

        eventsAnalyzed = true;
    }

    private OffDutyTime getAheadConsecutiveOffTimer(List<StatusEvent> events, int i) {

        AheadConsecutiveOffTimer aheadConsecutiveOffTimer = new AheadConsecutiveOffTimer();
        aheadConsecutiveOffTimer.addOffDutyTime(events, i);

        OffDutyTime offTime = new OffDutyTime();
        offTime.setTodayTime(aheadConsecutiveOffTimer.getTodaysOffDutyTime());
        offTime.setTotalTime(aheadConsecutiveOffTimer.getOffDutyTime());
        offTime.setStartIndex(aheadConsecutiveOffTimer.getStartIndex());
        offTime.setEndIndex(aheadConsecutiveOffTimer.getEndIndex());
        offTime.setDate(aheadConsecutiveOffTimer.getDate());
        offTime.setHasOvernightSplit(aheadConsecutiveOffTimer.isHasOvernightSplit());

        return offTime;
    }

    private boolean isLastEventOfTheDay(String date, String nextDayDate) {
        return !date.equals(nextDayDate);
    }

    public boolean isValid() {
        // && binds before ||, e.g. a split of 7200 with todaysOffTime 28800 is valid, while a
        // split of 36000 passes on its own.
        return !shouldBeAnalyzed || has10ConsecutiveOffHours || twoHoursSplit >= 7200 && twoHoursSplit + todaysOffTime >= 36000 || twoHoursSplit >= 36000;
    }

    private boolean doesEventsSpansOver24Hours(long to, long from) {
        // Only an exact span of 86400000 ms counts, so a partial day is not analysed.
        return to - from == 24 * 60 * 60 * 1000;
    }
}

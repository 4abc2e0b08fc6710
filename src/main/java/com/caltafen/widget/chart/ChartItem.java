/*
 * Declares the time span, duty status and movement mode that the chart reads from any plotted
 * item, plus two shared orderings.
 */
package com.caltafen.widget.chart;

import com.caltafen.Config;

import java.util.Comparator;

import org.joda.time.DateTime;

public interface ChartItem {
    DateTime getFrom();

    DateTime getTo();

    Config.DutyStatus getDutyStatus();

    int getStartHour();

    int getStartMinute();

    int getEndHour();

    int getEndMinute();

    Config.MovementMode getMovementMode();

    /**
     * Sorts ascending by start, then by end. Items equal in both compare as 0.
     */
    Comparator<ChartItem>

            timeComparator = (event, event2) -> {
        if (event.getFrom().isBefore(event2.getFrom())) {
            return -1;
        }
        if (event.getFrom().isAfter(event2.getFrom())) {
            return 1;
        }
        if (event.getTo().isBefore(event2.getTo())) {
            return -1;
        }
        if (event.getTo().isAfter(event2.getTo())) {
            return 1;
        }
        return 0;
    };

    /**
     * Sorts descending by start only. An item starting at 10:00 sorts before one starting at
     * 09:00, and items with equal starts compare as 0 whatever their ends.
     */
    Comparator<ChartItem>

            timeComparatorLatestFirst = (event, event2) -> {
        if (event.getFrom().isBefore(event2.getFrom())) {
            return 1;
        }
        if (event.getFrom().isAfter(event2.getFrom())) {
            return -1;
        }
        return 0;
    };
}

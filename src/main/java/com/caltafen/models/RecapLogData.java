package com.caltafen.models;

import org.joda.time.DateTime;

/**
 * Minutes worked on one log day of a recap.
 */
public class RecapLogData {

    private int minutesWorked;

    private DateTime date;

    public int getMinutesWorked() {
        return minutesWorked;
    }

    public void setMinutesWorked(int minutesWorked) {
        this.minutesWorked = minutesWorked;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }
}

package com.caltafen.utils.hos.usa;

import com.caltafen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Keeps information about 14 hours driving window state.
 */
public class DrivingWindow16 {

    public static final String RESET = "reset";
    public static final String EXCEPTION = "exception";

    private DateTime lastUsedEventDate = null;
    private List<String> metadata = new ArrayList<>();

    public DrivingWindow16() {
        reset();
    }

    /**
     * Clears both the last-used date and the reset/exception log, which makes the exception
     * available again.
     */
    public void reset(){
        lastUsedEventDate = null;
        metadata = new ArrayList<>();
    }

    public void logReset() {
        metadata.add(RESET);
    }

    public void log14Exception(){
        metadata.add(EXCEPTION);
    }

    public boolean isAvailable(DateTime eventDate){
        return wasNotUsedInPast7Days(eventDate) && wasNoViolationInLast5DutyPeriods();
    }

    /**
     * The exception is available only if at least 7 days have passed since its last use. A gap of
     * 6 days gives false and 7 gives true. If it was never used, it is available.
     */
    private boolean wasNotUsedInPast7Days(DateTime eventDate) {
        if (lastUsedEventDate == null){
            return true;
        }

        int daysBetween = Utils.daysBetween(lastUsedEventDate, eventDate);

        return daysBetween < 7 ? false : true;
    }

    /**
     * An empty log means no exception was recorded, so the check passes.
     */
    private boolean wasNoViolationInLast5DutyPeriods(){
        if (metadata == null || metadata.isEmpty()){
            return true;
        }

        // For a log of more than 5 entries, only the 5 entries before the newest one are checked. For
        // example, 8 entries keep indices 2 to 6. The loop below skips the last kept entry.
        List<String> recent = metadata;
        if (metadata.size() > 5) {
            recent = metadata.subList( metadata.size() - 6, metadata.size() - 1);
        }

        for (int x = 0; x < recent.size() - 1; x++){
            if (recent.get(x).equals(EXCEPTION)){
                return false;
            }
        }


        return true;
    }

    public void setLastUsedEventDate(DateTime date){
        lastUsedEventDate = date;
    }

    public DateTime getLastUsedEventDate(){
        return  lastUsedEventDate;
    }
}

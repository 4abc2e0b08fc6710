/*
 * Reduces a list of day logs to one per day, keeping the log judged best when two share a day.
 * filterLogs walks the input in order and finds an already-kept log for the same day via
 * getLogForDay. It then replaces that log in place with whichever one getValidLog prefers, so the
 * output keeps the order in which each day first appeared.
 */
package com.caltafen.utils;

import com.caltafen.db.DayLog;

import java.util.ArrayList;
import java.util.List;

public class LogUtils {
    
    public static final String TAG = LogUtils.class.getSimpleName();
    
    public static List<DayLog> filterLogs(List<DayLog> logs) {
        
        List<DayLog> filteredLogs = new ArrayList<>();
        
        for (DayLog log : logs) {
            
            // Days match on the "MMMM dd" text, the month name plus the day of the month, so the
            // year plays no part in the match.
            DayLog existingDayLog = getLogForDay(filteredLogs, log);
            
            if (existingDayLog == null) {
                filteredLogs.add(log);
                
                continue;
            }
            
            // Example: if a kept log has 3 duty events and an incoming one for the same day has 5,
            // the incoming log takes the kept one's position.
            DayLog best = getValidLog(log, existingDayLog);
            
            int index = filteredLogs.indexOf(existingDayLog);
            
            if (index >= 0)
                filteredLogs.set(index, best);
            else
                filteredLogs.add(best);
        }
        
        return filteredLogs;
    }
    
    /**
     * Prefers more duty events, then the longer total from Utils.calculateDuration, then the lower
     * id by compareTo. When even the ids are equal, the first argument, the incoming log, wins.
     */
    private static DayLog getValidLog(DayLog dayLogOne, DayLog dayLogTwo) {
        int firstDutyEventsListSize = dayLogOne.getDutyEvents().size();
        int secondDutyEventsListSize = dayLogTwo.getDutyEvents().size();
        
        if (firstDutyEventsListSize > secondDutyEventsListSize) // Log one has more events
            return dayLogOne;
        else if (firstDutyEventsListSize < secondDutyEventsListSize)
            return dayLogTwo;
        
        int firstDutyEventsListDuration = Utils.calculateDuration(dayLogOne.getDutyEvents());
        int secondDutyEventsListDuration = Utils.calculateDuration(dayLogTwo.getDutyEvents());
        
        if (firstDutyEventsListDuration > secondDutyEventsListDuration)
            return dayLogOne;
        else if (firstDutyEventsListDuration < secondDutyEventsListDuration)
            return dayLogTwo;
        
        int compareValue = dayLogOne.getId().compareTo(dayLogTwo.getId());
        
        if (compareValue < 0) {
            return dayLogOne;
        } else if (compareValue > 0) {
            return dayLogTwo;
        }
    
        return dayLogOne;
    }
    
    private static DayLog getLogForDay(List<DayLog> logs, DayLog filterByLog) {
        for (DayLog log : logs) {
            String stringLogDate = Utils.formatDate(log.getLogDate(), "MMMM dd");
            String stringFilterByLogDate = Utils.formatDate(filterByLog.getLogDate(), "MMMM dd");
            
            if (stringLogDate.equals(stringFilterByLogDate))
                return log;
        }
        
        return null;
    }
}

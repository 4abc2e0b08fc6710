/*
 * Builds a Recap of minutes worked per day for a given day log and the seven days before it, using
 * the cycle from Hos.cycle60. Stored logs are looked up by date, and days without logs get a zero
 * entry. The minutes still available come from the cycle length minus the recap's total.
 */
package com.caltafen.utils;

import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.models.Recap;
import com.caltafen.models.RecapLogData;
import com.caltafen.utils.hos.Hos;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class RecapService {

    /**
     * Gets recap for the 7 days before the required day and that day (inclusive). Uses the 60 hour cycle Hos.
     * @param when day to check
     * @return recap data
     */
    public Recap getRecap(DayLog when) {
        Hos hos = Hos.cycle60();

        int cycleDays = hos.getCycleDays();                          // cycle length in seconds
        int totalHoursAllowedInTheCycle = hos.getCycleLength() / 60; // cycle length in minutes

        DateTime firstEconomicDay = when.getLogDate();
        DateTime firstDay = firstEconomicDay.minusDays(7);

        Map<String, List<DayLog>> logsMap = DB.getLogsMap();

        Recap recap = new Recap();
        // Inclusive at both ends, so eight dates are visited: a log dated the 10th covers the 3rd
        // through the 10th. A date with several logs adds one entry per log.
        for (DateTime date = firstDay; date.getMillis() <= firstEconomicDay.getMillis(); date = date.plusDays(1)) {
            List<DayLog> logsForDate = logsMap.get(Utils.formatDate(date, "yyyy-MM-dd"));
            if (logsForDate != null) {
                for (DayLog log : logsForDate) {
                    RecapLogData recapData = new RecapLogData();
                    recapData.setMinutesWorked(Utils.calculateWorkingDuration(log.getDutyEvents()));
                    recapData.setDate(log.getLogDate());
                    recap.addRecapData(recapData);
                }
            } else {
                RecapLogData recapData = new RecapLogData();
                recapData.setMinutesWorked(0);
                recapData.setDate(date);
                recap.addRecapData(recapData);
            }
        }

        // Can go negative when the total exceeds the cycle. Example: if getCycleLength returned
        // 216000, the allowance would be 3600 minutes, and 3000 minutes worked would leave 600.
        recap.setMinutesAvailableToday(totalHoursAllowedInTheCycle - recap.getTotalMinutes());
        recap.setMinutesWorkedToday(Utils.calculateWorkingDuration(when.getDutyEvents()));
        // Integer division from seconds to days, so 604800 would give 7.
        recap.setCycleLength(cycleDays / 24 / 60 / 60);

        return recap;
    }

}

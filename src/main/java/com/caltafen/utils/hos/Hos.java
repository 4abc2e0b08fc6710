/*
 * Defines hours-of-service rule sets as value objects with limits in seconds and display names,
 * keyed by a rule id. The class has no setters: only its own factories fill the fields.
 * getHosRules builds four new instances on every call, and getByName searches them by id. Fields a
 * factory leaves unset stay 0 or null. For example, the US rules have no daily off-duty limit or
 * 24h off-duty reset, and the Canada rules have no shiftResetTime or breakRuleReset.
 */
package com.caltafen.utils.hos;

import java.util.ArrayList;
import java.util.List;

public class Hos {

    private String ruleName;
    /**
     * Seconds, like every int limit here, e.g. 11h is 39600.
     */
    private int drivingLimit;
    private String drivingLimitName;
    private int dutyLimit;
    private String dutyLimitName;
    private int dutyLimit16;
    private String dutyLimitName16;
    private int breakRule;
    private String breakRuleName;
    private int breakRuleReset;
    private String country;

    /**
     * Despite the name, this holds seconds: 60h is stored as 216000.
     */
    private int cycleWorkHours;
    /**
     * The cycle window in seconds; cycleDays gives the same window in days.
     */
    private int cycleLength;
    private String cycleRuleName;
    private int cycleRestart;
    private int cycleDays;
    private int shiftResetTime;
    private int dailyOffDutyLimit;
    private String dailyOffDutyLimitName;
    private int cycle24hOffDutyReset;
    private String cycle24OffDutyName;
    private String cycle24OffDutyBefore70hDutyName;
    /**
     * Set separately from cycleDays: cycle_70 has 8 days but a count of 7.
     */
    private int logsCount;
    private String ruleId;

    /**
     * Only the id is set here, so a Hos built directly has every limit at 0 and every name null.
     */
    public Hos(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getDrivingLimit() {
        return drivingLimit;
    }

    public String getDrivingLimitName() {
        return drivingLimitName;
    }

    public int getDutyLimit() {
        return dutyLimit;
    }

    public String getDutyLimitName() {
        return dutyLimitName;
    }

    public int getDutyLimit16() {
        return dutyLimit16;
    }

    public String getDutyLimitName16() {
        return dutyLimitName16;
    }

    public int getBreakRule() {
        return breakRule;
    }

    public String getBreakRuleName() {
        return breakRuleName;
    }

    public int getDailyOffDutyLimit() {
        return dailyOffDutyLimit;
    }

    public String getDailyOffDutyLimitName() {
        return dailyOffDutyLimitName;
    }

    public String getCountry() {
        return country;
    }

    public int getCycleWorkHours() {
        return cycleWorkHours;
    }

    public int getCycleLength() {
        return cycleLength;
    }

    public String getCycleRuleName() {
        return cycleRuleName;
    }

    public int getCycleRestart() {
        return cycleRestart;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public int getShiftResetTime() {
        return shiftResetTime;
    }

    public int getBreakRuleReset() {
        return breakRuleReset;
    }

    public int getCycle24hOffDutyReset() {
        return cycle24hOffDutyReset;
    }

    public String getCycle24OffDutyName() {
        return cycle24OffDutyName;
    }

    public String getCycle24OffDutyBefore70hDutyName() {
        return cycle24OffDutyBefore70hDutyName;
    }

    public int getLogsCount() {
        return logsCount;
    }

    public static Hos cycle60() {
        Hos hos = new Hos("cycle_60");
        hos.ruleName = "US 60 hours duty / 7 days";
        hos.drivingLimit = 60 * 60 * 11;
        hos.drivingLimitName = "11h Driving Limit";
        hos.dutyLimit = 60 * 60 * 14;
        hos.dutyLimitName = "14h Duty Limit";
        hos.shiftResetTime = 60 * 60 * 10;
        hos.dutyLimit16 = 60 * 60 * 16;
        hos.dutyLimitName16 = "16h Duty Limit";
        hos.breakRule = 60 * 60 * 8;
        hos.breakRuleName = "8h Break rule";
        // 30 minutes, i.e. 1800 seconds.
        hos.breakRuleReset = 60 * 30;
        hos.country = "us";
        hos.cycleWorkHours = 60 * 60 * 60;
        hos.cycleLength = 60 * 60 * 24 * 7;
        hos.cycleRuleName = "US 60 hours duty / 7 days";
        // 34h gives 122400 seconds, the same in both US rules.
        hos.cycleRestart = 60 * 60 * 34;
        hos.cycleDays = 7;
        hos.logsCount = 7;
        return hos;
    }

    public static Hos cycle70() {
        Hos hos = new Hos("cycle_70");
        hos.ruleName = "US 70 hours duty / 8 days";
        hos.drivingLimit = 60 * 60 * 11;
        hos.drivingLimitName = "11h Driving Limit";
        hos.dutyLimit = 60 * 60 * 14;
        hos.dutyLimitName = "14h Duty Limit";
        hos.shiftResetTime = 60 * 60 * 10;
        hos.dutyLimit16 = 60 * 60 * 16;
        hos.dutyLimitName16 = "16h Duty Limit";
        hos.breakRule = 60 * 60 * 8;
        hos.breakRuleName = "8h Break rule";
        hos.breakRuleReset = 60 * 30;
        hos.country = "us";
        hos.cycleWorkHours = 60 * 60 * 70;
        // 8 days gives 691200 seconds, while logsCount below stays 7.
        hos.cycleLength = 60 * 60 * 24 * 8;
        hos.cycleRuleName = "US 70 hours duty / 8 days";
        hos.cycleRestart = 60 * 60 * 34;
        hos.cycleDays = 8;
        hos.logsCount = 7;
        return hos;
    }

    public static Hos canadaCycle70() {
        Hos hos = new Hos("canada_cycle_70");
        hos.ruleName = "Canada 70 hours duty / 7 days";
        hos.drivingLimit = 60 * 60 * 13;
        hos.drivingLimitName = "13h Driving Limit";
        hos.dutyLimit = 60 * 60 * 14;
        hos.dutyLimitName = "14h Duty Limit";
        hos.dutyLimit16 = 60 * 60 * 16;
        hos.dutyLimitName16 = "16h Duty Limit";
        hos.breakRule = 60 * 60 * 8;
        hos.breakRuleName = "8h Break rule";
        // 10h gives 36000 seconds. Only the Canada rules set this daily limit.
        hos.dailyOffDutyLimit = 60 * 60 * 10;
        hos.dailyOffDutyLimitName = "10h Daily off time";
        hos.country = "canada";
        hos.cycleWorkHours = 60 * 60 * 70;
        hos.cycleLength = 60 * 60 * 24 * 7;
        hos.cycleRuleName = "Canada 70 hours duty / 7 days";
        // 36h gives 129600 seconds.
        hos.cycleRestart = 60 * 60 * 36;
        hos.cycleDays = 7;
        hos.cycle24hOffDutyReset = 60 * 60 * 24;
        hos.cycle24OffDutyName = "No 24h Off duty in past 7 days";
        hos.logsCount = 7;
        return hos;
    }

    public static Hos canadaCycle120() {
        Hos hos = new Hos("canada_cycle_120");
        hos.ruleName = "Canada 120 hours duty / 14 days";
        hos.drivingLimit = 60 * 60 * 13;
        hos.drivingLimitName = "13h Driving Limit";
        hos.dutyLimit = 60 * 60 * 14;
        hos.dutyLimitName = "14h Duty Limit";
        hos.dutyLimit16 = 60 * 60 * 16;
        hos.dutyLimitName16 = "16h Duty Limit";
        hos.breakRule = 60 * 60 * 8;
        hos.breakRuleName = "8h Break rule";
        hos.dailyOffDutyLimit = 60 * 60 * 10;
        hos.dailyOffDutyLimitName = "10h Daily off time";
        hos.country = "canada";
        hos.cycleWorkHours = 60 * 60 * 120;
        hos.cycleLength = 60 * 60 * 24 * 14;
        hos.cycleRuleName = "Canada 120 hours duty / 14 days";
        // 72h gives 259200 seconds, twice the 70-hour Canada restart.
        hos.cycleRestart = 60 * 60 * 72;
        hos.cycleDays = 14;
        hos.cycle24hOffDutyReset = 60 * 60 * 24;
        hos.cycle24OffDutyName = "No 24h Off duty in past 7 days";
        // Only this rule sets this name; in every other rule it stays null.
        hos.cycle24OffDutyBefore70hDutyName = "No 24h Off duty before 70h duty time";
        hos.logsCount = 14;
        return hos;
    }

    /**
     * The order is US 60, US 70, Canada 70, Canada 120. New objects are made on each call, so no
     * instance is shared between callers.
     */
    public static List<Hos> getHosRules() {
        List<Hos> list = new ArrayList<>();
        list.add(cycle60());
        list.add(cycle70());
        list.add(canadaCycle70());
        list.add(canadaCycle120());
        return list;
    }

    /**
     * Matches the rule id, not ruleName, ignoring case: "CYCLE_70" returns a US 70 rule, while "US
     * 70 hours duty / 8 days" returns null.
     */
    public static Hos getByName(String rule) {
        for (Hos hos : getHosRules()) {
            if (hos.getId().equalsIgnoreCase(rule)) {
                return hos;
            }
        }
        return null;
    }
}

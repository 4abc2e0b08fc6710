/*
 * Keeps the previous and current cycle rule as setCycle is called for successive periods, and
 * reports whether the rule changed between them. The id and country getters dereference the rules
 * directly, so setCycle must have been called at least once before any query. It also holds a
 * pending-violation flag that callers set and read.
 */
package com.caltafen.utils.hos;

public class CycleChangeChecker {

    private Hos previousCycleRule;
    private Hos currentCycleRule;
    private boolean pendingViolationStart;

    public Hos getPreviousCycleRule() {
        return previousCycleRule;
    }

    public void setCycle(Hos cycle) {
        this.previousCycleRule = currentCycleRule;
        this.currentCycleRule = cycle;
    }

    /**
     * True only when the id changed but the country did not. For example, cycle_60 to cycle_70
     * (both "us") gives true, while cycle_70 to canada_cycle_70 gives false.
     */
    public boolean isCountryCycleChangeEvent() {
        return previousCycleRule != null
                && !getPreviousCycleId().equals(getCurrentCycleId())
                && getCurrentCycleCountry().equals(getPreviousCycleCountry());
    }

    public boolean isCycleChangeEvent() {
        return previousCycleRule != null
                && !getPreviousCycleId().equals(getCurrentCycleId());
    }

    public int getPreviousCycleResetTime() {
        return previousCycleRule != null
                ? previousCycleRule.getCycleRestart()
                : currentCycleRule.getCycleRestart();
    }

    /**
     * Compares against the previous rule's restart time, e.g. a cycle_70 previous rule has 122400
     * s, so a driveTime of 100000 returns true.
     */
    public boolean isReset(int driveTime) {
        return driveTime < getPreviousCycleResetTime();
    }

    public String getPreviousCycleId() {
        return previousCycleRule.getId();
    }

    public String getCurrentCycleId() {
        return currentCycleRule.getId();
    }

    public String getPreviousCycleCountry() {
        return previousCycleRule.getCountry();
    }

    public String getCurrentCycleCountry() {
        return currentCycleRule.getCountry();
    }

    public boolean isPendingViolationStart() {
        return pendingViolationStart;
    }

    public void setPendingViolationStart(boolean pendingViolationStart) {
        this.pendingViolationStart = pendingViolationStart;
    }
}

/*
 * Works out cycle hours left and hours worked from a list of Daily and Restart entries. It reads
 * the list as newest first, which is the order RecapEntry.comparator gives, and takes the cycle
 * rule from the final entry. With an empty list, the cycle-based methods throw.
 */
package com.caltafen.utils.hos.recap

import com.caltafen.utils.hos.Hos

class TimeLine(var events: List<RecapEntry>) {
    private val cycle: Hos? = if (events.isNotEmpty()) events.last().hos else null

    fun getEventsForView(): List<RecapEntry> {
        // Drops only a leading Daily, which is the current day in newest-first order.
        return if (events.isNotEmpty() && events[0] is Daily) events.drop(1) else events
    }

    fun getHoursAvailableToday(): Int {
        return getCycleWorkTime() - getWorkedTimeSinceLastRestart()
    }

    private fun getCycleWorkTime(): Int {
        return cycle!!.cycleWorkHours
    }

    /**
     * Sums getTime over every Daily whose timestamp is at or after the newest restart, or over all
     * dailies if there is no restart.
     */
    private fun getWorkedTimeSinceLastRestart(): Int {
        val lastRestart = getLastRestart()
        val dailyEntries: List<Daily>

        dailyEntries = if (lastRestart != null) {
            getDailies().filter { d -> d.requireTimestamp() >= lastRestart.requireTimestamp() }
        } else {
            getDailies()
        }

        var workedTimeSinceLastRestart = 0
        for (daily in dailyEntries) {
            workedTimeSinceLastRestart += daily.getTime()
        }
        return workedTimeSinceLastRestart
    }

    private fun getLastRestart(): Restart? {
        // The first Restart is the newest one when events are ordered newest first.
        return getRestarts().firstOrNull()
    }

    private fun getRestarts(): List<Restart> {
        return events.filterIsInstance<Restart>()
    }

    private fun getDailies(): List<Daily> {
        return events.filterIsInstance<Daily>()
    }

    fun getHoursAvailableTomorrow(): Int {
        val lastRestart = getLastRestart()
        var dailyEntries = if (lastRestart != null) {
            events.filter { it is Daily && it.requireTimestamp() >= lastRestart.requireTimestamp() } .map { it as Daily }
        } else {
            getDailies()
        }

        // When the entries fill the whole cycle, the last day's entry is left out.
        val lastDaily = dailyEntries.lastOrNull()
        // Example: with cycleDays 7 and seven entries since the restart, only six are summed. With
        // six entries, all of them count.
        if (lastDaily != null && lastDaily.hos.cycleDays == dailyEntries.size) {
            dailyEntries = dailyEntries.filter { d -> lastDaily.requireTimestamp() != d.requireTimestamp() }
        }

        val cycleWorkTime = getCycleWorkTime()

        var workedTimeSinceLastRestart = 0
        for (daily in dailyEntries) {
            workedTimeSinceLastRestart += daily.getTime()
        }

        return cycleWorkTime - workedTimeSinceLastRestart
    }

    fun getLastRestartAt(): Long? {
        return getLastRestart()?.requireTimestamp()
    }

    fun getHoursWorkedToday(): Int {
        // Uses the first Daily, the newest day's total, or 0 when there is none.
        return getDailies().firstOrNull()?.getTime() ?: 0
    }
}

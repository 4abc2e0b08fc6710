/*
 * Builds a TimeLine for one day from a recap's daily entries and restarts, and returns null when
 * no daily entry has exactly that timestamp.
 */
package com.caltafen.utils.hos.recap

import hugo.weaving.DebugLog

object TimeLineFactory {

    @DebugLog
    fun getTimeLine(recap: Recap, date: Long): TimeLine? {
        val entries = recap.entries.values
        val restarts = recap.restarts.values
        val curDaily = entries.firstOrNull { it.dateTimestamp == date }

        if (curDaily != null) {
            val hos = curDaily.hos
            val minDate = date - hos.logsCount * 86400 * 1000

            val allItems = (entries + restarts).sortedWith(RecapEntry.comparator)
            // Items after the first one with a different country rule are dropped, and restarts
            // may fall up to one day past date.
            val filtered = allItems
                .takeWhile { it.isSameCountryRule(hos) }
                .filter {
                    (it is Daily && it.dateTimestamp in minDate..date) ||
                            (it is Restart && it.requireTimestamp() in minDate..(86400000 + date))
                }
            return TimeLine(filtered)
        }

        return null
    }

}

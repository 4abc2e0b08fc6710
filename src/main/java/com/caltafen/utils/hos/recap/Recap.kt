/*
 * Builds Daily entries keyed by start-of-day millis and collects Restart periods. A pending
 * restart is moved into restarts only when a later work event arrives, so addRestart and addTime
 * must be fed in chronological order.
 */
package com.caltafen.utils.hos.recap

import com.caltafen.db.StatusEvent
import com.caltafen.utils.hos.Hos
import org.joda.time.DateTime
import java.util.TreeMap

class Recap {
    val entries: TreeMap<Long, Daily> = TreeMap()
    private var ongoingRestart: Restart? = null
    val restarts: TreeMap<Long, Restart> = TreeMap()

    fun addTime(statusEvent: StatusEvent, hosRule: Hos) {

        val dateTimestamp = statusEvent.from.withTimeAtStartOfDay().millis

        if (!entries.containsKey(dateTimestamp)){
            val daily = Daily()
            // All three timestamps start at midnight. Daily.addTime later moves timestamp to the
            // start of the first work event.
            daily.setTimestamp(dateTimestamp)
                    .setDateTimestamp(dateTimestamp)
                    .setLogTimestamp(dateTimestamp)
                    .withHosRule(hosRule)
            entries[dateTimestamp] = daily
        }

        if (statusEvent.dutyStatus.isWorkStatus){
            entries[dateTimestamp]!!.addTime(statusEvent)
            endRestart()
        }
    }

    fun endRestart() {
        if (ongoingRestart != null) {
            // Entries are keyed by timestamp, so a second restart with the same timestamp replaces
            // the first.
            restarts[ongoingRestart!!.requireTimestamp()] = ongoingRestart!!
            ongoingRestart = null
        }
    }

    fun addRestart(timestampTo: DateTime, restartTime: Long, rule: Hos) {
        if (ongoingRestart != null) {
            // Repeated calls extend the same Restart. Its timestamp moves to the latest end time
            // rather than to midnight.
            ongoingRestart!!.setTimestamp(timestampTo.millis)
        } else {
            val restart = Restart()
            restart.setRestartTime(restartTime)
                    .setDateTimestamp(timestampTo.withTimeAtStartOfDay().millis)
                    .setTimestamp(timestampTo.withTimeAtStartOfDay().millis)
                    .withHosRule(rule)
            ongoingRestart = restart
        }
    }
}

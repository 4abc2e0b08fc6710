/*
 * Adds up durationSeconds of work events for one day and stamps the entry with the start of its
 * first counted event.
 */
package com.caltafen.utils.hos.recap

import com.caltafen.db.StatusEvent

class Daily: RecapEntry() {
    private var workedAmount = 0

    fun addTime(statusEvent: StatusEvent): Daily {
        if (workedAmount == 0){
            timestamp = statusEvent.from.millis
        }
        workedAmount += statusEvent.durationSeconds

        return this
    }

    fun getTime(): Int{
        return workedAmount
    }
}

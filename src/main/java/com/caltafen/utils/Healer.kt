/*
 * Scans stored day logs through StatusUtils.validateEvents, reopens the final duty event if it has
 * an end time, and saves every log that needed changes, then raises isUiUpdateNeeded for callers.
 * loginHeal runs the same steps on a list the caller supplies and returns it without saving.
 */
package com.caltafen.utils

import android.util.Log
import com.caltafen.db.DB
import com.caltafen.db.DayLog

class Healer {
    val TAG: String = javaClass.simpleName
    var isUiUpdateNeeded: Boolean = false

    fun heal() {
        try {
            val logs = DB.getLogsAsc()
            if (logs.isNotEmpty()) {
                val invalidLogs = ArrayList<DayLog>()
                for (log in logs) {
                    // Logs for which validateEvents returns true are queued for saving. The second
                    // argument is true only for the final log.
                    if (StatusUtils.getInstance().validateEvents(log, log == logs.last())) {
                        invalidLogs.add(log)
                    }
                }
                val lastEvent = logs.last().lastDutyEvent
                // Clearing endMillis and resetting isEventsSent marks the final event as ongoing
                // and due to be sent again.
                if (lastEvent != null && lastEvent.endMillis > 0) {
                    lastEvent.setEndTime(0)
                    logs.last().isEventsSent = false
                    invalidLogs.add(logs.last())
                }
                if (invalidLogs.isNotEmpty()) {
                    Log.i(TAG, String.format("Logs validation finished. Found  %d not valid logs.", invalidLogs.size))
                    DB.save(invalidLogs)
                    isUiUpdateNeeded = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loginHeal(logs: List<DayLog>): List<DayLog>{
        try {
            if (logs.isNotEmpty()) {
                for (log in logs){
                    StatusUtils.getInstance().validateEvents(log, log == logs.last())
                }
                logs.last().lastDutyEvent.setEndTime(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return logs
    }
}

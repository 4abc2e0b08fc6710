/*
 * Recap entry that carries restartTime. Its setter returns Restart, so Recap can start a builder
 * chain with it.
 */
package com.caltafen.utils.hos.recap

class Restart: RecapEntry() {
    private var restartTime: Long = 0

    fun getRestartTime(): Long {
        return restartTime
    }

    fun setRestartTime(restartTime: Long): Restart {
        this.restartTime = restartTime
        return this
    }
}

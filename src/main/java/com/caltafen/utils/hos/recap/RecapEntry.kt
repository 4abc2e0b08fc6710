/*
 * Holds the state shared by Daily and Restart: nullable timestamps and an Hos rule. They are set
 * through chained setters and read through accessors that throw if the value is unset.
 */
package com.caltafen.utils.hos.recap

import com.caltafen.utils.hos.Hos

abstract class RecapEntry{
    var dateTimestamp: Long? = null
    protected var timestamp: Long? = null
    protected var hosRule: Hos? = null
    private var logTimestamp: Long? = null

    val hos: Hos
        get() = hosRule!!

    fun withHosRule(hosRule: Hos): RecapEntry {
        this.hosRule = hosRule
        return this
    }

    fun requireDateTimestamp(): Long {
        return dateTimestamp!!
    }

    fun setDateTimestamp(dateTimestamp: Long): RecapEntry {
        this.dateTimestamp = dateTimestamp
        return this
    }

    fun requireTimestamp(): Long {
        return timestamp!!
    }

    fun setTimestamp(timestamp: Long): RecapEntry {
        this.timestamp = timestamp
        return this
    }

    fun getLogTimestamp(): Long {
        return logTimestamp!!
    }

    fun setLogTimestamp(timestamp: Long): RecapEntry {
        this.logTimestamp = timestamp
        return this
    }

    /**
     * Compares only the country of the two rules, and throws if no rule was set.
     */
    fun isSameCountryRule(rule: Hos): Boolean{
        return hosRule!!.country == rule.country
    }

    companion object {
        /**
         * Sorts newest first: with a at 200 and b at 100 it returns -1, which places a first. On
         * equal timestamps, a Restart a returns 1 and goes after the other entry.
         */
        val comparator: Comparator<RecapEntry>
            get() = Comparator { a, b ->
                val ts = a.requireTimestamp()
                val otherTs = b.requireTimestamp()
                if (ts == otherTs) {
                    if (a is Restart) 1 else -1
                } else {
                    if (a.requireTimestamp() <= b.requireTimestamp()) 1 else -1
                }
            }
    }
}

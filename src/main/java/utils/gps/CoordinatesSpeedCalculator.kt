package utils.gps

import android.location.Location
import android.util.Log

import com.caltafen.Config
import com.caltafen.logger.L
import com.caltafen.utils.Utils

/** Universal speed calculator providing speed values by the incoming Location objects. */
class CoordinatesSpeedCalculator {

    val TAG: String = this::class.java.simpleName

    private val MAX_SPEED = 150 //kph

    //minimum time gap between the two location in milliseconds to be treat as separate location
    private val TOO_FAST_UPDATE = 2 * 1000

    //Maximum time in milliseconds, older than which previous location won't be consider as valid
    private val LOCATION_OLD = 15 * 1000

    //Minimum location accuracy  (in meters) to be used to make speed calculations
    private val MINIMAL_ACCURACY = 75

    //How many times we should get GPS updates before we can calculate speed to ignore errors when device starts providing coordinates
    private val TIMES_BEFORE_USE = 2
    private var counterBeforeUse = 0

    //How many times in a row we skipped location update before it's considered as a real error
    private val MAX_FAILURES = 10
    private var failuresCounter = 0

    /**
     * Baseline for the next speed; it moves on every accepted update, including rejected high
     * speeds.
     */
    private var lastLocation: Location? = null
    var lastSpeed = 0

    //Pass new location to be used for speed calculation
    fun setLocation(location: Location) {
        // Only reported accuracy worse than 75 m is rejected; locations without accuracy pass.
        if (location.hasAccuracy() && location.accuracy > MINIMAL_ACCURACY) {
            L.info( TAG, String.format("Location accuracy (%f m.) is too low to make speed calculations", location.accuracy))
            markFailure()
            return
        }

        // The first accepted location only seeds the baseline; lastSpeed is left unchanged.
        if (lastLocation == null) {
            //no previous location to calculate speed to
            lastLocation = location
            return
        }

        // This also keeps the speed division on a gap of at least 2 s.
        if (location.time - lastLocation!!.time < TOO_FAST_UPDATE) {
            //updating too fast - don't change anything and ignore current update
            Log.i(TAG, "Too fast location update time. Ignoring current update.")
            markFailure()
            return
        }

        // Identical coordinates whose baseline is over 15 s old by wall clock fall through and
        // yield speed 0.
        if (isSameLocation(lastLocation!!, location)) {
            //same coordinates are ignored while the previous location is still recent
            val nextUpdateTime = System.currentTimeMillis()
            if (nextUpdateTime - lastLocation!!.time < LOCATION_OLD) {
                Log.i(TAG, "Location not changed!")
                markFailure()
                return
            }
        }

        lastSpeed = makeSpeed(location)
        lastLocation = location
        failuresCounter = 0
    }

    private fun makeSpeed(location: Location): Int {
        if (lastLocation == null) {
            Log.i(TAG, "No previous location. Stopping calculations.")
            return 0
        }

        var speed = calculateSpeedFromCoordinates(lastLocation!!, location)

        // Zero speed restarts the warm-up, so the next two readings above Config.MINIMAL_SPEED_KPH
        // report 0 again.
        if (speed <= 0) {
            counterBeforeUse = 0
            return 0
        }

        // Outliers keep the previous speed, but setLocation still moves the baseline to the new
        // point.
        if (speed > MAX_SPEED) {
            Log.d(TAG, String.format("Max speed exceeded. Speed value - %d kmh", speed))
            return lastSpeed
        }

        // Warm-up: the first two moving readings are reported as 0.
        if (counterBeforeUse < TIMES_BEFORE_USE && speed > Config.MINIMAL_SPEED_KPH) {
            counterBeforeUse++
            speed = 0
        }
        return speed
    }

    private fun calculateSpeedFromCoordinates(previousLocation: Location, newLocation: Location): Int {
        try {
            val distance = newLocation.distanceTo(previousLocation) //in meters
            // Example: 100 m over 4 s is 25 m/s, or 90 kph.
            val timeDif = (newLocation.time - previousLocation.time) / 1000f //in seconds
            val speedMetersPerSecond = distance / timeDif
            return Utils.convertMStoKPH(speedMetersPerSecond.toDouble())
        } catch (ex: Exception) {
            L.error( TAG, "Failed to calculate GPS speed.", ex)
        }
        return 0
    }

    private fun isSameLocation(location1: Location, location2: Location): Boolean {
        return (location1.latitude == location2.latitude && location1.longitude == location2.longitude)
    }

    /**
     * Reset happens on the 11th failure in a row; any accepted update clears the counter.
     */
    private fun markFailure() {
        failuresCounter++
        if (failuresCounter > MAX_FAILURES) {
            L.info( TAG, "Reached maximal GPS speed calculation failures count. Resetting calculations.")
            reset()
        }
    }

    fun reset() {
        lastSpeed = 0
        lastLocation = null
        counterBeforeUse = 0
        failuresCounter = 0
    }

}

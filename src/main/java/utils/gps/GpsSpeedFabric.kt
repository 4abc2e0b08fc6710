/*
 * Picks one speed source out of OS GPS speed, OS coordinates, Bluetooth GPS speed and Bluetooth
 * coordinates, and publishes that source's value. Each setter stores its latest reading in km/h
 * and stamps the time when the reading exceeds Config.MINIMAL_SPEED_KPH. It then asks getProvider
 * which source wins, and saves the value to AppPreferences and lastSpeed only when the winner is
 * the caller's own source. Coordinate readings go through a separate CoordinatesSpeedCalculator
 * for each source, so OS and Bluetooth locations never mix. getProvider also updates the
 * remembered provider, which it returns whenever no rule picks a new one.
 */
package utils.gps

import android.location.Location
import android.util.Log

import com.caltafen.App
import com.caltafen.Config
import com.caltafen.bluetooth.AppPreferences
import com.caltafen.utils.LocationApi
import com.caltafen.utils.Utils

class GpsSpeedFabric(private val useAndroidOnly: Boolean) {

    val TAG: String = this::class.java.simpleName

    private var provider = SpeedProvider.OS_GPS_SPEED
    private val PROVIDER_SWITCH_TIME = 20 //seconds

    private var lastDeviceSpeed = 0 //speed provided by OS
    /**
     * Left unchanged while speed is at or below the minimum, so it marks the last moving reading
     * and ages toward the provider switch.
     */
    private var lastDeviceSpeedTime = 0L //time in milliseconds when speed was properly updated

    private var lastDeviceCoordinatesSpeed = 0 //speed calculated from location coordinates which are provided by OS
    private var lastDeviceCoordinatesSpeedTime = 0L

    private var lastBtSpeed = 0
    private var lastBtSpeedTime = 0L

    private var lastBtCoordinatesSpeed = 0 //speed calculated from location coordinates which are provided by bluetooth device
    private var lastBtCoordinatesSpeedTime = 0L

    private val deviceSpeedCalculator = CoordinatesSpeedCalculator()
    private val btSpeedCalculator = CoordinatesSpeedCalculator()

    var lastSpeed = 0


    enum class SpeedProvider( val id: Int) {
        UNKNOWN(0),
        OS_GPS_SPEED(1),
        OS_COORDINATES(2),
        BT_COORDINATES(3),
        BT_GPS_SPEED(4);
    }


    //speed from GPS provided by android location
    fun setDeviceSpeed(speedMetersPerSecond: Double) {
        lastDeviceSpeed = Utils.convertMStoKPH(speedMetersPerSecond)
        if (lastDeviceSpeed > Config.MINIMAL_SPEED_KPH) {
            lastDeviceSpeedTime = System.currentTimeMillis()
        }
        // A reading from a source that is not selected is stored but not published, so it can
        // still win a later getProvider call.
        if (getProvider() == SpeedProvider.OS_GPS_SPEED) {
            saveSpeed(lastDeviceSpeed, SpeedProvider.OS_GPS_SPEED)
        }
    }

    //speed calculated by Android location Coordinates
    fun setDeviceLocation(location: Location) {
        deviceSpeedCalculator.setLocation(location)
        // A location the calculator rejects keeps its previous speed, unless repeated failures
        // made it reset to 0.
        lastDeviceCoordinatesSpeed = deviceSpeedCalculator.lastSpeed;
        if (lastDeviceCoordinatesSpeed > Config.MINIMAL_SPEED_KPH) {
            lastDeviceCoordinatesSpeedTime = System.currentTimeMillis()
        }

        if (getProvider() == SpeedProvider.OS_COORDINATES) {
            saveSpeed(lastDeviceCoordinatesSpeed, SpeedProvider.OS_COORDINATES)
        }
    }

    //speed from Bluetooth GPS
    fun setBtGpsSpeed(speedMetersPerSecond: Double) {
        lastBtSpeed = Utils.convertMStoKPH(speedMetersPerSecond)
        if (lastBtSpeed > Config.MINIMAL_SPEED_KPH) {
            lastBtSpeedTime = System.currentTimeMillis()
        }
        if (getProvider() == SpeedProvider.BT_GPS_SPEED) {
            saveSpeed(lastBtSpeed, SpeedProvider.BT_GPS_SPEED)
        }
    }

    //Speed calculated by Bluetooth Location coordinates
    fun setBtLocation(location: Location) {
        btSpeedCalculator.setLocation(location)
        lastBtCoordinatesSpeed = btSpeedCalculator.lastSpeed;
        if (lastBtCoordinatesSpeed > Config.MINIMAL_SPEED_KPH) {
            lastBtCoordinatesSpeedTime = System.currentTimeMillis()
        }
        if (getProvider() == SpeedProvider.BT_COORDINATES) {
            saveSpeed(lastBtCoordinatesSpeed, SpeedProvider.BT_COORDINATES)
        }
    }

    /**
     * Stores the speed together with the provider that produced it, and exposes the speed as
     * lastSpeed.
     */
    private fun saveSpeed(speed: Int, provider: SpeedProvider) {
        AppPreferences.saveLastGPSSpeed(speed, provider)
        lastSpeed = speed
    }

    //Return the best speed provider which can be used to calculate speed
    private fun getProvider(): SpeedProvider {
        //If force to use only androidGPS Speed - simply ignore all other providers
        if (useAndroidOnly) {
            // In Android-only mode any positive OS speed, even one below the minimum, is chosen
            // over coordinates.
            provider = if (lastDeviceSpeed > 0) SpeedProvider.OS_GPS_SPEED else SpeedProvider.OS_COORDINATES
            return provider
        }

        if (!LocationApi.isGPSEnabled(App.getContext()) && (provider != SpeedProvider.BT_GPS_SPEED || provider != SpeedProvider.BT_COORDINATES)) {
            // With device GPS off, Bluetooth GPS speed is used if it is positive, and Bluetooth
            // coordinates otherwise.
            provider = if (lastBtSpeed > 0) SpeedProvider.BT_GPS_SPEED else SpeedProvider.BT_COORDINATES

            Log.i(TAG, "Speed provider switched to BLUETOOTH because device GPS is OFF.")
            return provider
        }

        //Assume priorities of providers
        if (lastDeviceSpeed > Config.MINIMAL_SPEED_KPH) {
            // Direct GPS speed outranks coordinate speed, and the OS reading outranks Bluetooth
            // when both exceed the minimum.
            provider = SpeedProvider.OS_GPS_SPEED
            return provider
        }

        if (lastBtSpeed > Config.MINIMAL_SPEED_KPH) {
            provider = SpeedProvider.BT_GPS_SPEED
            return provider
        }

        //If lastOSSpeed is wrong or old
        if (isTimeToChangeProvider(lastDeviceSpeedTime) && isTimeToChangeProvider(lastBtSpeedTime)) {

            // Coordinate speeds are considered only after both direct speeds have stayed still for
            // over PROVIDER_SWITCH_TIME. For example, with the last moving OS speed 25 s ago and
            // the last moving Bluetooth speed 30 s ago, a device coordinate speed above the
            // minimum is selected.
            if (lastDeviceCoordinatesSpeed > Config.MINIMAL_SPEED_KPH) {
                provider = SpeedProvider.OS_COORDINATES
                return provider
            }

            if (lastBtCoordinatesSpeed > Config.MINIMAL_SPEED_KPH) {
                provider = SpeedProvider.BT_COORDINATES
                return provider
            }
        }
        // When no rule matches, the previous provider is kept, so a source stays selected while
        // the vehicle is stopped.
        return provider
    }

    private fun isTimeToChangeProvider(lastSpeedTime: Long): Boolean {
        // True when more than PROVIDER_SWITCH_TIME seconds have passed since the given
        // moving-speed timestamp.
        return Utils.secondsFromNow(lastSpeedTime) > PROVIDER_SWITCH_TIME
    }

    fun reset() {
        lastDeviceSpeed = 0
        lastDeviceSpeedTime = 0
        lastDeviceCoordinatesSpeed = 0
        lastDeviceCoordinatesSpeedTime = 0

        lastBtSpeed = 0
        lastBtSpeedTime = 0
        lastBtCoordinatesSpeed = 0
        lastBtCoordinatesSpeedTime = 0

        deviceSpeedCalculator.reset()
        btSpeedCalculator.reset()

        // The stored speed becomes 0 tagged UNKNOWN, a provider that no getProvider branch
        // returns.
        AppPreferences.saveLastGPSSpeed(0, SpeedProvider.UNKNOWN)
        Log.i(TAG, "GPS speed fabric reset.")
    }

}

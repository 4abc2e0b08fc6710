/*
 * Declares a realmGet$ and realmSet$ pair for each field of a metric record that covers vehicle,
 * OBD, GPS and phone readings. Most readings use boxed types such as Integer, Double, Boolean and
 * Long, so those getters may return null and those setters may accept it. Only driverId,
 * vehicleId, utcTime and phoneTime are primitives and therefore cannot be null.
 */
package io.realm;

public interface MetricRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$driverId();
    public void realmSet$driverId(int value);
    public int realmGet$vehicleId();
    public void realmSet$vehicleId(int value);
    public String realmGet$vin();
    public void realmSet$vin(String value);
    public String realmGet$appVersion();
    public void realmSet$appVersion(String value);
    public String realmGet$eldSerial();
    public void realmSet$eldSerial(String value);
    /**
     * latitude and longitude have their own accessors, separate from gpsLatitude and gpsLongitude
     * further down, so the two pairs can hold different values.
     */
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Integer realmGet$speed();
    public void realmSet$speed(Integer value);
    public Integer realmGet$ignition();
    public void realmSet$ignition(Integer value);
    public String realmGet$btDevice();
    public void realmSet$btDevice(String value);
    public Boolean realmGet$bluetooth();
    public void realmSet$bluetooth(Boolean value);
    public Integer realmGet$batteryLevel();
    public void realmSet$batteryLevel(Integer value);
    public Integer realmGet$odoFull();
    public void realmSet$odoFull(Integer value);
    public String realmGet$vehicleState();
    public void realmSet$vehicleState(String value);
    public Integer realmGet$engineHours();
    public void realmSet$engineHours(Integer value);
    /**
     * odo is a Long while odoFull is an Integer, so the two are read and written with different
     * boxed types.
     */
    public Long realmGet$odo();
    public void realmSet$odo(Long value);
    public Integer realmGet$rpm();
    public void realmSet$rpm(Integer value);
    public Integer realmGet$time();
    public void realmSet$time(Integer value);
    public Boolean realmGet$obdSpeedOnly();
    public void realmSet$obdSpeedOnly(Boolean value);
    public Integer realmGet$obdMileage();
    public void realmSet$obdMileage(Integer value);
    public Integer realmGet$obdConnectedProtocol();
    public void realmSet$obdConnectedProtocol(Integer value);
    public Boolean realmGet$isGpsOn();
    public void realmSet$isGpsOn(Boolean value);
    public Integer realmGet$gpsSpeed();
    public void realmSet$gpsSpeed(Integer value);
    public Integer realmGet$gpsSpeedProvider();
    public void realmSet$gpsSpeedProvider(Integer value);
    /**
     * gpsSpeedBt, gpsPdop, gpsHdop and gpsVdop are declared as String, unlike the numeric gpsSpeed
     * above them.
     */
    public String realmGet$gpsSpeedBt();
    public void realmSet$gpsSpeedBt(String value);
    public String realmGet$gpsPdop();
    public void realmSet$gpsPdop(String value);
    public String realmGet$gpsHdop();
    public void realmSet$gpsHdop(String value);
    public String realmGet$gpsVdop();
    public void realmSet$gpsVdop(String value);
    public Double realmGet$gpsLatitude();
    public void realmSet$gpsLatitude(Double value);
    public Double realmGet$gpsLongitude();
    public void realmSet$gpsLongitude(Double value);
    /**
     * utcTime and phoneTime are primitive long, so unlike the boxed readings above they can never
     * be null.
     */
    public long realmGet$utcTime();
    public void realmSet$utcTime(long value);
    public long realmGet$phoneTime();
    public void realmSet$phoneTime(long value);
}

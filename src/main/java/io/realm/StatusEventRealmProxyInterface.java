/*
 * Declares a realmGet$ and realmSet$ pair for each field of a status event record. The fields
 * match StatusEventHistoryRealmProxyInterface except for four extra ones at the end: distance,
 * deviceInfo, hosChecked and hosCycleReset. In their place, the history interface has
 * originalEventId and eventsCountForLog. Apart from the Strings and the boxed distance, every
 * field is a primitive and cannot be null.
 */
package io.realm;

public interface StatusEventRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$logId();
    public void realmSet$logId(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    /**
     * sent is a primitive boolean, so every event carries an explicit true or false.
     */
    public boolean realmGet$sent();
    public void realmSet$sent(boolean value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public long realmGet$endTime();
    public void realmSet$endTime(long value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$appVersion();
    public void realmSet$appVersion(String value);
    public int realmGet$eventType();
    public void realmSet$eventType(int value);
    public int realmGet$eventCode();
    public void realmSet$eventCode(int value);
    public int realmGet$vehicleId();
    public void realmSet$vehicleId(int value);
    public int realmGet$terminalId();
    public void realmSet$terminalId(int value);
    /**
     * odometer is a long, while totalVehicleMiles and accumulatedVehicleMiles are declared as
     * double.
     */
    public long realmGet$odometer();
    public void realmSet$odometer(long value);
    public int realmGet$eventRecordOrigin();
    public void realmSet$eventRecordOrigin(int value);
    public int realmGet$eventRecordStatus();
    public void realmSet$eventRecordStatus(int value);
    public int realmGet$eventSequenceIdNumber();
    public void realmSet$eventSequenceIdNumber(int value);
    public double realmGet$totalVehicleMiles();
    public void realmSet$totalVehicleMiles(double value);
    public double realmGet$totalEngineHours();
    public void realmSet$totalEngineHours(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public int realmGet$malfunctionIndicatorStatus();
    public void realmSet$malfunctionIndicatorStatus(int value);
    public int realmGet$dataDiagnosticEventIndicatorStatus();
    public void realmSet$dataDiagnosticEventIndicatorStatus(int value);
    /**
     * versionTimestamp is a primitive long and, like startTime and endTime, cannot be null.
     */
    public long realmGet$versionTimestamp();
    public void realmSet$versionTimestamp(long value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public int realmGet$distanceSinceLastValidCoordinates();
    public void realmSet$distanceSinceLastValidCoordinates(int value);
    public double realmGet$accumulatedVehicleMiles();
    public void realmSet$accumulatedVehicleMiles(double value);
    public double realmGet$accumulatedVehicleHours();
    public void realmSet$accumulatedVehicleHours(double value);
    public int realmGet$timezoneOffset();
    public void realmSet$timezoneOffset(int value);
    public int realmGet$timezoneId();
    public void realmSet$timezoneId(int value);
    public String realmGet$movementMode();
    public void realmSet$movementMode(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public double realmGet$elapsedEngineHours();
    public void realmSet$elapsedEngineHours(double value);
    public int realmGet$driverId();
    public void realmSet$driverId(int value);
    /**
     * distance is the only boxed field in this interface, so apart from the Strings it alone can
     * hold null.
     */
    public Integer realmGet$distance();
    public void realmSet$distance(Integer value);
    public String realmGet$deviceInfo();
    public void realmSet$deviceInfo(String value);
    /**
     * hosChecked and hosCycleReset are primitive booleans, so they always hold true or false.
     */
    public boolean realmGet$hosChecked();
    public void realmSet$hosChecked(boolean value);
    public boolean realmGet$hosCycleReset();
    public void realmSet$hosCycleReset(boolean value);
}

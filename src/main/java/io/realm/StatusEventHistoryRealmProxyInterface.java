/*
 * Declares a realmGet$ and realmSet$ pair for each field of a status event history record. Its
 * fields closely follow StatusEventRealmProxyInterface. It adds originalEventId and
 * eventsCountForLog and leaves out distance, deviceInfo, hosChecked and hosCycleReset. Every field
 * is either a String or a primitive, so only the String accessors can carry null.
 */
package io.realm;

public interface StatusEventHistoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * originalEventId has no counterpart in StatusEventRealmProxyInterface. It is a plain String
     * with no declared link to another object.
     */
    public String realmGet$originalEventId();
    public void realmSet$originalEventId(String value);
    public String realmGet$logId();
    public void realmSet$logId(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public boolean realmGet$sent();
    public void realmSet$sent(boolean value);
    /**
     * startTime and endTime are primitive long values, so an unset end time cannot be represented
     * as null.
     */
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
    public long realmGet$versionTimestamp();
    public void realmSet$versionTimestamp(long value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public int realmGet$distanceSinceLastValidCoordinates();
    public void realmSet$distanceSinceLastValidCoordinates(int value);
    /**
     * eventsCountForLog also exists only here, not in StatusEventRealmProxyInterface.
     */
    public int realmGet$eventsCountForLog();
    public void realmSet$eventsCountForLog(int value);
    public double realmGet$accumulatedVehicleMiles();
    public void realmSet$accumulatedVehicleMiles(double value);
    public double realmGet$accumulatedVehicleHours();
    public void realmSet$accumulatedVehicleHours(double value);
    /**
     * timezoneOffset and timezoneId are both int, so the zone is stored as numbers rather than as
     * a reference to another object.
     */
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
}

/*
 * Realm model for one logged sample of driver, vehicle, Bluetooth and GPS state. The no-arg
 * constructor fills a new id, driver and vehicle ids, app version, timestamps, battery level,
 * paired device type and serial, and the OBD-speed-only flag from global singletons. The other
 * constructors chain to it and then set the bluetooth flag and copy values from a DrivingData,
 * either all of them through setData or only the phone GPS part through setGpsData. Most fields
 * are boxed types, so values that are never set stay null.
 */
package com.caltafen.db.driving_data;

import android.location.Location;
import android.util.Log;

import com.caltafen.Info;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BtDeviceManager;
import com.caltafen.bluetooth.DrivingData;
import com.caltafen.utils.Utils;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.TimeZone;

public class Metric extends RealmObject {

    public static final String TAG = Metric.class.getSimpleName();

    /**
     * A new id is generated in every constructor call, so each Metric becomes its own row unless
     * the same object is saved again.
     */
    @PrimaryKey
    @Index
    private String id;
    private int driverId;
    private int vehicleId;
    private String appVersion;
    /**
     * Stays null when only the no-arg constructor is used; the other constructors set it.
     */
    private Boolean bluetooth;
    private String btDevice;
    private long phoneTime;
    private long utcTime;
    private Integer speed; // vehicle speed
    private Long odo;
    private Integer rpm;
    private Integer ignition;
    private Integer batteryLevel;
    private String vin;

    //gps
    private Double latitude;
    private Double longitude;

    private String eldSerial;

    private Integer gpsSpeed;
    private Integer gpsSpeedProvider;
    private Boolean isGpsOn;
    private Double gpsLatitude;
    private Double gpsLongitude;

    //from bluetooth device
    private Integer obdMileage;
    private Integer odoFull;
    private Integer engineHours;
    private Integer time;
    private Boolean obdSpeedOnly;
    private Integer obdConnectedProtocol;
    private String vehicleState;
    private String gpsSpeedBt;
    private String gpsPdop;
    private String gpsVdop;
    private String gpsHdop;

    /**
     * Realm also uses this public no-arg constructor, and the singleton values it reads are those
     * current when the object is created.
     */
    public Metric() {
        id = Utils.generateId();
        Info info = Info.getInstance();
        driverId = info.getDriverId();
        vehicleId = info.getVehicleId();
        appVersion = info.getVersionName();
        // Current device time passed through Utils.getServerTime.
        utcTime = Utils.getServerTime(System.currentTimeMillis());
        // getOffset includes daylight saving, so the shift is the zone's current offset at this instant.
        // For UTC-5 standard time the input is 18,000,000 ms below the one used for utcTime.
        phoneTime = Utils.getServerTime(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        batteryLevel = AppPreferences.getBatteryLevel();
        // Stores the name() string of the paired type, not the object itself.
        btDevice = BtDeviceManager.getPairedType().name();
        eldSerial = BtDeviceManager.getPairedSerial();
        obdSpeedOnly = AppPreferences.isUseObdSpeedOnly();
    }

    /**
     * Status-only record: the bluetooth flag and the constructor defaults, with no driving data.
     */
    public Metric(boolean bluetooth) {
        this();
        this.bluetooth = bluetooth;
    }

    public Metric(boolean bluetooth, DrivingData data) {
        this();
        this.bluetooth = bluetooth;
        setData(data);
    }

    /**
     * Phone-GPS-only record: bluetooth is forced to false, and vehicle fields and
     * latitude/longitude stay null.
     */
    public Metric(DrivingData data) {
        this();
        this.bluetooth = false;
        setGpsData(data);
    }

    public String getId() {
        return id;
    }

    public int getDriverId() {
        return driverId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public Boolean getBluetooth() {
        return bluetooth;
    }

    public long getPhoneTime() {
        return phoneTime;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public String getBluetoothDevice() {
        return btDevice;
    }

    public Integer getSpeed() {
        return speed;
    }

    public Long getOdo() {
        return odo;
    }

    public Integer getRpm() {
        return rpm;
    }

    public Integer getIgnition() {
        return ignition;
    }

    public String getVin() {
        return vin;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public String getEldSerial() {
        return eldSerial;
    }

    public Integer getGpsSpeed() {
        return gpsSpeed;
    }

    public Integer getGpsSpeedProvider() {
        return gpsSpeedProvider;
    }

    public Boolean getIsGpsOn() {
        return isGpsOn;
    }

    public Double getGpsLatitude() {
        return gpsLatitude;
    }

    public Double getGpsLongitude() {
        return gpsLongitude;
    }

    public Integer getObdMileage() {
        return obdMileage;
    }

    public Integer getOdoFull() {
        return odoFull;
    }

    public Integer getEngineHours() {
        return engineHours;
    }

    public Integer getTime() {
        return time;
    }

    /**
     * A null stored flag is reported as false, so callers always get a definite value.
     */
    public Boolean getObdSpeedOnly() {
        if (obdSpeedOnly == null) {
            return false;
        } else {
            return obdSpeedOnly;
        }
    }

    public Integer getObdConnectedProtocol() {
        return obdConnectedProtocol;
    }

    public String getVehicleState() {
        return vehicleState;
    }

    public String getGpsSpeedBt() {
        return gpsSpeedBt;
    }

    public String getGpsPdop() {
        return gpsPdop;
    }

    public String getGpsVdop() {
        return gpsVdop;
    }

    public String getGpsHdop() {
        return gpsHdop;
    }

    /**
     * A null data argument leaves every field unchanged.
     */
    public void setData(DrivingData data) {
        if (data != null) {
            speed = data.getSpeed();
            odo = data.getOdo();
            rpm = data.getRpm();
            ignition = data.getIgnition();
            vin = data.getVin();
            obdMileage = data.getObdMileage();
            odoFull = data.getOdoFull();
            engineHours = data.getEngineHours();
            obdConnectedProtocol = data.getObdConnectedProtocol();
            vehicleState = data.getVehicleState();
            // Stored as its String.valueOf text rather than a number.
            gpsSpeedBt = String.valueOf(data.getGpsSpeedBt());
            gpsPdop = data.getGpsPdop();
            gpsVdop = data.getGpsVdop();
            gpsHdop = data.getGpsHdop();
            time = data.getTime();

            // The device location feeds latitude/longitude; when it is missing those stay as they
            // were and only a warning is logged.
            Location location = data.getLocation();
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            } else {
                Log.w(TAG, "Failed to set location (BT) to debug data.");
            }

            // This block repeats setGpsData, so a change to how phone GPS fields are copied must
            // be made in both places.
            gpsSpeed = data.getGpsSpeed();
            gpsSpeedProvider = data.getGpsSpeedProvider();
            isGpsOn = data.getIsGpsOn();
            // isGpsOn is unboxed here, and the phone GPS coordinates are copied only when it is
            // true.
            if (isGpsOn) {
                location = data.getGpsLocation();
                if (location != null) {
                    gpsLatitude = location.getLatitude();
                    gpsLongitude = location.getLongitude();
                } else {
                    Log.w(TAG, "Failed to set location (Device GPS) to debug data.");
                }
            }
        }
    }

    /**
     * Copies only the phone GPS speed, provider, on-flag and coordinates; nothing read from the
     * Bluetooth device is touched.
     */
    public void setGpsData(DrivingData data) {
        if (data != null) {
            gpsSpeed = data.getGpsSpeed();
            gpsSpeedProvider = data.getGpsSpeedProvider();
            isGpsOn = data.getIsGpsOn();
            if (isGpsOn) {
                Location location = data.getGpsLocation();
                if (location != null) {
                    gpsLatitude = location.getLatitude();
                    gpsLongitude = location.getLongitude();
                } else {
                    Log.w(TAG, "Failed to set location (Device GPS) to debug data.");
                }
            }
        }
    }
}

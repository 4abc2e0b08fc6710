/*
 * Holds one snapshot of vehicle telemetry reported by the Bluetooth device, keeping every device
 * value as the raw string it arrived as. fromString builds a snapshot at once from a JSON message,
 * while setCharacteristicData builds it piece by piece, one GATT characteristic per call. Both
 * paths add phone-side GPS speed, GPS state and last location from app preferences. Getters parse
 * the strings on demand, so a missing or malformed value yields null, except speed and device GPS
 * speed, which yield 0.
 */
package com.caltafen.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.location.Location;
import android.util.Log;

import com.caltafen.App;
import com.caltafen.bluetooth.le.LeHelper;
import com.caltafen.logger.L;
import com.caltafen.utils.GeoUtils;
import com.caltafen.utils.LocationApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class DrivingData {

    public static final String TAG = "DrivingData";

    @SerializedName("obd_rpm")
    @Expose
    private String rpm;

    @SerializedName("obd_speed")
    @Expose
    private String speed;

    @SerializedName("dashboard_mileage")
    @Expose
    private String odo;

    @SerializedName("obd_vin")
    @Expose
    private String vin;

    @SerializedName("ignition")
    @Expose
    private String ignition;

    @SerializedName("loc")
    @Expose
    private String location;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("obd_mileage")
    @Expose
    private String obdMileage;

    @SerializedName("odo_full")
    @Expose
    private String odoFull;

    @SerializedName("engine_hours")
    @Expose
    private String engineHours;

    @SerializedName("vehicle_state")
    @Expose
    private String vehicleState;

    @SerializedName("obd_connected_protocol")
    @Expose
    private String obdConnectedProtocol;

    @SerializedName("gps_speed")
    @Expose
    private String gpsSpeedBt;

    @SerializedName("gps_pdop")
    @Expose
    private String gpsPdop;

    @SerializedName("gps_vdop")
    @Expose
    private String gpsVdop;

    @SerializedName("gps_hdop")
    @Expose
    private String gpsHdop;

    private Location gpsLocation;
    private Integer gpsSpeed;
    private Integer gpsSpeedProvider;
    private Boolean isGpsOn;

    /**
     * Parses the odometer as a Long. A null or non-numeric string prints a stack trace and returns
     * null, the same pattern the Integer getters below follow.
     */
    public Long getOdo() {
        if (odo != null) {
            try {
                return Long.parseLong(odo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Integer getRpm() {
        if (rpm != null) {
            try {
                return Integer.parseInt(rpm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getVin() {
        return vin;
    }

    public Integer getIgnition() {
        if (ignition != null) {
            try {
                return Integer.parseInt(ignition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Location getLocation() {
        return GeoUtils.eldCoordinatesToLocation(location);
    }

    public Location getGpsLocation() {
        return gpsLocation;
    }

    /**
     * Unlike most numeric getters this returns 0, not null, when speed is missing or unparsable,
     * so a missing reading looks the same as zero speed.
     */
    public Integer getSpeed() {
        if (speed != null) {
            try {
                return Integer.parseInt(speed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * @return time as unix timestamp in seconds.
     */
    public Integer getTime() {
        if (time != null) {
            try {
                // Any value longer than 10 characters loses its last three as milliseconds, e.g. a
                // 13-digit value becomes its first 10 digits. The trimmed text is written back to
                // the field, so later calls parse the same seconds value without trimming again.
                if (time.length() > 10) {
                    time = time.substring(0, time.length() - 3); // remove ms from timestamp
                }
                return Integer.parseInt(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Integer getObdMileage() {
        if (obdMileage != null) {
            try {
                return Integer.parseInt(obdMileage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Integer getOdoFull() {
        if (odoFull != null) {
            try {
                return Integer.parseInt(odoFull);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Integer getEngineHours() {
        if (engineHours != null) {
            try {
                return Integer.parseInt(engineHours);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Integer getObdConnectedProtocol() {
        if (obdConnectedProtocol != null) {
            try {
                return Integer.parseInt(obdConnectedProtocol);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns 0, like getSpeed, when the device GPS speed is missing or unparsable.
     */
    public Integer getGpsSpeedBt(){
        if (gpsSpeedBt != null) {
            try {
                return Integer.parseInt(gpsSpeedBt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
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

    public String getVehicleState() {
        return vehicleState;
    }

    public Integer getGpsSpeed() {
        return gpsSpeed;
    }

    public Boolean getIsGpsOn() {
        return isGpsOn;
    }

    public void setGpsSpeed(Integer gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public void setGpsOn(Boolean gpsOn) {
        isGpsOn = gpsOn;
    }

    public void setGpsLocation(Location gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public Integer getGpsSpeedProvider() {
        return gpsSpeedProvider;
    }

    public void setGpsSpeedProvider(Integer gpsSpeedProvider) {
        this.gpsSpeedProvider = gpsSpeedProvider;
    }

    /**
     * Logs the raw text and keeps only the part from the last '{' on, e.g. 'ab{"obd_speed":"50"}'
     * becomes '{"obd_speed":"50"}', before parsing it. Text without '{' makes substring throw;
     * like any parse failure, this is logged and null is returned. GPS enrichment has its own try,
     * so a failure there is only warned about and the parsed data is still returned.
     */
    public static DrivingData fromString(String buff) {
        try {
            Log.i(TAG, "Data JSON:\n" + buff);
            int index = buff.lastIndexOf("{");
            buff = buff.substring(index, buff.length());

            // Lenient mode tolerates slightly malformed JSON, and excluding un-annotated fields
            // stops the message from setting the phone-side GPS fields.
            Gson gson = new GsonBuilder()
                .setLenient()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

            DrivingData drivingData = gson.fromJson(buff, DrivingData.class);
            try {
                drivingData.setGpsSpeed(AppPreferences.getLastGPSSpeed());
                drivingData.setGpsSpeedProvider(AppPreferences.getGpsSpeedProvider());
                drivingData.setGpsOn(LocationApi.isGPSEnabled(App.getContext()));
                drivingData.setGpsLocation(AppPreferences.getLastLocation(false));
            } catch (Exception e) {
                L.warn(TAG, "Can't add gps information to debug log.", e);
            }
            return drivingData;
        } catch (Exception e) {
            L.error(TAG, "Error parsing data JSON (BR/EDR connection).", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores one characteristic's value, read as a string from offset 0, in the field its UUID
     * matches. Unknown UUIDs are ignored and a null characteristic does nothing. Calls for
     * different characteristics build up the same object, and any exception is logged rather than
     * thrown.
     */
    public void setCharacteristicData(final BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }

        try {
            UUID uuid = characteristic.getUuid();
            String data = characteristic.getStringValue(0);

            // Only the first speed reading for this object is kept, and later speed
            // characteristics are ignored; the phone GPS speed and GPS state are captured at that
            // same moment.
            if (uuid.compareTo(LeHelper.ELD_SPEED) == 0 && speed == null) {
                speed = data;
                try {
                    gpsSpeed = AppPreferences.getLastGPSSpeed();
                    isGpsOn = LocationApi.isGPSEnabled(App.getContext());
                } catch (Exception e) {
                    L.warn(TAG, "Can't add gps information to debug log. ", e);
                }
            } else if (uuid.compareTo(LeHelper.ELD_ODO) == 0) {
                odo = data;
            } else if (uuid.compareTo(LeHelper.ELD_RPM) == 0) {
                rpm = data;
            } else if (uuid.compareTo(LeHelper.ELD_IGNITION) == 0) {
                ignition = data;
            } else if (uuid.compareTo(LeHelper.ELD_VIN) == 0) {
                vin = data;
            } else if (uuid.compareTo(LeHelper.ELD_LOCATION) == 0) {
                // The phone's last known location is stored alongside the device location at the
                // moment the device location arrives.
                location = data;
                gpsLocation = AppPreferences.getLastLocation(false);
            } else if (uuid.compareTo(LeHelper.ELD_TIME) == 0) {
                time = data;
            } else if (uuid.compareTo(LeHelper.ELD_OBD_MILEAGE) == 0) {
                obdMileage = data;
            } else if (uuid.compareTo(LeHelper.ELD_ODO_FULL) == 0) {
                odoFull = data;
            } else if (uuid.compareTo(LeHelper.ELD_ENGINE_HOURS) == 0) {
                engineHours = data;
            } else if (uuid.compareTo(LeHelper.ELD_OBD_PROTOCOL) == 0) {
                obdConnectedProtocol = data;
            } else if (uuid.compareTo(LeHelper.ELD_STATE) == 0) {
                vehicleState = data;
            } else if(uuid.compareTo(LeHelper.ELD_GPS_SPEED) == 0){
                gpsSpeedBt = data;
            } else if(uuid.compareTo(LeHelper.ELD_GPS_PDOP) == 0){
                gpsPdop = data;
            } else if(uuid.compareTo(LeHelper.ELD_GPS_VDOP) == 0){
                gpsVdop = data;
            } else if(uuid.compareTo(LeHelper.ELD_GPS_HDOP) == 0){
                gpsHdop = data;
            }
        } catch(Exception e) {
            L.error(TAG, "Can't parse BT characteristic info.", e);
        }
    }

}

/*
 * Holds the UUIDs of the ELD characteristics, readable names for them in logs, and static helpers
 * that inspect a connected BluetoothGatt. isEldServiceAvailable finds the service that carries the
 * speed characteristic and stores that service's UUID in AppPreferences. readCharacteristic later
 * uses the stored UUID to look up the service before it issues a read. isCharacteristicsAvailable
 * lets callers test whether optional groups of characteristics are offered. All helpers treat a
 * null GATT as having no services.
 */
package com.caltafen.bluetooth.le;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BleService;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.events.BTStatus;
import com.caltafen.logger.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class LeHelper {

    private static final String TAG = LeHelper.class.getSimpleName();

    /**
     * Each UUID is built by BtManager.createUUID from a short code. Static fields are initialised
     * in declaration order, which is why these constants sit above the name map.
     */
    public final static UUID
            ELD_LOCATION = BtManager.createUUID("ed20"),
            ELD_SPEED = BtManager.createUUID("ed18"),
            ELD_IGNITION = BtManager.createUUID("ed0d"),
            ELD_OBD_PROTOCOL = BtManager.createUUID("ed15"),
            ELD_BEHAVE_ID = BtManager.createUUID("ed22"),
            ELD_RPM = BtManager.createUUID("ed17"),
            ELD_EXT_BATT = BtManager.createUUID("ed23"),
            ELD_ODO = BtManager.createUUID("ed01"),
            ELD_DASH_FUEL = BtManager.createUUID("ed24"),
            ELD_STATE = BtManager.createUUID("ed25"),
            ELD_FUEL = BtManager.createUUID("ed26"),
            ELD_VIN = BtManager.createUUID("ed1d"),
            ELD_TIME = BtManager.createUUID("ed32"),
            ELD_OBD_MILEAGE = BtManager.createUUID("ed33"),
            ELD_ODO_FULL = BtManager.createUUID("ed31"),
            ELD_ENGINE_HOURS = BtManager.createUUID("ed30"),
            ELD_GPS_SPEED = BtManager.createUUID("ed34"),
            ELD_GPS_PDOP = BtManager.createUUID("ed35"),
            ELD_GPS_VDOP = BtManager.createUUID("ed36"),
            ELD_GPS_HDOP = BtManager.createUUID("ed37");

    /**
     * A null UUID yields "NULL" and a UUID with a map entry yields its label. Any other UUID,
     * ELD_ENGINE_HOURS among them, yields its standard string form.
     */
    public static String getCharacteristicName(UUID uuid) {
        if (uuid == null) return "NULL";

        if (characteristics.containsKey(uuid))
            return characteristics.get(uuid);
        else
            return uuid.toString();
    }

    /**
     * An instance initializer of an anonymous HashMap subclass fills this map when the class is
     * initialised. The UUID constants above are already set at that point; moving this map above
     * them would store null keys.
     */
    static HashMap<UUID, String> characteristics = new HashMap<UUID, String>() {{
        put(ELD_IGNITION, "IGNITION");
        put(ELD_RPM, "RPM");
        put(ELD_SPEED, "SPEED");
        put(ELD_BEHAVE_ID, "BEHAVE_ID");
        put(ELD_LOCATION, "LOCATION");
        put(ELD_ODO, "ODO");
        put(ELD_OBD_PROTOCOL, "OBD CONNECTED PROTOCOL");
        put(ELD_EXT_BATT, "EXT BATT VOLTAGE");
        put(ELD_DASH_FUEL, "DASHBOARD FUEL");
        put(ELD_STATE, "VEHICLE STATE");
        put(ELD_FUEL, "FUEL");
        put(ELD_VIN, "VIN");
        put(ELD_TIME, "TIME");
        put(ELD_OBD_MILEAGE, "OBD MILEAGE");
        put(ELD_ODO_FULL, "ODO FULL");
        put(ELD_GPS_SPEED, "GPS SPEED");
        put(ELD_GPS_PDOP, "GPS POSITIONAL DILUTION");
        put(ELD_GPS_VDOP, "GPS VERTICAL DILUTION");
        put(ELD_GPS_HDOP, "GPS HORIZONTAL DILUTION");
    }};


    /**
     * Check, that ELD service is available
     *
     * @param gatt GATT connection
     * @return true if ELD service is available; its UUID is then saved to preferences
     */
    static boolean isEldServiceAvailable(BluetoothGatt gatt) {
        // The speed characteristic serves as the marker: whichever service contains it is taken as
        // the ELD service.
        UUID eldServiceUUID = getServiceUUID(gatt, LeHelper.ELD_SPEED);

        if (eldServiceUUID != null) {
            // readCharacteristic checks for this saved UUID; without it, every read starts service
            // discovery instead.
            AppPreferences.saveEldServiceUUID(eldServiceUUID);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check, that characteristics are available
     *
     * @param gatt        GATT connection
     * @param uuidsToFind characteristics uuids, that need to be found
     * @return true if characteristics are available
     */
    static boolean isCharacteristicsAvailable(BluetoothGatt gatt, List<UUID> uuidsToFind) {
        List<BluetoothGattService> gattServices = getSupportedGattServices(gatt);
        if (gattServices.size() == 0) {
            return false;
        }

        int itemsFound = 0;

        for (BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                // Every matching characteristic in every service is counted, so a UUID listed once
                // but present in two services adds two.
                if (uuidsToFind.contains(gattCharacteristic.getUuid())) {
                    itemsFound++;
                }
            }
        }

        // The result is true only when the match count equals the list length. For example, four
        // GPS UUIDs requested and four found gives true; three found gives false.
        return itemsFound == uuidsToFind.size();
    }

    /**
     * Finds the service that contains the given characteristic, logging all services and characteristics
     *
     * @param gatt                GATT connection
     * @param characteristicToFind Characteristic to find
     * @return correct UUID for Service with Characteristic
     */
    private static UUID getServiceUUID(BluetoothGatt gatt, UUID characteristicToFind) {
        List<BluetoothGattService> gattServices = getSupportedGattServices(gatt);
        if (gattServices.size() == 0) {
            return null;
        }

        UUID correctService = null;

        String uuid;
        Log.i(TAG, "------------------");

        for (BluetoothGattService gattService : gattServices) {
            Log.i(TAG, "Service: " + gattService.getUuid().toString());

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                uuid = gattCharacteristic.getUuid().toString();
                Log.i(TAG, "    Characteristic: " + uuid);
                Log.i(TAG, "    Properties: " + gattCharacteristic.getProperties());
                Log.i(TAG, "    Descriptors: " + gattCharacteristic.getDescriptors().size());

                // The loop has no break, so it logs everything; if several services carry the
                // characteristic, the last one visited is returned.
                if (characteristicToFind.equals(gattCharacteristic.getUuid())) {
                    correctService = gattService.getUuid();
                }
            }
        }
        Log.i(TAG, "------------------");

        return correctService;
    }

    private static List<BluetoothGattService> getSupportedGattServices(BluetoothGatt gatt) {
        // A null connection maps to an empty list, so callers only need to check the size.
        return (gatt == null) ? new ArrayList<>() : gatt.getServices();
    }

    /**
     * Reading one of the characteristics {@link LeHelper}
     *
     * @param gatt           GATT connection instance.
     * @param characteristic Actual one of the characteristics {@link LeHelper}
     */
    static synchronized void readCharacteristic(BluetoothGatt gatt, UUID characteristic) {

        // The static synchronized method holds the LeHelper class lock, so reads from different
        // threads are issued one at a time. It refuses to read unless BleService reports the
        // connected status.
        if (BleService.mBtStatus != BTStatus.Status.CONNECTED) {
            Log.e(TAG, "ELD not connected. Can't read.");
            return;
        }

        // Without a saved ELD service UUID there is no service to look up. It starts service
        // discovery on the given GATT, if there is one, and skips this read.
        if (AppPreferences.getEldServiceUUID() == null) {
            L.warn(TAG, "ELD service ID not found.");

            if (gatt != null)
                gatt.discoverServices();

            return;
        }

        if (characteristic == null) {
            L.warn(TAG, "Characteristic is null. Can't read.");
            return;
        }

        if (gatt == null) {
            L.warn(TAG, "GATT is null. Can't read notification");
            return;
        }

        try {
            Log.i(TAG, String.format("Trying to read - %s", LeHelper.getCharacteristicName(characteristic)));
            // BluetoothGatt.getService returns null when the stored service is absent, and the
            // chained call then throws. That exception, like any other here, is caught and logged
            // as a warning rather than passed to the caller.
            gatt.readCharacteristic(
                    gatt
                            .getService(AppPreferences.getEldServiceUUID())
                            .getCharacteristic(characteristic));
        } catch (Exception e) {
            e.printStackTrace();
            L.warn(TAG, String.format("Can't read characteristic - %s!", LeHelper.getCharacteristicName(characteristic)));
        }
    }
}

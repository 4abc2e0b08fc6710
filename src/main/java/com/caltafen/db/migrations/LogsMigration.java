/*
 * Upgrades the logs Realm schema in eleven chained steps. Step 0 creates the Metric class, and
 * each later step adds fields to Metric or AppLog. Each block checks oldVersion for one exact
 * value and increments it, so one call runs every step from the stored version onward. The final
 * check throws if the chain ends below the requested version.
 */
package com.caltafen.db.migrations;

import android.support.annotation.NonNull;
import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Locale;

public class LogsMigration implements RealmMigration {

    public final static String TAG = "LogsMigration";

    /**
     * Must match the version reached by the last step, here 10 becoming 11. A new step needs both
     * a new block and a bump of this value.
     */
    public final static int SCHEMA_VERSION = 11;

    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        Log.i(TAG, String.format("Migrating DB from v.%d to v.%d", oldVersion, newVersion));

        if (oldVersion == 0) {
            oldVersion++;

            // Most readings use boxed types, which Realm stores as nullable, so a missing sensor
            // value is kept as null. phoneTime, utcTime, driverId and vehicleId are primitives and
            // can never be null.
            schema.create("Metric")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("driverId", int.class)
                    .addField("vehicleId", int.class)
                    .addField("bluetooth", Boolean.class)
                    .addField("phoneTime", long.class)
                    .addField("utcTime", long.class)
                    .addField("speed", Integer.class)
                    .addField("odo", Long.class)
                    .addField("rpm", Integer.class)
                    .addField("ignition", Integer.class)
                    .addField("vin", String.class)
                    .addField("latitude", Double.class)
                    .addField("longitude", Double.class)
                    .addField("appVersion", String.class)
                    .addField("batteryLevel", Integer.class)
                    .addField("eldSerial", String.class);
        }

        if (oldVersion == 1) {
            oldVersion++;

            schema.get("Metric")
                    .addField("gpsSpeed", Integer.class)
                    .addField("isGpsOn", Boolean.class);
        }

        if(oldVersion == 2) {
            oldVersion++;

            schema.get("Metric")
                    .addField("gpsLatitude", Double.class)
                    .addField("gpsLongitude", Double.class);
        }

        if(oldVersion == 3) {
            oldVersion++;

            // AppLog is not created in this chain, so it must already exist in the schema when
            // this step runs.
            schema.get("AppLog")
                    .addField("tag", String.class)
                    .addField("exception", String.class)
                    .addField("logLevel", int.class);
        }

        if(oldVersion == 4) {
            oldVersion++;

            schema.get("Metric")
                    .addField("obdMileage", Integer.class)
                    .addField("odoFull", Integer.class)
                    .addField("engineHours", Integer.class)
                    .addField("time", Integer.class);
        }

        if(oldVersion == 5) {
            oldVersion++;

            schema.get("Metric")
                    .addField("obdSpeedOnly", Boolean.class);
        }

        if(oldVersion == 6) {
            oldVersion++;

            schema.get("Metric")
                    .addField("obdConnectedProtocol", Integer.class);
        }

        if(oldVersion == 7) {
            oldVersion++;

            schema.get("Metric")
                    .addField("vehicleState", String.class);
        }

        if(oldVersion == 8) {
            oldVersion++;

            schema.get("Metric")
                    .addField("gpsSpeedProvider", Integer.class);
        }

        if(oldVersion == 9) {
            oldVersion++;

            schema.get("Metric")
                    .addField("btDevice", String.class);
        }

        if(oldVersion == 10) {
            oldVersion++;

            // These GPS quality values are stored as strings, unlike the numeric GPS fields added
            // earlier.
            schema.get("Metric")
                    .addField("gpsSpeedBt", String.class)
                    .addField("gpsPdop", String.class)
                    .addField("gpsVdop", String.class)
                    .addField("gpsHdop", String.class);
        }

        // For example, a request for version 12 runs every block, stops at 11 and throws
        // IllegalStateException, which names both versions.
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format(Locale.US, "Migration missing from v%d to v%d", oldVersion, newVersion));
        }
    }

}

/*
 * Upgrades the main Realm schema one version at a time by adding, removing, creating and retyping
 * classes and fields. Each step checks oldVersion for one exact value and then increments it. A
 * single call therefore runs every later step in order until the chain ends. At version 27 the
 * upgrade also rewrites data, grouping each Dvir's trailer defects into new TrailerDvir objects by
 * plate. If the chain stops short of the requested version, the call throws rather than leaving a
 * half-migrated schema.
 */
package com.caltafen.db.migrations;

import android.support.annotation.NonNull;
import android.util.Log;

import com.caltafen.Preferences;
import com.caltafen.utils.Utils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.List;
import java.util.Locale;

public class AppMigration implements RealmMigration {

    public final static String TAG = "AppMigration";

    /**
     * This is the version the last step reaches (29 becomes 30). A new step must raise it by one
     * and be appended after the last block.
     */
    public final static int SCHEMA_VERSION = 30;

    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        Log.i(TAG, String.format("Migrating DB from v.%d to v.%d", oldVersion, newVersion));

        // The steps must stay as sequential ifs, not else-ifs, so that one call can fall through
        // every remaining upgrade.
        if (oldVersion == 0) {
            oldVersion++;

            schema.get("HosViolation")
                    .addField("driverId", int.class);
        }

        if (oldVersion == 1) {
            oldVersion++;

            schema.get("Vehicle")
                    .addField("imei", String.class)
                    .addField("serial", String.class);

            schema.create("Company")
                    .addField("id", int.class)
                    .addField("name", String.class)
                    .addField("mainOfficeAddress", String.class)
                    .addPrimaryKey("id");

            // These Form fields are dropped and then re-added with new types or as object links.
            // Their old values are lost, not converted.
            schema.get("Form")
                    .removeField("odometer")
                    .removeField("distance")
                    .removeField("homeTerminal")
                    .removeField("carrierName")
                    .removeField("carrierAddress");

            schema.get("Form")
                    .addField("odometer", int.class)
                    .addField("distance", int.class)
                    .addRealmObjectField("homeTerminal", schema.get("HomeTerminal"))
                    .addRealmObjectField("company", schema.get("Company"));

            // The Company class created just above must exist before other classes can link to it.
            schema.get("Driver")
                    .addRealmObjectField("company", schema.get("Company"))
                    .addRealmObjectField("vehicle", schema.get("Vehicle"));

            schema.get("Metric")
                    .addField("appVersion", String.class)
                    .addField("batteryLevel", int.class);
        }

        if (oldVersion == 2) {
            oldVersion++;

            schema.get("Driver")
                    .addField("isDemoDriver", int.class);
        }

        if (oldVersion == 3) {
            oldVersion++;

            schema.get("Driver")
                    .addField("yardMoveAvailable", boolean.class)
                    .addField("personalUseAvailable", boolean.class);

            schema.get("StatusEvent")
                    .addField("movementMode", String.class);
        }

        if (oldVersion == 4) {
            oldVersion++;

            schema.get("DayLog")
                    .addField("timezoneId", int.class);

            schema.get("Dvir")
                    .addField("timezoneId", int.class)
                    .addField("signatureLocal", String.class)
                    .addField("signatureUrl", String.class)
                    .addField("currentPlace", String.class);

            schema.get("StatusEvent")
                    .addField("timezoneId", int.class);

            schema.get("Driver")
                    .addField("sent", boolean.class);

            // Making these Metric fields nullable lets a reading be stored as absent rather than
            // as zero or false.
            schema.get("Metric")
                    .setNullable("bluetooth", true)
                    .setNullable("speed", true)
                    .setNullable("odo", true)
                    .setNullable("rpm", true)
                    .setNullable("ignition", true)
                    .setNullable("latitude", true)
                    .setNullable("longitude", true)
                    .setNullable("batteryLevel", true);
        }

        if (oldVersion == 5) {
            oldVersion++;

            schema.get("HomeTerminal")
                    .addField("email", String.class);

            // Removing the field deletes any stored addresses. The new email field starts empty.
            schema.get("HomeTerminal")
                    .removeField("address");

            schema.get("Metric")
                    .addField("eldSerial", String.class);
        }

        if (oldVersion == 6) {
            oldVersion++;

            // Form stops linking to driver, vehicle, company and terminal objects and keeps flat
            // text fields instead. The old links are not turned into text.
            schema.get("Form")
                    .removeField("driver")
                    .removeField("vehicle")
                    .removeField("company")
                    .removeField("homeTerminal");

            schema.get("Form")
                    .addField("driverName", String.class)
                    .addField("vehiclePlate", String.class)
                    .addField("homeTerminalAddress", String.class)
                    .addField("carrier", String.class)
                    .addField("mainOffice", String.class);
        }

        if (oldVersion == 7) {
            oldVersion++;

            schema.get("Company")
                    .addField("unitSystem", String.class);

            schema.get("Driver")
                    .addField("licenseNumber", String.class)
                    .addField("jurisdiction", String.class);

            schema.get("DayLog")
                    .addField("licenseNumber", String.class)
                    .addField("jurisdiction", String.class);
        }

        if (oldVersion == 8) {
            oldVersion++;

            // A new class whose string primary key is also indexed, the same key pattern used by
            // later created classes.
            schema.create("DotInspection")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("email", String.class)
                    .addField("timestamp", long.class)
                    .addField("driverId", int.class);
        }

        if (oldVersion == 9) {
            oldVersion++;

            // The whole HosCycle class and its objects are removed.
            schema.remove("HosCycle");
        }

        if (oldVersion == 10) {
            oldVersion++;

            schema.get("StatusEvent")
                    .addField("version", int.class)
                    .addField("versionTimestamp", long.class);

            // StatusEventHistory mirrors StatusEvent's fields plus originalEventId. Later steps
            // add the same fields to both classes so the two stay aligned.
            schema.create("StatusEventHistory")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("originalEventId", String.class)
                    .addField("logId", String.class)
                    .addField("driverId", int.class)
                    .addField("vehicleId", int.class)
                    .addField("status", String.class)
                    .addField("odometer", long.class)
                    .addField("startTime", long.class)
                    .addField("endTime", long.class)
                    .addField("location", String.class)
                    .addField("notes", String.class)
                    .addField("latitude", double.class)
                    .addField("longitude", double.class)
                    .addField("timezoneOffset", int.class)
                    .addField("movementMode", String.class)
                    .addField("timezoneId", int.class)
                    .addField("sent", boolean.class)
                    .addField("version", int.class)
                    .addField("versionTimestamp", long.class);

        }

        if (oldVersion == 11) {
            oldVersion++;

            schema.get("Driver")
                    .addField("drivingOldTruck", boolean.class);
        }

        if (oldVersion == 12) {
            oldVersion++;

            // hosShiftReset is removed before the new event-record fields are added, and its data
            // is discarded.
            schema.get("StatusEvent")
                    .removeField("hosShiftReset");

            schema.get("StatusEvent")
                    .addField("eventSequenceIdNumber", int.class)
                    .addField("eventRecordStatus", int.class)
                    .addField("eventRecordOrigin", int.class)
                    .addField("eventType", int.class)
                    .addField("eventCode", int.class)
                    .addField("accumulatedVehicleHours", double.class)
                    .addField("accumulatedVehicleMiles", double.class)
                    .addField("elapsedEngineHours", double.class)
                    .addField("distanceSinceLastValidCoordinates", int.class)
                    .addField("malfunctionIndicatorStatus", int.class)
                    .addField("dataDiagnosticEventIndicatorStatus", int.class)
                    .addField("totalEngineHours", double.class)
                    .addField("totalVehicleMiles", double.class)
                    .addField("eventsCountForLog", int.class);

            schema.get("StatusEventHistory")
                    .addField("eventSequenceIdNumber", int.class)
                    .addField("eventRecordStatus", int.class)
                    .addField("eventRecordOrigin", int.class)
                    .addField("eventType", int.class)
                    .addField("eventCode", int.class)
                    .addField("accumulatedVehicleHours", double.class)
                    .addField("accumulatedVehicleMiles", double.class)
                    .addField("elapsedEngineHours", double.class)
                    .addField("distanceSinceLastValidCoordinates", int.class)
                    .addField("malfunctionIndicatorStatus", int.class)
                    .addField("dataDiagnosticEventIndicatorStatus", int.class)
                    .addField("totalEngineHours", double.class)
                    .addField("totalVehicleMiles", double.class)
                    .addField("eventsCountForLog", int.class);
        }

        if (oldVersion == 13) {
            oldVersion++;

            schema.get("StatusEvent")
                    .addField("terminalId", int.class);

            schema.get("StatusEventHistory")
                    .addField("terminalId", int.class);

            schema.get("DayLog")
                    .addField("terminalId", int.class);
        }

        if (oldVersion == 14) {
            oldVersion++;

            schema.get("StatusEvent")
                    .addField("deviceId", String.class)
                    .addField("appVersion", String.class);

            schema.get("StatusEventHistory")
                    .addField("deviceId", String.class)
                    .addField("appVersion", String.class);
        }

        if (oldVersion == 15) {
            oldVersion++;

            // DayLogUpdate holds only its key, so an object's presence is the only information it
            // carries.
            schema.create("DayLogUpdate")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED);
        }

        if (oldVersion == 16) {
            oldVersion++;

            schema.get("Form")
                    .addField("sent", boolean.class);
        }

        if (oldVersion == 17) {
            oldVersion++;

            schema.get("Form")
                    .addField("notes", String.class);
        }

        if (oldVersion == 18) {
            oldVersion++;

            // The version field is removed from both event classes. versionTimestamp, added at
            // step 10, stays.
            schema.get("StatusEvent")
                    .removeField("version");

            schema.get("StatusEventHistory")
                    .removeField("version");
        }

        if (oldVersion == 19) {
            oldVersion++;

            schema.get("DayLog")
                    .addField("eventsSent", boolean.class)
                    .addField("versionTimestamp", long.class);

            // This removal touches only StatusEvent. StatusEventHistory keeps its
            // eventsCountForLog field.
            schema.get("StatusEvent")
                    .removeField("eventsCountForLog");
        }

        if (oldVersion == 20) {
            oldVersion++;

            // Existing Form distances keep their values, and from now on the field may be null.
            schema.get("Form")
                    .setNullable("distance", true);
        }

        if (oldVersion == 21) {
            oldVersion++;

            schema.get("DayLog")
                    .addField("debugInfo", String.class);

            schema.get("StatusEvent")
                    .addField("deviceInfo", String.class);
        }

        if (oldVersion == 22) {
            oldVersion++;

            // Boxed types such as Integer and Boolean create nullable Realm fields, so a missing
            // GPS value is stored as null.
            schema.get("Metric")
                    .addField("gpsSpeed", Integer.class)
                    .addField("isGpsOn", Boolean.class);
        }

        if (oldVersion == 23) {
            oldVersion++;

            schema.get("StatusEvent")
                    .addField("distance", Integer.class);
        }

        if (oldVersion == 24) {
            oldVersion++;

            schema.get("Metric")
                    .addField("gpsLatitude", Double.class)
                    .addField("gpsLongitude", Double.class);
        }

        if (oldVersion == 25) {
            oldVersion++;

            schema.get("Driver")
                    .addField("maxPcMileage", Integer.class);

            // The whole Metric class and its stored readings are removed from this schema.
            // LogsMigration defines a Metric class with the same fields in its own chain.
            schema.remove("Metric");
        }

        if (oldVersion == 26) {
            oldVersion++;

            schema.get("DayLog")
                    .addField("hosChecked", boolean.class);
        }

        if (oldVersion == 27) {
            oldVersion++;

            // TrailerDvir's defects list points at the existing TrailerDefect class, so the defect
            // objects are moved between lists, not copied.
            RealmObjectSchema trailerDvirSchema = schema.create("TrailerDvir")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("plate", String.class)
                    .addRealmListField("defects", schema.get("TrailerDefect"));

            // Group each Dvir's trailer defects into TrailerDvir objects by plate
            schema.get("Dvir")
                    .addRealmListField("trailersDvir", trailerDvirSchema)
                    .transform(dvir -> {
                        // This reads the list that is about to be removed. The transform therefore
                        // has to run before removeField("trailerDefects") and before TrailerDefect
                        // loses its plate field.
                        RealmList<DynamicRealmObject> trailerDefects = dvir.getList("trailerDefects");
                        RealmList<DynamicRealmObject> trailers = new RealmList<>();

                        for(DynamicRealmObject trailerDefect : trailerDefects) {
                            String plate = trailerDefect.getString("plate");
                            // This is a linear search over the trailers built so far for this
                            // Dvir. For plates A, B, A it yields two TrailerDvir objects: A with
                            // two defects and B with one.
                            DynamicRealmObject trailer = get(plate, trailers);

                            if(trailer == null) {
                                // A new trailer is created in the realm under a generated key,
                                // then registered in the local list so later defects with the same
                                // plate join it.
                                trailer = realm.createObject("TrailerDvir", Utils.generateId(Preferences.getDriverId()));

                                trailer.setString("plate", plate);
                                trailer.setList("defects", new RealmList<>());

                                trailers.add(trailer);
                            }

                            trailer.getList("defects").add(trailerDefect);
                        }

                        // A Dvir with no trailer defects gets an empty trailersDvir list.
                        dvir.setList("trailersDvir", trailers);
                    })
                    .removeField("trailerDefects");

            // The owning-Dvir and sent fields are dropped from both defect classes. Defects are
            // now reached through their parent's lists.
            schema.get("VehicleDefect")
                    .removeField("dvirId")
                    .removeField("sent");

            schema.get("TrailerDefect")
                    .removeField("plate")
                    .removeField("dvirId")
                    .removeField("sent");
        }

        if (oldVersion == 28) {
            oldVersion++;

            schema.get("DotInspection")
                    .addField("logs", String.class);
        }

        if (oldVersion == 29) {
            oldVersion++;

            schema.get("Dvir")
                    .addField("odometerRaw", long.class)
                    .addField("odometerRawSystem", String.class);
        }

        // This catches a chain that ends before newVersion, so a missing step fails loudly instead
        // of opening a mismatched schema.
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format(Locale.US, "Migration missing from v%d to v%d", oldVersion, newVersion));
        }
    }

    /**
     * Returns the first trailer whose plate equals the given one, or null if none does. Null
     * plates match each other, so defects without a plate are grouped together.
     */
    private DynamicRealmObject get(String plate, List<DynamicRealmObject> trailers) {
        for(DynamicRealmObject trailer : trailers) {
            String trailerPlate = trailer.getString("plate");
            if(plate == null ? trailerPlate == null : plate.equals(trailerPlate)) {
                return trailer;
            }
        }
        return null;
    }

}

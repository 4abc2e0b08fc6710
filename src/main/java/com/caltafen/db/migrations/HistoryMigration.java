/*
 * Upgrades the history Realm schema in three chained steps. Each step checks oldVersion for one
 * exact value, applies its field additions and increments the cursor, so a single call falls
 * through all remaining steps. The steps add debugInfo and hoursOfServiceRule to DayLogHistory,
 * and deviceInfo and a nullable distance to StatusEvent.
 */
package com.caltafen.db.migrations;

import android.support.annotation.NonNull;
import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Locale;

public class HistoryMigration implements RealmMigration {

    public final static String TAG = "HistoryMigration";

    /**
     * Must equal the version reached by the last step, here 2 becoming 3.
     */
    public final static int SCHEMA_VERSION = 3;

    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        Log.i(TAG, String.format("Migrating history DB from v.%d to v.%d", oldVersion, newVersion));

        if (oldVersion == 0) {
            oldVersion++;

            schema.get("DayLogHistory")
                    .addField("debugInfo", String.class);

            schema.get("StatusEvent")
                    .addField("deviceInfo", String.class);
        }

        if (oldVersion == 1) {
            oldVersion++;

            schema.get("StatusEvent")
                    .addField("distance", Integer.class);
        }

        if (oldVersion == 2) {
            oldVersion++;

            schema.get("DayLogHistory")
                    .addField("hoursOfServiceRule", String.class);
        }

        // A request for a version past 3 ends with oldVersion at 3 and throws
        // IllegalStateException.
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format(Locale.US, "Migration missing from v%d to v%d", oldVersion, newVersion));
        }
    }

}

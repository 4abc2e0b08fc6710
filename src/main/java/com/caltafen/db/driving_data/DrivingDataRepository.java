/*
 * Saves Metric records to the Realm database opened with App.getLogsConfig(), reads them back as
 * detached copies, and deletes them by id. Each static method opens its own Realm instance in
 * try-with-resources and refreshes it to the latest version before working. Exceptions are caught
 * and printed, so callers never get a failure back; getDataLogs returns an empty list instead.
 */
package com.caltafen.db.driving_data;

import android.util.Log;

import com.caltafen.App;
import com.caltafen.bluetooth.AppPreferences;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class DrivingDataRepository {

    public static final String TAG = DrivingDataRepository.class.getSimpleName();

    public static void saveBt(Metric item) {
        // Repeated disconnect records are skipped: if the stored last status is false and this
        // item is also disconnected, nothing is written. Every connected item, and the first
        // disconnected one after a connected one, is saved and its status stored.
        if (!AppPreferences.getLastBtStatus() && !item.getBluetooth()) {
            Log.i(TAG, "Bluetooth still disconnected. No need to save another log about it.");
        } else {
            save(item);
            AppPreferences.saveBtStatus(item.getBluetooth());
        }
    }

    public static void saveGps(Metric item) {
        save(item);
    }

    private static void save(Metric item) {
        try (Realm realm = Realm.getInstance(App.getLogsConfig())) {
            realm.refresh();
            // insertOrUpdate overwrites any existing row with the same primary key id instead of
            // failing.
            realm.executeTransaction(r -> r.insertOrUpdate(item));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Failed to save metrics.");
        }
    }

    // Get up to 300 metrics stored in the DB
    public static List<Metric> getDataLogs() {
        try (Realm realm = Realm.getInstance(App.getLogsConfig())){
            realm.refresh();
            final RealmResults<Metric> realmResults = realm.where(Metric.class).findAll();
            if (realmResults != null) {
                int max = 300;
                int count = realmResults.size();
                // With no sort applied, the first 300 rows in Realm's result order are kept (450
                // stored gives 300, 120 gives 120); copyFromRealm detaches them so the list stays
                // usable after the realm closes.
                return count > max ? realm.copyFromRealm(realmResults.subList(0, max)) : realm.copyFromRealm(realmResults);
            } else return new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void deleteMetrics(final List<String> ids) {
        try (Realm realm = Realm.getInstance(App.getLogsConfig())) {
            realm.refresh();
            realm.executeTransaction(r -> {
                // Only rows whose id is in the list are deleted; ids with no matching row are
                // ignored.
                final RealmResults<Metric> realmResults = r.where(Metric.class).in("id", ids.toArray(new String[0])).findAll();
                if (realmResults != null) realmResults.deleteAllFromRealm();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

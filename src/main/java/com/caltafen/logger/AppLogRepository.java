/*
 * Stores, reads and deletes AppLog rows in the separate Realm opened with App.getLogsConfig. L
 * feeds rows in through save, which queues an asynchronous insert on the main thread. A caller can
 * then fetch a batch of unsent rows with getLogs and remove them by id with deleteLogs; each
 * method opens and closes its own Realm instance.
 */
package com.caltafen.logger;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.App;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class AppLogRepository {
    public static final String TAG = "AppLogRepository";

    public static void save(AppLog log) {
        // Realm async transactions need a thread with a Looper, so the write is posted to the main
        // looper; save therefore returns before the row is written.
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getInstance(App.getLogsConfig())) {
                realm.refresh();
                // insertOrUpdate replaces any row with the same id instead of failing on a
                // duplicate key.
                realm.executeTransactionAsync(r -> r.insertOrUpdate(log),
                error -> Log.e(TAG, "APP log saving error. " + error.toString())
                );
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "APP log saving error. " + e.toString());
            }
        });
    }

    /**
     * Copies the rows out of Realm so the returned objects stay usable after the instance is
     * closed by try-with-resources.
     */
    public static List<AppLog> getLogs() {
        try (Realm realm = Realm.getInstance(App.getLogsConfig())) {
            RealmResults<AppLog> logsNotSent = realm.where(AppLog.class)
                    .equalTo("sent", false).findAll();

            if (logsNotSent != null) {
                // Caps a batch at 300: with 450 unsent rows the first 300 are returned and the
                // other 150 wait for a later call.
                if (logsNotSent.size() > 300) {
                    return realm.copyFromRealm(logsNotSent.subList(0, 300));
                } else {
                    return realm.copyFromRealm(logsNotSent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on an exception, so a failed read looks the same to the caller as an empty
        // result.
        return new ArrayList<>();
    }

    /**
     * Runs a synchronous transaction on the calling thread, deleting each row whose id is in the
     * list; ids with no matching row are ignored.
     */
    public static void deleteLogs(List<String> ids) {
        try (Realm realm = Realm.getInstance(App.getLogsConfig())) {
            realm.refresh();
            realm.executeTransaction(r -> {
                RealmResults<AppLog> rows = r.where(AppLog.class).in("id", ids.toArray(new String[0])).findAll();
                if (rows != null) {
                    rows.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

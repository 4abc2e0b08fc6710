/*
 * A Realm-stored record of a DOT inspection request, holding a recipient email, a logs string, the
 * driver id and a server-adjusted timestamp, keyed by a generated string id. Both constructors
 * assign a fresh id. The no-argument one is the form Realm uses to build instances. remove()
 * deletes the stored row with this object's id in an asynchronous Realm transaction posted to the
 * main looper.
 */
package com.caltafen.utils.dot;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.Preferences;
import com.caltafen.utils.Utils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class DotInspection extends RealmObject {

    public static final String TAG = "DotInspection";

    @Index
    @PrimaryKey
    private String id;
    private String email;
    private long timestamp;
    private String logs;
    private int driverId;

    public DotInspection() {
        this.id = Utils.generateId();
    }

    public DotInspection(String email, String logs) {
        this.id = Utils.generateId();
        this.email = email;
        this.driverId = Preferences.getDriverId();
        // The local clock is converted through Utils.getServerTime, so the stored time is on the
        // server's timeline rather than the device's.
        this.timestamp = Utils.getServerTime(System.currentTimeMillis());
        this.logs = logs;
    }

    public String getEmail() {
        return email;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getLogs() {
        return logs;
    }

    public void remove() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main thread because Realm's executeTransactionAsync needs a Looper thread
        // to deliver its success and error callbacks.
        handler.post(() -> {
            try (Realm realm = Realm.getDefaultInstance()){
                realm.refresh();
                realm.executeTransactionAsync(realm1 -> {
                    // The row is looked up again by id inside the transaction's own Realm, so this
                    // works whether or not the calling object is managed. If no matching row
                    // exists, nothing is deleted.
                    DotInspection dotInspection = realm1.where(DotInspection.class).equalTo("id", id).findFirst();
                    if(dotInspection != null)
                        dotInspection.deleteFromRealm();
                }, () -> Log.i(TAG, "DOT inspection request removed successfully."), error ->
                        Log.e(TAG, "Error removing DOT inspection request..", error)
                );

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "Error removing DOT inspection request..");
            }
        });
    }
}

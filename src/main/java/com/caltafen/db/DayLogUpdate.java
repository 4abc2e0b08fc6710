/*
 * Realm record that persists only an id as its primary key. remove() deletes the stored row with
 * that id on the main thread through an asynchronous transaction on the default Realm.
 */
package com.caltafen.db;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Store log during it is not sent to server
 */
@SuppressWarnings("all")
public class DayLogUpdate extends RealmObject {

	@PrimaryKey @Index private String id;


	public DayLogUpdate() {}

	public DayLogUpdate(String id) {
		this.id = id;
	}


	public String getId() {
		return id;
	}


	public void remove() {
		// The id is copied first because the lambda runs later on the main thread, and a managed
		// Realm object may only be read on the thread that loaded it.
		final String rowId = id;
		new Handler(Looper.getMainLooper()).post(() -> {
			try (Realm realm = Realm.getDefaultInstance()) {
				realm.refresh();
				realm.executeTransactionAsync(realm1 -> {
					// The row is looked up again by id inside the transaction; if it is already
					// gone, the null check turns the call into a no-op.
					DayLogUpdate pending = realm1.where(DayLogUpdate.class).equalTo("id", rowId).findFirst();
					if (pending != null) {
						pending.deleteFromRealm();
					}
				}, () -> Log.i("DayLogUpdate", "Pending update deleted"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
}

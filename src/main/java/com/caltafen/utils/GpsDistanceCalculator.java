/*
 * Adds up driven distance from GPS fixes into a counter stored in shared preferences, which
 * survives restarts and is shared by all instances. The first fix is kept as the start point, and
 * later fixes add their straight-line distance at most once per minute before asking the mileage
 * limit to check itself.
 */
package com.caltafen.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

import com.caltafen.App;
import com.caltafen.logger.L;

import hugo.weaving.DebugLog;

public class GpsDistanceCalculator {
	public static final String TAG = "GpsDistanceCalculator";
	private static final String KEY_GPS_DISTANCE = "gps_distance";

	private Location mLastLocation;
	private MileageLimit mMileageLimit;

	/**
	 * Starts at 0, so the first fix after the start point is accepted at once.
	 */
	private long mLastUpdate = 0;

	public GpsDistanceCalculator(MileageLimit mileageLimit) {
		mMileageLimit = mileageLimit;
	}

	public void setMileageLimit(MileageLimit mileageLimit) {
		mMileageLimit = mileageLimit;
	}

	@DebugLog
	public void setLocation(Location location) {
		// The first non-null location only sets the start point and adds nothing.
		if (mLastLocation == null) {
			mLastLocation = location;
		} else {
			updateDistance(location);
		}
	}

	@DebugLog
	private void updateDistance(Location location) {
		try {
			// Fixes arriving within 60 s of the last accepted one are dropped without moving the
			// start point, so the next accepted distance spans the whole gap; e.g. points 500 m
			// and then 1200 m away within the minute count 1200 m once.
			if (location != null && (System.currentTimeMillis() - mLastUpdate) > 60 * 1000) {
				int metersBetween = Math.round(location.distanceTo(mLastLocation));
				addDistance(metersBetween);
				mLastUpdate = System.currentTimeMillis();
				mLastLocation = location;

				if(mMileageLimit != null) {
					mMileageLimit.check();
				}
			}
		} catch (Exception e) {
			L.warn(TAG, "Failed to update distance. ", e);
			e.printStackTrace();
		}
	}

	@SuppressLint("ApplySharedPref")
	@DebugLog
	private static void addDistance(int distance) {
		if (distance >= 0) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getContext());
			// `commit` writes synchronously, so `getDistance` reads the new total right away.
			pref.edit()
					.putInt(KEY_GPS_DISTANCE, getDistance() + distance)
					.commit();
		} else {
			Log.e(TAG, "Can't add negative distance. Distance: " + distance);
		}
	}

	@DebugLog
	public static void resetDistance() {
		PreferenceManager.getDefaultSharedPreferences(App.getContext())
				.edit()
				.putInt(KEY_GPS_DISTANCE, 0)
				.apply();
	}

	@DebugLog
	public static int getDistance() {
		return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getInt(KEY_GPS_DISTANCE, 0);
	}
}

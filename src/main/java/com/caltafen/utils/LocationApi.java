/*
 * Wraps the Google Play fused location client to deliver throttled location updates to a Callback
 * at one of three rates, and offers static one-off helpers for the last known location and GPS
 * state. The constructor builds a LocationCallback and a LocationRequest for the chosen rate.
 * requestLocationUpdates registers them, removeLocationUpdates unregisters them and drops the
 * client, and setUpdateInterval rebuilds the request and registers again. Each accepted fix passes
 * through onNewLocation, which records it, stamps the time, persists it via AppPreferences and
 * forwards it to the external callback.
 */
package com.caltafen.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.caltafen.Config;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.logger.L;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import pub.devrel.easypermissions.EasyPermissions;

public class LocationApi {
    public static final String TAG = LocationApi.class.getSimpleName();
    /**
     * This is a local throttle, not part of the LocationRequest: a result arriving within this
     * many milliseconds of the last accepted fix is dropped.
     */
    private static final int FASTEST_UPDATE_INTERVAL = 3000;
    private static final int HIGH_UPDATE_INTERVAL = 5000;
    private static final int MEDIUM_UPDATE_INTERVAL = 6000;
    private static final int LOW_UPDATE_INTERVAL = 90000;

    public enum UpdateInterval {
        HIGH, MEDIUM, LOW
    }

    private Context mContext;
    private Location mLocation;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private Callback mExternalCallback;

    private long mLastLocationUpdate = 0;
    /**
     * Default only; the constructor always overwrites it with its argument.
     */
    private UpdateInterval mUpdateInterval = UpdateInterval.LOW;

    public interface Callback {
        void onLocationChange(Location location);

        void onFail();
    }

    /**
     * Creates location callback and location request.
     *
     * @param context from where class instance is created.
     */
    public LocationApi(Context context, UpdateInterval updateInterval, Callback externalCallback) {
        L.debug(TAG, "LocationAPI created.");
        mContext = context;
        mUpdateInterval = updateInterval;
        mExternalCallback = externalCallback;

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // mLastLocationUpdate starts at 0, so the first result always passes the throttle.
                // Example: with the last fix at t=10000 ms and a result at t=12000, the gap is
                // 2000, which is not over 3000, so the result is dropped.
                long fromLastLocationUpdate = System.currentTimeMillis() - getLastLocationUpdateTime();

                if (fromLastLocationUpdate > FASTEST_UPDATE_INTERVAL) {
                    // Results are discarded whenever the GPS provider is disabled, whatever source
                    // the fused client used.
                    if (isGPSEnabled(mContext)) {
                        super.onLocationResult(locationResult);
                        onNewLocation(locationResult.getLastLocation());
                    } else {
                        Log.e(TAG, "GPS is disabled, ignoring location change.");
                    }
                } else {
                    L.error(TAG, "Too fast location update! Ignoring it.");
                }
            }
        };

        // Must run before requestLocationUpdates, which hands mLocationRequest to the client.
        createLocationRequest(mUpdateInterval);
    }

    /**
     * Starts GPS location updates.
     */
    public void requestLocationUpdates() {
        // Without permission nothing is registered and the callback never fires; the external
        // callback is not told of the failure.
        if (!hasLocationPermissions(mContext)) {
            L.error(TAG, "Lost location permissions.");
            return;
        }

        // Removing the old registration first means a repeated call, such as from
        // setUpdateInterval, replaces the earlier registration rather than adding to it.
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        } else {
            try {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            } catch (Exception e) {
                L.warn(TAG, "Error removing location updates.", e);
                e.printStackTrace();
            }
        }

        try {
            L.debug(TAG, "Requesting location updates.");
            // Results are delivered on the looper of the thread that calls this method.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        } catch (SecurityException e) {
            L.error(TAG, "Lost location permissions.", e);
            e.printStackTrace();
        } catch (Exception e) {
            L.error(TAG, "Error requesting location.", e);
            e.printStackTrace();
        }
    }

    /**
     * Stops location updates.
     */
    public void removeLocationUpdates() {
        L.debug(TAG, "Removing location updates");

        if (mFusedLocationClient == null) {
            return;
        }

        if (!hasLocationPermissions(mContext)) {
            L.error(TAG, "Lost location permissions.");
            return;
        }

        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        // Dropping the client makes the next requestLocationUpdates fetch a fresh one instead of
        // taking the remove-first branch.
        mFusedLocationClient = null;
    }

    /**
     * When new location is acquired.
     *
     * @param location new location.
     */
    private void onNewLocation(Location location) {
        mLocation = location;
        mLastLocationUpdate = System.currentTimeMillis();
        // Persists every accepted fix before notifying, so the stored last location is already
        // current when the external callback runs.
        AppPreferences.saveLastLocation(location, false);
        Log.i(TAG, String.format("Location acquired (%s).", location.toString()));
        // The constructor's callback must be non-null, because it is called here without a check.
        mExternalCallback.onLocationChange(location);
    }

    /**
     * Creates location request for updates.
     */
    private void createLocationRequest(@NonNull UpdateInterval updateInterval) {
        L.debug(TAG, "Creating location updates. Update interval - " + updateInterval.name());
        mLocationRequest = new LocationRequest();

        // Intervals are in milliseconds. HIGH asks every 5 s at high accuracy, and MEDIUM every 6
        // s but accepts fixes as often as every 5 s. LOW asks every 90 s, with a fastest interval
        // of 45 s, at balanced power.
        switch (updateInterval) {
            case HIGH:
                mLocationRequest.setInterval(HIGH_UPDATE_INTERVAL);
                mLocationRequest.setFastestInterval(HIGH_UPDATE_INTERVAL);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;
            case MEDIUM:
                mLocationRequest.setInterval(MEDIUM_UPDATE_INTERVAL);
                mLocationRequest.setFastestInterval(HIGH_UPDATE_INTERVAL);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;
            case LOW:
                mLocationRequest.setInterval(LOW_UPDATE_INTERVAL);
                mLocationRequest.setFastestInterval(LOW_UPDATE_INTERVAL / 2);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                break;
        }
    }

    public void setUpdateInterval(UpdateInterval interval) {
        // An unchanged interval returns early, so no registration happens again.
        if (mUpdateInterval == interval)
            return;

        mUpdateInterval = interval;
        createLocationRequest(interval);
        // Registers again right away, which also starts updates if they were stopped, provided
        // permissions are held.
        requestLocationUpdates();
    }

    /**
     * A one-off lookup independent of any instance: it neither updates mLocation nor persists the
     * result, and it replies asynchronously through the listener. A null callback makes it return
     * without doing anything.
     */
    public static void getLastKnownLocation(Context context, Callback callback) {
        if (callback == null) {
            L.warn(TAG, "Location callback is null when trying to get location.");
            return;
        }

        if (!hasLocationPermissions(context)) {
            L.error(TAG, "Lost location permissions when getting last known location.");
            callback.onFail();
            return;
        }

        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);

        try {
            client
                    .getLastLocation()
                    .addOnCompleteListener(task -> {
                        // A null task result, as when no fix is cached, is reported through onFail
                        // just like a failed task.
                        if (!task.isSuccessful() || task.getResult() == null) {
                            L.warn(TAG, "Failed to get last kown location.");
                            callback.onFail();
                            return;
                        }

                        Location location = task.getResult();
                        callback.onLocationChange(location);
                    });

        } catch (SecurityException e) {
            L.error(TAG, "Lost location permissions.", e);
            callback.onFail();
        } catch (Exception e) {
            L.error(TAG, "Error while requesting location.", e);
            e.printStackTrace();
            callback.onFail();
        }
    }

    public Location getLocation() {
        return mLocation;
    }

    private static boolean hasLocationPermissions(Context context) {
        return EasyPermissions.hasPermissions(context, Config.requiredLocationPermissions);
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS disabled.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public long getLastLocationUpdateTime() {
        return mLastLocationUpdate;
    }
}

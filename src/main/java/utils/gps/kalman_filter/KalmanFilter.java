/*
 * Smooths incoming Android fixes by feeding latitude, longitude and altitude into three separate
 * Tracker1D objects, then republishes a predicted position every 1500 ms from a main-thread
 * Handler loop. setLocation starts the loop on the first accepted fix, and filter() reposts itself
 * until pause() drops the trackers and the handler. The mLocationPredicted flag is shared between
 * the two paths so that a timer tick and a new measurement do not both advance the trackers.
 */
package utils.gps.kalman_filter;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.caltafen.logger.L;

import java.util.Locale;

public class KalmanFilter {
    public static final String TAG = "KalmanFilter";
    private static final String KALMAN_LOCATION = "KALMAN LOCATION";

    private static final int FILTER_TIME = 1500;
    private static final double TIME_STEP = 1.0;
    private static final double ALTITUDE_NOISE = 10.0;
    private static final double COORDINATE_NOISE = 3.596313778377164e-05;
    private static final double DEG_TO_METER = 111225;
    private static final double METER_TO_DEG = 8.99078444594291e-06;
    private static final int MIN_ACCURACY = 50;
    private Location mLastLocation;
    private Handler mPredictionHandler;
    private Callback mLocationCallback;
    private boolean mLocationPredicted;

    /**
     * Kept as one instance so that removeCallbacks in pause() matches the exact Runnable that was
     * posted.
     */
    private Runnable filterRunnable = this::filter;

    private Tracker1D mLatitudeTracker;
    private Tracker1D mLongitudeTracker;
    private Tracker1D mAltitudeTracker;

    public KalmanFilter(Callback callback) {
        mLocationCallback = callback;
    }

    /**
     * Clearing the trackers makes the next accepted fix reinitialise each axis from its own
     * measurement with zero velocity, and clearing the handler lets setLocation start a new loop.
     */
    public void pause() {
        mLatitudeTracker = null;
        mLongitudeTracker = null;
        mAltitudeTracker = null;
        mLastLocation = null;
        if (mPredictionHandler != null) {
            mPredictionHandler.removeCallbacks(filterRunnable);
        }
        mPredictionHandler = null;

        Log.i(TAG, "Filter paused.");
    }

    /**
     * Function that accepts a new location object and updates all position/velocity trackers accordingly.
     * @param location the new location object.
     */
    public void setLocation(Location location) {

        // A reported accuracy of exactly 50 m is still accepted, while 50.1 m is rejected before
        // any tracker changes.
        if (location.getAccuracy() > MIN_ACCURACY) {
            L.warn(TAG, String.format(Locale.US, "Location accuracy (%f) is too low to make " +
                    "calculations!", location.getAccuracy()));
            return;
        }

        double accuracy = location.getAccuracy();

        // Latitude:
        double meas = location.getLatitude();
        // Converts the metre radius to degrees, for example 20 m * 8.99e-06 gives about 1.8e-04
        // degrees.
        double noise = accuracy * METER_TO_DEG;
        if(mLatitudeTracker == null) {
            mLatitudeTracker = new Tracker1D(TIME_STEP, COORDINATE_NOISE);
            mLatitudeTracker.setState(meas, 0, noise);
        }
        // If filter() already predicted since the last measurement, another predict here would
        // advance the state twice for one interval.
        if(!mLocationPredicted){
            mLatitudeTracker.predict(0);
        }
        mLatitudeTracker.update(meas,noise);

        // Longitude:
        meas = location.getLongitude();
        // Divided by cos(latitude): at 60 degrees, 10 m gives about 1.8e-04 degrees instead of
        // 8.99e-05.
        noise = accuracy*METER_TO_DEG/Math.cos(Math.toRadians(location.getLatitude()));
        if(mLongitudeTracker == null) {
            mLongitudeTracker = new Tracker1D(TIME_STEP, COORDINATE_NOISE);
            mLongitudeTracker.setState(meas, 0, noise);
        }
        if(!mLocationPredicted) {
            mLongitudeTracker.predict(0);
        }
        mLongitudeTracker.update(meas,noise);

        // Altitude:
        if(location.hasAltitude()) {
            meas = location.getAltitude();
            noise = accuracy;
            if(mAltitudeTracker == null) {
                mAltitudeTracker = new Tracker1D(TIME_STEP, ALTITUDE_NOISE);
                mAltitudeTracker.setState(meas, 0, noise);
            }
            if(!mLocationPredicted) {
                mAltitudeTracker.predict(0);
            }
            mAltitudeTracker.update(meas,noise);
        }

        // reset prediction flag
        mLocationPredicted = false;

        // Once a last location exists, fixes whose provider is KALMAN_LOCATION do not replace it,
        // so speed and bearing keep coming from a raw fix.
        if (mLastLocation == null || !location.getProvider().equals(KALMAN_LOCATION)) {
            mLastLocation = new Location(location);
        }

        // The loop starts only when no handler exists, which is on the first accepted fix or after
        // pause().
        if(mPredictionHandler == null) {
            mPredictionHandler = new Handler(Looper.getMainLooper());
            mPredictionHandler.postDelayed(filterRunnable, FILTER_TIME);
        }
    }

    private void filter() {
        try {
            // The altitude tracker is also required, so no output is produced until at least one
            // fix with altitude has arrived.
            if(mLastLocation != null && mLatitudeTracker != null && mLongitudeTracker != null
                    && mAltitudeTracker != null) {
                Location newLocation = new Location(KALMAN_LOCATION);

                // lat
                mLatitudeTracker.predict(0);
                newLocation.setLatitude(mLatitudeTracker.getPosition());

                // lon
                mLongitudeTracker.predict(0);
                newLocation.setLongitude(mLongitudeTracker.getPosition());

                // alt
                if(mLastLocation.hasAltitude()) {
                    mAltitudeTracker.predict(0);
                    newLocation.setAltitude(mAltitudeTracker.getPosition());
                }

                // speed
                if(mLastLocation.hasSpeed()) {
                    newLocation.setSpeed(mLastLocation.getSpeed());
                }

                // bearing
                if(mLastLocation.hasBearing()) {
                    newLocation.setBearing(mLastLocation.getBearing());
                }

                // accuracy
                newLocation.setAccuracy((float) (mLatitudeTracker.getAccuracy() * DEG_TO_METER));
                newLocation.setTime(System.currentTimeMillis());
                newLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                // Predictions whose uncertainty has grown to 50 m or more are computed but not
                // delivered, and a copy is passed so the callback cannot change the stored object.
                if (newLocation.getAccuracy() < MIN_ACCURACY) {
                    mLocationCallback.onLocationFiltered(new Location(newLocation));
                }


                // Marks that the trackers have been advanced, so the next setLocation goes
                // straight to update.
                mLocationPredicted = true;
            }

            // Reposting keeps the loop running; pause() removes the pending post and nulls the handler.
            if(mPredictionHandler != null) {
                mPredictionHandler.postDelayed(filterRunnable, FILTER_TIME);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    public interface Callback {
        void onLocationFiltered(Location location);
    }
}

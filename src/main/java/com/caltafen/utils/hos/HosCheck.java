/*
 * Throttles hours-of-service violation checks. check runs a new HosChecker at most once per
 * 35-second window unless forced, caching its time to violation and the moment it ran.
 * getTimeToViolation runs an unforced check and subtracts the time elapsed since that check, so
 * callers see a countdown that advances between recalculations. The single shared instance is
 * created lazily.
 */
package com.caltafen.utils.hos;

import android.util.Log;

public class HosCheck {

    public static final String TAG = "HosCheck";
    public static final int RECALCULATE_TIME = 35000; // 35 sec
    private static HosCheck mInstance;
    private long mTimeToViolation = 0;
    private long mLastCheck = 0;

    @Deprecated
    public static HosCheck getInstance() {
        if (mInstance == null) {
            mInstance = new HosCheck();
        }
        return mInstance;
    }

    public synchronized void check(boolean forceCheck, boolean background) {
        Log.i(TAG, "Starting HOS check...");
        // mLastCheck starts at 0, so the elapsed time on the first call is the full epoch millis
        // and the check always runs.
        if(timeFromLastCheck() <= RECALCULATE_TIME && !forceCheck ) {
            Log.i(TAG, String.format("HOS checked before %d s, no need to check again.", (System.currentTimeMillis() - mLastCheck) / 1000));
            return;
        }
        HosChecker hosChecker = new HosChecker();
        hosChecker.checkDriverCycleViolations(background);
        mTimeToViolation = hosChecker.timeToViolation();
        mLastCheck = System.currentTimeMillis();
    }

    public long getTimeToViolation() {
        check(false, false);
        // Example: with a cached 600000 and the last check 20000 ms ago, this returns 580000.
        return mTimeToViolation - timeFromLastCheck();
    }

    private long timeFromLastCheck() {
        return System.currentTimeMillis() - mLastCheck;
    }
}

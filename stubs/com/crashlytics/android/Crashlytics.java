// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (own code): nothing is sent
// anywhere; a reported exception is written to the Android log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}

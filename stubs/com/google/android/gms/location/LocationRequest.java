// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (own code):
// the settings of a fused location request, read by FusedLocationProviderClient.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval;
    private long fastestInterval = -1;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** The shortest time between two deliveries; the interval when none was set. */
    public long getFastestInterval() {
        return fastestInterval >= 0 ? fastestInterval : interval;
    }

    public int getPriority() {
        return priority;
    }
}

// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient
// (own code). On a phone Play services fuses the sources; here the client passes on what
// android.location.LocationManager reports from its GPS and network providers (whichever exist),
// so a run under Robolectric can feed positions through ShadowLocationManager. The priority is
// kept but does not change the providers; the fastest interval is the providers' minimum time.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** As with Play services, a callback has at most one registration, whichever client made it. */
    private static final Map<LocationCallback, LocationListener> REGISTRATIONS =
            Collections.synchronizedMap(new IdentityHashMap<LocationCallback, LocationListener>());

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Replaces any earlier registration of the callback. Results arrive on the looper given (or the caller's). */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationManager lm = manager();
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Looper target = looper != null ? looper : Looper.myLooper();
        List<String> available = lm.getAllProviders();
        for (String provider : PROVIDERS) {
            if (available.contains(provider)) {
                lm.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, target);
            }
        }
        REGISTRATIONS.put(callback, listener);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = REGISTRATIONS.remove(callback);
        if (listener != null) {
            manager().removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    /** The newest of the providers' last known locations; a null result when none has one. */
    public Task<Location> getLastLocation() {
        try {
            LocationManager lm = manager();
            List<String> available = lm.getAllProviders();
            Location best = null;
            for (String provider : PROVIDERS) {
                if (!available.contains(provider)) continue;
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}

package com.caltafen.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.caltafen.App;
import com.caltafen.bluetooth.AppPreferences;

import java.util.List;
import java.util.Locale;

/**
 * Location helpers: the cached location (the ELD's when it has one, otherwise the phone's), its
 * address, and the "lat,lon" text form used in preferences and by the ELD.
 */
public class GeoUtils {

    public static final String TAG = "GeoUtils";

    private static final String CACHED_PROVIDER = "cache";
    private static final String ELD_PROVIDER = "eld";

    public interface Callback {
        void onLocation(Pair<Location, String> locationAndAddress);
    }

    /**
     * The last ELD location is preferred; the old-truck login clears it, so the phone's last fix
     * is used there. Both parts are empty (null, "") when nothing is cached.
     */
    public static Pair<Location, String> getCachedLocationAndAddress() {
        Location location = getCachedLocation();
        return new Pair<>(location, getAddress(location));
    }

    /**
     * Asks for the phone's last known location and resolves its address off the UI thread. The
     * callback runs on the main thread, with (null, "") when no location is available.
     */
    public static void getLocationAndAddress(Context context, Callback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        LocationApi.getLastKnownLocation(context, new LocationApi.Callback() {
            @Override
            public void onLocationChange(Location location) {
                new Thread(() -> {
                    String address = getAddress(location);
                    mainHandler.post(() -> callback.onLocation(new Pair<>(location, address)));
                }).start();
            }

            @Override
            public void onFail() {
                mainHandler.post(() -> callback.onLocation(new Pair<>(null, "")));
            }
        });
    }

    /**
     * Coordinates of the cached location for an ELD event: two decimals (conventional precision)
     * or one decimal (reduced precision, e.g. personal conveyance). Empty when nothing is cached.
     */
    public static String getCachedLocationWithPrecision(boolean conventionalPrecision) {
        Location location = getCachedLocation();
        if (location == null) {
            return "";
        }
        String format = conventionalPrecision ? "%.2f,%.2f" : "%.1f,%.1f";
        return String.format(Locale.US, format, location.getLatitude(), location.getLongitude());
    }

    /**
     * "lat,lon", or "" for null, so saving null clears the stored location.
     */
    public static String locationToString(Location location) {
        if (location == null) {
            return "";
        }
        return location.getLatitude() + "," + location.getLongitude();
    }

    /**
     * Reads the locationToString form back. Empty or unreadable text gives null.
     */
    public static Location stringToLocation(String text) {
        return parseCoordinates(text, CACHED_PROVIDER);
    }

    /**
     * The ELD reports its position as "lat,lon" in decimal degrees. A device without a fix reports
     * 0,0, which is treated as no location, like empty or unreadable text.
     */
    public static Location eldCoordinatesToLocation(String coordinates) {
        Location location = parseCoordinates(coordinates, ELD_PROVIDER);
        if (location != null && location.getLatitude() == 0 && location.getLongitude() == 0) {
            return null;
        }
        return location;
    }

    private static Location getCachedLocation() {
        Location location = AppPreferences.getLastLocation(true);
        if (location == null) {
            location = AppPreferences.getLastLocation(false);
        }
        return location;
    }

    private static Location parseCoordinates(String text, String provider) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            Location location = new Location(provider);
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            return location;
        } catch (NumberFormatException e) {
            Log.w(TAG, "Can't read coordinates: " + text);
            return null;
        }
    }

    /**
     * The first address line from the Geocoder. Without a geocoder, network or result, the
     * coordinates themselves are the address. Null gives "".
     */
    private static String getAddress(Location location) {
        if (location == null) {
            return "";
        }
        if (Geocoder.isPresent()) {
            try {
                Geocoder geocoder = new Geocoder(App.getContext(), Locale.US);
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                    return addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                Log.w(TAG, "Geocoder failed: " + e.getMessage());
            }
        }
        return String.format(Locale.US, "%.5f, %.5f", location.getLatitude(), location.getLongitude());
    }
}

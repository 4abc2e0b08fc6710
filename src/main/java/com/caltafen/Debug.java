package com.caltafen;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.caltafen.network.api.responses.Driver;

/**
 * Remote debugging switch, turned on or off by the server (login response and push). The flag and
 * the user the debug data belongs to are kept in the default SharedPreferences, so
 * Preferences.clear() also resets them.
 */
public class Debug {

    private static final String KEY_DEBUG_ENABLED = "debug_enabled";
    private static final String KEY_DEBUG_USER_ID = "debug_user_id";
    private static final String KEY_DEBUG_USER_NAME = "debug_user_name";
    private static final String KEY_DEBUG_USER_EMAIL = "debug_user_email";

    public static boolean isEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean(KEY_DEBUG_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        sp.edit().putBoolean(KEY_DEBUG_ENABLED, enabled).apply();
    }

    public static void setUserInfo(Driver driver) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        sp.edit()
                .putInt(KEY_DEBUG_USER_ID, driver.getId())
                .putString(KEY_DEBUG_USER_NAME, driver.getName())
                .putString(KEY_DEBUG_USER_EMAIL, driver.getEmail())
                .apply();
    }

    public static void clearUserInfo() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        sp.edit()
                .remove(KEY_DEBUG_USER_ID)
                .remove(KEY_DEBUG_USER_NAME)
                .remove(KEY_DEBUG_USER_EMAIL)
                .apply();
    }
}

/*
 * Holds constants shared across the app and the enums that map the string codes used in storage
 * and messages to typed values. Each enum's getEnum scans values() in order and returns a fallback
 * constant (NONE, or NOFAILURES for defects) for an unknown or null code, so callers never receive
 * null.
 */
package com.caltafen;

import android.Manifest;
import android.os.Environment;

/**
 * Application wide constants and enums.
 */
public class Config {

    /** Speeds at or below this (km/h) are treated as standing still. */
    public static final int MINIMAL_SPEED_KPH = 5;

    /**
     * Both paths end with a slash so a file name can be appended directly; the two differ only in
     * getPath versus getAbsolutePath, and both are read once, when the class loads.
     */
    public static final String SIGNATURES_FOLDER =
            Environment.getExternalStorageDirectory().getPath() + "/.eld_signatures/";

    public static final String SIGNATURES_FOLDER_ABSOLUTE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/.eld_signatures/";

    /**
     * Both fine and coarse are listed, and LoginActivity checks and requests them as one set.
     */
    public static final String[] requiredLocationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Duty statuses, their ELD event codes and names.
     */
    public enum DutyStatus {
        /**
         * The id is the ELD event code, value is the stored code and name is for display; getEnum
         * matches only value, so "Off Duty" or "1" map to NONE.
         */
        OFF(1, "OFF", "Off Duty"),
        SB(2, "SB", "Sleeper Berth"),
        D(3, "D", "Driving"),
        ON(4, "ON", "On Duty"),
        CYCLE_CHANGE(5, "CYCLE_CHANGE", "Cycle Change"),
        NONE(0, "NONE", "None");

        private final int id;
        private final String value;
        private final String name;

        DutyStatus(int id, String value, String name) {
            this.id = id;
            this.value = value;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * CYCLE_CHANGE and NONE are neither off nor work statuses: both predicates return false
         * for them.
         */
        public boolean isOffStatus() {
            return this == OFF || this == SB;
        }

        public boolean isWorkStatus() {
            return this == D || this == ON;
        }

        /**
         * The match is exact and case-sensitive, so "off" gives NONE, not OFF.
         */
        public static DutyStatus getEnum(String value) {
            for (DutyStatus status : values()) {
                if (status.value.equals(value)) {
                    return status;
                }
            }
            return NONE;
        }
    }

    /**
     * Special driving categories: personal conveyance and yard move.
     */
    public enum MovementMode {
        NONE("NONE"),
        YARD_MOVE("YM"),
        PERSONAl_CONVEYANCE("PC");

        private final String value;

        MovementMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches the short code, so "PC" gives PERSONAl_CONVEYANCE and an unknown or null code
         * gives NONE.
         */
        public static MovementMode getEnum(String value) {
            for (MovementMode mode : values()) {
                if (mode.value.equals(value)) {
                    return mode;
                }
            }
            return NONE;
        }
    }

    /**
     * State of the defects found during a DVIR.
     */
    public enum DvirDefectsStatus {
        NOFAILURES("no_failures"),
        TOBECORRECTED("to_be_corrected"),
        SOLVED("solved");

        private final String value;

        DvirDefectsStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * An unknown or null code falls back to NOFAILURES, so an unrecognised status reads as no
         * defects.
         */
        public static DvirDefectsStatus getEnum(String value) {
            for (DvirDefectsStatus status : values()) {
                if (status.value.equals(value)) {
                    return status;
                }
            }
            return NOFAILURES;
        }
    }

    /**
     * Push message types, as sent in the "type" field.
     */
    public enum Push {
        SWITCH_DEBUG("switch_debug"),
        ELD_DATA("eld_data"),
        LOG_EDIT("log_edit"),
        LOG_DELETE("log_delete"),
        FORCE_LOGOUT("force_logout"),
        UPDATE_INITIAL_DATA("update_initial_data"),
        NONE("NONE");

        private final String value;

        Push(String value) {
            this.value = value;
        }

        /**
         * Unlike the other lookups this one ignores case, so "FORCE_LOGOUT" matches force_logout,
         * and "none" gives NONE.
         */
        public static Push getEnum(String value) {
            for (Push push : values()) {
                if (push.value.equalsIgnoreCase(value)) {
                    return push;
                }
            }
            return NONE;
        }
    }
}

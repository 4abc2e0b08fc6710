/*
 * Converts whole-number distances between stored and displayed form. Values are saved in
 * kilometres and shown in miles when the system is imperial; for metric or none they pass through
 * unchanged.
 */
package com.caltafen;

public class Units {

    public static final double KM_TO_MILES_RATE = 0.62137119223733;

    public enum UnitSystem {
        NONE("", ""),
        IMPERIAL("imperial", "mi"),
        METRIC("metric", "km");

        private final String name;
        private final String unit;

        UnitSystem(String value, String unit) {
            this.name = value;
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        public String getName() {
            return name;
        }

        /**
         * Matches on the lowercase name string, not the constant name; unknown or null input
         * yields NONE.
         */
        public static UnitSystem getEnum(String name) {
            for(UnitSystem unit : values()) {
                if(unit.getName().equals(name)) {
                    return unit;
                }
            }
            return NONE;
        }
    }

    public static long getForSaving(long value, UnitSystem unitSystem) {
        long result = value;
        if (unitSystem == UnitSystem.IMPERIAL) {
            // Example: 100 miles becomes 100 / 0.62137 ≈ 160.93, rounded to 161.
            result = Math.round(value / KM_TO_MILES_RATE);
        }
        return result;
    }

    public static long getForViewing(long value, UnitSystem unitSystem) {
        long result = value;
        if (unitSystem == UnitSystem.IMPERIAL) {
            // Example: 161 km becomes 161 × 0.62137 ≈ 100.04, rounded to 100, so a round trip may
            // shift by one unit.
            result = Math.round(value * KM_TO_MILES_RATE);
        }
        return result;
    }
}

/*
 * Declares the operations a Bluetooth connection type offers, plus the BtType enum that tags a
 * connection as none, classic BR/EDR or LE with a numeric code and a display name.
 */
package com.caltafen.bluetooth;

/**
 * Provides methods for BT connection & disconnection
 */
public interface BtProvider {
    void connect();
    void disconnect();
    void closeConnection();
    BtType getType();
    int reconnectTimeout();

    enum BtType {
        NONE(0, ""),
        SPP(1, "BR/EDR"),
        LE(2, "LE");

        private String name;
        private int value;

        BtType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Maps a stored code back to its type and falls back to NONE for unknown codes, e.g. 2
         * gives LE and 7 gives NONE.
         */
        public static BtType getEnum(int value) {
            for (BtType v : values()) {
                if (v.getValue() == value) {
                    return v;
                }
            }
            return NONE;
        }
    }
}

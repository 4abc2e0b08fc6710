package com.caltafen.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Supported ELD devices, recognised by their Bluetooth name: "ELD" followed by the device serial,
 * e.g. "ELD-359632101234567" has the serial "359632101234567". The ELD talks JSON over SPP and the
 * same data over LE characteristics, so both connection types are tried.
 */
public enum Device {
    UNKOWN(null, BtProvider.BtType.SPP, BtProvider.BtType.LE),
    ELD(Pattern.compile("^ELD[-_ ]?([0-9A-Z]+)$"), BtProvider.BtType.SPP, BtProvider.BtType.LE);

    /**
     * Name pattern; group 1 is the serial. UNKOWN has none.
     */
    private final Pattern namePattern;
    public final BtProvider.BtType[] connectionTypes;

    Device(Pattern namePattern, BtProvider.BtType... connectionTypes) {
        this.namePattern = namePattern;
        this.connectionTypes = connectionTypes;
    }

    public static Device getType(BluetoothDevice device) {
        return getType(device != null ? device.getName() : null);
    }

    private static Device getType(String name) {
        if (name != null) {
            for (Device type : values()) {
                if (type.namePattern != null && type.namePattern.matcher(normalize(name)).matches()) {
                    return type;
                }
            }
        }
        return UNKOWN;
    }

    /**
     * The serial part of a supported device name. Any other name is returned unchanged, and null
     * gives "".
     */
    public static String getSerial(String name) {
        if (name == null) {
            return "";
        }
        Device type = getType(name);
        if (type != UNKOWN) {
            Matcher matcher = type.namePattern.matcher(normalize(name));
            if (matcher.matches()) {
                return matcher.group(1);
            }
        }
        return name;
    }

    public static boolean isSupportedDevice(BluetoothDevice device) {
        return getType(device) != UNKOWN;
    }

    private static String normalize(String name) {
        return name.trim().toUpperCase(Locale.US);
    }
}

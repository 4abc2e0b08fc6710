/*
 * Wraps a Bluetooth connection state and turns it into a localized label through the caller's
 * Context.
 */
package com.caltafen.events;

import android.content.Context;

import com.caltafen.R;

public class BTStatus {

    private Status status;

    public enum Status {CONNECTED, CONNECTING, DISCONNECTED, DISCOVERING}

    public BTStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public String getStatusText(Context context) {
        // A null status returns an empty string before the switch, because switching on a null
        // enum throws NullPointerException.
        if (status == null) return "";
        switch (status) {
            case CONNECTED:
                return context.getString(R.string.bt_connected);
            case CONNECTING:
                return context.getString(R.string.bt_connecting);
            case DISCONNECTED:
                return context.getString(R.string.bt_disconnected);
            case DISCOVERING:
                return context.getString(R.string.bt_discovering);
        }
        // Reached only by an enum constant that has no case; all four current constants have one.
        return "";
    }
}

/*
 * Event carrying one package-private flag that tells whether a connection is available.
 */
package com.caltafen.events;

public class ConnectionEvent {

    boolean connectionAvailable;

    public ConnectionEvent(boolean connectionAvailable) {
        this.connectionAvailable = connectionAvailable;
    }

    public boolean isConnectionAvailable() {
        return connectionAvailable;
    }
}

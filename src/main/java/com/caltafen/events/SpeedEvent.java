/*
 * Event carrying an integer speed and a gps flag, both set once in the constructor.
 */
package com.caltafen.events;

public class SpeedEvent {
    private int speed;
    private boolean gps;

    public SpeedEvent(int speed, boolean gps) {
        this.speed = speed;
        this.gps = gps;
    }

    public int getSpeed() {
        return speed;
    }

    public boolean isGps() {
        return gps;
    }
}

/*
 * Marker event with no data, having only an empty constructor.
 */
package com.caltafen.events;

public class ForceLogoutEvent {
    public ForceLogoutEvent() {
    }
}

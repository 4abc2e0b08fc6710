/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.caltafen.events;

public class BtRestartEvent {
}

/*
 * Integer codes 1 to 4 marking an event record active, or inactive and why.
 */
package com.caltafen.eld_data;

public class EventRecordStatus {
    public final static int ACTIVE = 1;
    public final static int INACTIVE_CHANGED = 2;
    public final static int INACTIVE_CHANGE_REQUESTED = 3;
    public final static int INACTIVE_CHANGE_REJECTED = 4;
}

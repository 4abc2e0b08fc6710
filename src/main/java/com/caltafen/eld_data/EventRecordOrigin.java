/*
 * Integer codes 1 to 4 for what produced an event record.
 */
package com.caltafen.eld_data;

public class EventRecordOrigin {
    public final static int ELD = 1;
    public final static int DRIVER = 2;
    public final static int NON_DRIVER = 3;
    public final static int FROM_UNIDENTIFIED_DRIVER = 4;
}

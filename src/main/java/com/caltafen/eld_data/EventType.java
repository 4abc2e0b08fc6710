/*
 * Integer event type codes 1 to 7. EventGenerator passes them to setEventType, and EventCode
 * groups its codes under these numbers.
 */
package com.caltafen.eld_data;

public class EventType {
    public final static int DRIVER_DUTY_STATUS_CHANGE = 1;
    public final static int INTERMEDIATE_LOG = 2;
    public final static int CHANGE_OF_PC_YM_MODES = 3;
    public final static int DRIVER_CERTIFICATION_OF_RECORDS = 4;
    public final static int DRIVER_LOGIN_LOGOUT = 5;
    public final static int CMW_POWER_UP_DOWN = 6;
    public final static int MALFUNCTION_OR_DATA_DIAGNOSTICS = 7;
}

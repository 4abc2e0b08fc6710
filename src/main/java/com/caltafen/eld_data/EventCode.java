package com.caltafen.eld_data;

/**
 * A code only has meaning together with its event type, which is why the same numbers repeat
 * across types.
 */
public class EventCode {

    // Event code for event type 1 - Driver's Duty Status change
    public final static int OFF_DUTY = 1; // Off Duty
    public final static int SLEEPER_BERTH = 2;
    public final static int DRIVING = 3;
    public final static int ON_DUTY_NOT_DRIVING = 4;

    // Event code for event type 2 - Intermediate Log
    public final static int INTERMEDIATE_LOG_CONVENTIONAL_PRECISION = 1;
    public final static int INTERMEDIATE_LOG_REDUCED_PRECISION = 2;

    // Event code for event type 3 - Change of PC and YM modes
    public final static int CMV_PERSONAL_USE = 1;
    public final static int CMV_YARD_MOVES = 2;
    public final static int CMV_CLEARED = 3;

    // Event code for event type 4 - Driver's Certification/Recertification of RODS
    public final static int CERTIFICATION_FIRST = 1;
    /**
     * Has the same value as CERTIFICATION_FIRST, so certification and recertification both use
     * code 1.
     */
    public final static int CERTIFICATION_N = 1;

    // Event code for event type 5 - Driver's Login/Logout
    public final static int AUTH_LOGIN = 1;
    public final static int AUTH_LOGOUT = 2;

    // Event code for event type 6 - CMV's Power Up/Power Down
    public final static int ENGINE_UP_CONVENTIONAL_PRECISION = 1;
    public final static int ENGINE_UP_REDUCED_PRECISION = 2;
    public final static int ENGINE_DOWN_CONVENTIONAL_PRECISION = 3;
    public final static int ENGINE_DOWN_REDUCED_PRECISION = 4;


    // Event code for event type 7 - Malfunction or Data Diagnostics Events
    public final static int ELD_MALFUNCTION_LOGGED = 1;
    public final static int ELD_MALFUNCTION_CLEARED = 2;
    public final static int ELD_DIAGNOSTIC_LOGGED = 3;
    public final static int ELD_DIAGNOSTIC_CLEARED = 4;
}

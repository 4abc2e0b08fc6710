/*
 * Event holding a DrivingState. The enum maps each state to a fixed int from 0 to 4, and getEnum
 * maps ints back to states.
 */
package com.caltafen.events;

public class DrivingEvent {

    private DrivingState mDrivingState;

    public DrivingEvent(DrivingState drivingState) {
        mDrivingState = drivingState;
    }

    public DrivingState getDrivingState() {
        return mDrivingState;
    }

    public enum DrivingState {
        NOT_DRIVING(0),
        DRIVING(1),
        STOPPED(2),
        STATIONARY(3),
        CANCEL_STATIONARY(4);

        private final int value;

        DrivingState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over values(). Example: getEnum(2) returns STOPPED, while getEnum(9) matches
         * nothing and falls through to the default.
         */
        public static DrivingState getEnum(int value) {
            for (DrivingState state : DrivingState.values()) {
                if (state.getValue() == value) {
                    return state;
                }
            }
            // If the input value is not valid, return the default value (NOT_DRIVING)
            return NOT_DRIVING;
        }

    }
}

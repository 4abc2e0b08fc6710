/*
 * Event pairing the violation timers and the recap from an HOS check, so subscribers get both
 * together. Neither value is checked for null.
 */
package com.caltafen.events;

import com.caltafen.utils.hos.ViolationTimers;
import com.caltafen.utils.hos.recap.Recap;

public class HosCheckedEvent {
    private ViolationTimers timers;
    private Recap recap;

    public HosCheckedEvent(ViolationTimers timers, Recap recap) {
        this.timers = timers;
        this.recap = recap;
    }

    public ViolationTimers getTimers() {
        return timers;
    }

    public Recap getRecap() {
        return recap;
    }
}

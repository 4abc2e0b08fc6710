/*
 * doesApply ignores its arguments and returns true for every input.
 */
package com.caltafen.utils.hos.canada;

import com.caltafen.db.StatusEvent;

import java.util.List;

import org.joda.time.DateTime;

public class DeferralRule {

    public boolean doesApply(List<StatusEvent> events, DateTime planDate) {
        return true;
    }
}

/*
 * Holds a string resource id that getText resolves with the given Context.
 */
package com.caltafen.events;

import android.content.Context;

public class ToastEvent {

    private int stringId;

    public ToastEvent(int stringId) {
        this.stringId = stringId;
    }

    public String getText(Context context) {
        return context.getString(stringId);
    }
}

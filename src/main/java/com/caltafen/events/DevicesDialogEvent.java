/*
 * Event carrying a single flag, read back through isShowButton.
 */
package com.caltafen.events;

public class DevicesDialogEvent {

    boolean showButton;

    public DevicesDialogEvent(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowButton() {
        return showButton;
    }
}

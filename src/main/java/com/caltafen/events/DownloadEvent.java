package com.caltafen.events;

public class DownloadEvent {

    private boolean background; // Download triggered by background service or by user action

    /**
     * False means the download was started by a user action.
     */
    public DownloadEvent(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}

/*
 * Event telling whether a progress indicator should show, with optional text. The one-argument
 * constructor sets the text to empty rather than null.
 */
package com.caltafen.events;

public class ProgressEvent {

    private boolean show;
    private String text;

    public ProgressEvent(boolean show) {
        this.show = show;
        text = "";
    }

    public ProgressEvent(boolean show, String text) {
        this.show = show;
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public String getText() {
        return text;
    }
}

/*
 * Event reporting whether a login succeeded, with a loggedWithY2K flag. The one-argument
 * constructor leaves that flag false.
 */
package com.caltafen.events;

public class LoginEvent {
    private boolean success;
    private boolean loggedWithY2K;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public LoginEvent(boolean success, boolean loggedWithY2K) {
        this.success = success;
        this.loggedWithY2K = loggedWithY2K;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isLoggedWithY2K() {
        return loggedWithY2K;
    }
}

/*
 * Event carrying an API error message, which is given directly, looked up from a string resource
 * id, or empty by default.
 */
package com.caltafen.events;

import com.caltafen.App;

public class ApiErrorEvent {

    public String message = "";

    public ApiErrorEvent() {
    }

    public ApiErrorEvent(String message) {
        this.message = message;
    }

    public ApiErrorEvent(int id) {
        message = App.getStr(id);
    }

    public String getMessage() {
        return message;
    }
}

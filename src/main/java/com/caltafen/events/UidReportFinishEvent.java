package com.caltafen.events;

/**
 * Event that means that UID report creation has been finished.
 */

public class UidReportFinishEvent {
}

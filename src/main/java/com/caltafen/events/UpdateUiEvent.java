package com.caltafen.events;

/**
 * Event that triggers a UI update.
 */

public class UpdateUiEvent {
}

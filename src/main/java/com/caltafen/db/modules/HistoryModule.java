/*
 * Declares the Realm module for the history schema: DayLogHistory plus the StatusEvent class it
 * shares with AppModule.
 */
package com.caltafen.db.modules;

import com.caltafen.db.StatusEvent;
import com.caltafen.db.history.DayLogHistory;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {DayLogHistory.class,
        StatusEvent.class})
public class HistoryModule {
}

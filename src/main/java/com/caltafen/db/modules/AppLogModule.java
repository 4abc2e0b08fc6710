/*
 * Declares a Realm module that limits a schema to the AppLog and Metric classes.
 */
package com.caltafen.db.modules;

import com.caltafen.db.driving_data.Metric;
import com.caltafen.logger.AppLog;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        AppLog.class,
        Metric.class
})
public class AppLogModule {
}

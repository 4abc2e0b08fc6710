/*
 * Declares the Realm module for the main app schema. It covers day logs, their updates, forms,
 * violations, status events and event history, DVIRs with their vehicle and trailer inspections
 * and defects, and driver, company, vehicle, timezone, terminal and DOT inspection data. A Realm
 * configuration built from this module can store only the listed classes, so a new persisted model
 * for that Realm has to be added to this list.
 */
package com.caltafen.db.modules;

import com.caltafen.db.DayLog;
import com.caltafen.db.DayLogUpdate;
import com.caltafen.db.Dvir;
import com.caltafen.db.Form;
import com.caltafen.db.HosViolation;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.StatusEventHistory;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.TrailerInspection;
import com.caltafen.db.VehicleDefect;
import com.caltafen.db.VehicleInspection;
import com.caltafen.logger.Critical;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Company;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.dot.DotInspection;

import io.realm.annotations.RealmModule;

/**
 * StatusEvent is also listed in HistoryModule, so the same class can be stored in both the main
 * and the history Realm.
 */
@RealmModule(classes = {DayLog.class,
        DayLogUpdate.class,
        Dvir.class,
        Form.class,
        HosViolation.class,
        StatusEvent.class,
        StatusEventHistory.class,
        TrailerDefect.class,
        TrailerInspection.class,
        VehicleDefect.class,
        VehicleInspection.class,
        Critical.class,
        Company.class,
        Vehicle.class,
        Timezone.class,
        HomeTerminal.class,
        Driver.class,
        DotInspection.class,
        TrailerDvir.class
})
public class AppModule {
}

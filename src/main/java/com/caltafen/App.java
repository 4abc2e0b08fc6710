/*
 * Sets up the state the rest of the app reads through static getters: it keeps the Application
 * instance for context and string lookups, builds three Realm configurations (default, logs,
 * history), and sets the driver's home-terminal offset as the Joda default zone. It also registers
 * the two runtime broadcast receivers and subscribes itself to EventBus, so force-logout and
 * Bluetooth-restart events are handled with no screen open. Every getter returns a value set in
 * onCreate, so each is null, or throws, if called before it runs.
 */
package com.caltafen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.annotation.StringRes;

import com.caltafen.activity.LoginActivity;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.db.migrations.AppMigration;
import com.caltafen.db.migrations.HistoryMigration;
import com.caltafen.db.migrations.LogsMigration;
import com.caltafen.db.modules.AppLogModule;
import com.caltafen.db.modules.AppModule;
import com.caltafen.db.modules.HistoryModule;
import com.caltafen.events.BtRestartEvent;
import com.caltafen.events.ForceLogoutEvent;
import com.caltafen.receivers.DrivingChangesReceiver;
import com.caltafen.receivers.NetworkChangeReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTimeZone;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application: holds the context and the Realm configurations, and handles the events that
 * must be taken whatever screen is open.
 */
public class App extends Application {

    /**
     * Set first in onCreate; getContext returns null and getStr throws NullPointerException if
     * either runs before that.
     */
    private static App instance;

    /**
     * Each extra file has its own name, module and migration, so its schema version moves
     * independently of the default Realm and of the other file.
     */
    private static RealmConfiguration logsConfig;
    private static RealmConfiguration historyConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Realm.init must run before any RealmConfiguration.Builder is created, so these steps
        // must keep this order.
        Realm.init(this);
        // The default Realm has no explicit name and holds only the classes of AppModule.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .modules(new AppModule())
                .schemaVersion(AppMigration.SCHEMA_VERSION)
                .migration(new AppMigration())
                .build());
        logsConfig = new RealmConfiguration.Builder()
                .name("logs.realm")
                .modules(new AppLogModule())
                .schemaVersion(LogsMigration.SCHEMA_VERSION)
                .migration(new LogsMigration())
                .build();
        historyConfig = new RealmConfiguration.Builder()
                .name("history.realm")
                .modules(new HistoryModule())
                .schemaVersion(HistoryMigration.SCHEMA_VERSION)
                .migration(new HistoryMigration())
                .build();

        // Only a logged-in driver has a home terminal. The offset is in whole hours and fixed, so
        // an offset of -5 makes every default Joda time UTC-05:00 all year, with no
        // daylight-saving shift.
        if (Preferences.isDriverLoggedIn()) {
            DateTimeZone.setDefault(DateTimeZone.forOffsetHours(
                    Preferences.getDriver().getHomeTerminal().getTimezone().getOffset()));
        }

        // Connectivity and the stationary notification's actions are implicit broadcasts,
        // which reach only receivers registered at run time.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // One filter with three actions lets a single receiver instance handle every notification
        // button.
        IntentFilter drivingFilter = new IntentFilter(DrivingChangesReceiver.CHANGE_STATUS);
        drivingFilter.addAction(DrivingChangesReceiver.CONTINUE_DRIVING);
        drivingFilter.addAction(DrivingChangesReceiver.END_DRIVING);
        registerReceiver(new DrivingChangesReceiver(), drivingFilter);
        // Registered once for the life of the process, so the two handlers below run whatever
        // activity is or isn't started.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceLogout(ForceLogoutEvent event) {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required to start an activity from the application context; CLEAR_TASK drops
        // every activity in the task, so back cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtRestart(BtRestartEvent event) {
        // Old trucks run on GPS only.
        if (Preferences.isOldTruck())
            return;
        // Stopping comes first so the reconnect below starts a fresh service.
        BtManager.stopBTService(this);
        // The service handles "stop" on this thread later; the new connection waits for it, or
        // the still-running service would make establishConnection skip the start.
        new Handler().postDelayed(() -> BtManager.establishConnection(this), 1000L);
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Resolves against the application's resources, so it follows the app locale rather than any
     * activity's configuration.
     */
    public static String getStr(@StringRes int resId) {
        return instance.getString(resId);
    }

    public static RealmConfiguration getLogsConfig() {
        return logsConfig;
    }

    public static RealmConfiguration getHistoryConfig() {
        return historyConfig;
    }
}

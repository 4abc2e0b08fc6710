/*
 * Logging facade: each call writes to Android logcat and also builds an AppLog row that
 * AppLogRepository saves to the logs Realm. The levels map to logcat priorities, with CRITICAL
 * also logged at error priority and told apart only by its stored value of 500. Overloads that
 * take an exception store only its message, without the stack trace.
 */
package com.caltafen.logger;

import android.util.Log;

public class L {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        // Calls without an exception store an empty string in the exception field.
        save(tag, message, "", LogLevel.DEBUG);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        save(tag, message, "", LogLevel.INFO);
    }

    public static void info(String tag, String message, Exception e) {
        Log.i(tag, message);
        // getMessage may return null, in which case the row's exception field is null rather than
        // empty.
        save(tag, message, e.getMessage(), LogLevel.INFO);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
        save(tag, message, "", LogLevel.WARNING);
    }

    public static void warn(String tag, String message, Exception e) {
        Log.w(tag, message);
        save(tag, message, e.getMessage(), LogLevel.WARNING);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
        save(tag, message, "", LogLevel.ERROR);
    }

    public static void error(String tag, String message, Exception e) {
        Log.e(tag, message);
        save(tag, message, e.getMessage(), LogLevel.ERROR);
    }

    public static void critical(String tag, String message) {
        // Logcat sees this exactly like error; only the persisted row carries the CRITICAL level.
        Log.e(tag, message);
        save(tag, message, "", LogLevel.CRITICAL);
    }

    public static void critical(String tag, String message, Exception e) {
        Log.e(tag, message);
        save(tag, message, e.getMessage(), LogLevel.CRITICAL);
    }

    /**
     * Constructing the row reads Info and the paired device, then the repository queues the write
     * on the main thread.
     */
    private static void save(String tag, String message, String exception, LogLevel level) {
        AppLog row = new AppLog(tag, message, exception, level);
        AppLogRepository.save(row);
    }

    /**
     * Values rise by 100 per level from 100 to 500, and the int value is what AppLog stores.
     */
    public enum LogLevel {
        DEBUG(100),
        INFO(200),
        WARNING(300),
        ERROR(400),
        CRITICAL(500);

        private final int value;

        LogLevel(int logLevel) {
            this.value = logLevel;
        }

        public int getValue() {
            return value;
        }
    }
}

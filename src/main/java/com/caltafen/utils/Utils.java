/*
 * Stateless static helpers: dp to pixel conversion, Joda date formatting and comparison, summing
 * event durations, speed unit conversion, device and system queries through Android services, ID
 * generation and small UI effects. Several build on each other: the formatDate overloads feed
 * getDayName, getDate and isSameDate, minutesBetween truncates with getTimestamp, and
 * convertMStoMPH goes through convertKMHtoMPH. Methods that call App.getContext() need the
 * application context to be available.
 */
package com.caltafen.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.caltafen.App;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.db.StatusEvent;
import com.google.firebase.iid.FirebaseInstanceId;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class Utils {

    public static final String TAG = "Utils";

    public static final String LOGIN = "login";

    /**
     * Scales by densityDpi over the 160 dpi baseline: 10 dp at 480 dpi gives 30 px. Uses system
     * resources, not the app's.
     */
    public static int convertDpToPixel(float dp){
        return Math.round(dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static String getDayName(DateTime dateTime) {
        // "EEEE" prints the full weekday name in the default locale.
        return formatDate(dateTime, "EEEE");
    }

    public static String formatDate(long milliseconds, String pattern) {
        // The millis are read in the default time zone.
        DateTime time = new DateTime(milliseconds);
        return formatDate(time, pattern);
    }

    public static String formatDate(DateTime dateTime, String pattern) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        return formatter.print(dateTime);
    }

    public static String getDate(DateTime date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Compares local calendar dates as strings, each DateTime in its own zone, so two instants in
     * different zones match by local date, not by instant.
     */
    public static boolean isSameDate(DateTime date1, DateTime date2) {
        return getDate(date1).equals(getDate(date2));
    }

    /**
     * Input is minutes: 135 gives "2 h 15 min". A zero hour field is left out, and hours are not
     * rolled into days, so 1500 gives "25 h".
     */
    public static String formatDuration(int duration) {
        // duration in minutes
        duration = duration * 60 * 1000; // ms

        Duration interval = new Duration(duration);
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .appendHours()
                .appendSuffix(" h ")
                .appendMinutes()
                .appendSuffix(" min")
                .toFormatter();

        return formatter.print(interval.toPeriod());
    }

    /**
     * The absolute value makes -75 print like 75, as "01:15"; zero fields still print, so 0 gives
     * "00:00".
     */
    public static String formatDurationShort(int duration) {
        // duration in minutes
        duration = Math.abs(duration);
        duration = duration * 60 * 1000; // ms

        Duration interval = new Duration(duration);
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendLiteral(":")
                .appendMinutes()
                .toFormatter();

        return formatter.print(interval.toPeriod());
    }

    public static long getServerTime(long timeInMillis) {
        // Converts to whole seconds, truncating: 1999 gives 1.
        return timeInMillis / 1000L;
    }

    public static DateTime getTimestamp(DateTime dateTime) {
        // Truncates to the start of the minute.
        return dateTime.withSecondOfMinute(0).withMillisOfSecond(0);
    }

    /**
     * Adds getDuration only for events whose status counts as work; a null list gives 0.
     */
    public static int calculateWorkingDuration(List<StatusEvent> events) {
        int duration = 0;
        if (events != null) {
            Iterator<StatusEvent> eventIterator = events.iterator();

            while (eventIterator.hasNext()) {
                StatusEvent event = eventIterator.next();
                if (event.getDutyStatus().isWorkStatus()) {
                    duration += event.getDuration();
                }
            }
        }
        return duration;
    }

    /**
     * Same sum as calculateWorkingDuration but over every event regardless of status.
     */
    public static int calculateDuration(List<StatusEvent> events) {
        int duration = 0;
        if (events != null) {
            Iterator<StatusEvent> eventIterator = events.iterator();

            while (eventIterator.hasNext()) {
                StatusEvent event = eventIterator.next();
                duration += event.getDuration();
            }
        }
        return duration;
    }

    /**
     * Both times are cut to the minute first, so 10:00:59 to 10:01:00 counts as 1 minute; the
     * absolute value makes argument order irrelevant.
     */
    public static int minutesBetween(DateTime dateTime1, DateTime dateTime2) {
        // Drop all seconds from dateTime
        dateTime1 = Utils.getTimestamp(dateTime1);
        dateTime2 = Utils.getTimestamp(dateTime2);

        Minutes minutes = Minutes.minutesBetween(dateTime1, dateTime2);
        return Math.abs(minutes.getMinutes());
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE));

        // No connectivity service, or no active connected network, means no network.
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Stays true unless a foreground process lists this app's package.
     */
    public static boolean isAppBackground(final Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    public static int daysBetween(long date1, long date2) {
        // The millis are read in the default time zone before counting days.
        return daysBetween(new DateTime(date1), new DateTime(date2));
    }

    /**
     * Counts calendar-day boundaries, not 24-hour spans: 23:00 to 01:00 the next day gives 1, and
     * an earlier date2 gives a negative count.
     */
    public static int daysBetween(DateTime date1, DateTime date2) {

        DateTime onlyDate1 = date1.withTimeAtStartOfDay();
        DateTime onlyDate2 = date2.withTimeAtStartOfDay();

        return Days.daysBetween(onlyDate1, onlyDate2).getDays();
    }

    /**
     * Truncates toward zero: 100 km/h gives 62.
     */
    public static int convertKMHtoMPH(double kmh) {
        double milesPerKm = 0.621371;

        return (int) (kmh * milesPerKm);
    }

    /**
     * Truncates toward zero: 60 mph gives 96.
     */
    public static int convertMPHtoKPH(double mph) {
        double kmPerMile = 1.60934;

        return (int) (mph * kmPerMile);
    }

    /**
     * Rounds rather than truncates: 10 m/s gives 36.
     */
    public static int convertMStoKPH(double ms) {
        double kmh = 3.6;

        return (int) Math.round(ms * kmh);
    }

    public static int knotToMs(double knot){
        return (int) (knot / 1000 * 0.514444);
    }

    /**
     * The km/h value is not rounded first: 10 m/s is 36.0 km/h, then 22 mph after truncation.
     */
    public static int convertMStoMPH(double ms) {
        double kmh = 3.6;

        return convertKMHtoMPH(ms * kmh);
    }

    public static String generateId() {
        // Uses the driver ID stored in Preferences.
        return generateId(Preferences.getDriverId());
    }

    public static String generateId(int driverId) {
        // Gives "A_<driverId>_<random UUID>"; the random UUID makes each call's value distinct.
        return String.format(Locale.US, "A_%d_%s", driverId, UUID.randomUUID().toString());
    }

    /**
     * 3723000 ms gives "01:02:03"; hours are not capped at 24, so 90000000 gives "25:00:00".
     */
    public static String millisToTime(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        millis -= hours * (1000 * 60 * 60);
        int minutes = (int) (millis / (1000 * 60));
        millis -= minutes * (1000 * 60);
        int seconds = (int) (millis / 1000);

        String hoursText = hours < 10 ? "0" + hours : hours + "";
        String minutesText = minutes < 10 ? "0" + minutes : minutes + "";
        String secondsText = seconds < 10 ? "0" + seconds : seconds + "";

        return hoursText + ":" + minutesText + ":" + secondsText;
    }

    public static int getBackgroundColor(View badgeLayout) {
        // Stays 0 unless the background is a plain ColorDrawable, so other backgrounds start the
        // fade from 0.
        int color = 0;
        Drawable background = badgeLayout.getBackground();
        if (background instanceof ColorDrawable)
            color = ((ColorDrawable) background).getColor();

        return color;
    }

    /**
     * finishColorId is a color resource ID resolved through ContextCompat; the fade runs 750 ms
     * from the current background color.
     */
    public static void animateBackgroundColorChange(View layout, int finishColorId) {
        ValueAnimator colorFade = ValueAnimator.ofObject(new ArgbEvaluator(), Utils.getBackgroundColor(layout),
                ContextCompat.getColor(App.getContext(), finishColorId));
        colorFade.addUpdateListener(animation -> layout.setBackgroundColor((Integer)animation.getAnimatedValue()));
        colorFade.setDuration(750);
        colorFade.start();
    }

    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // A service matches by fully qualified class name.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Reads Settings.Secure.ANDROID_ID through the app's content resolver.
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getFcmId() {
        // Returns an empty string when there is no Firebase instance or no token yet.
        return FirebaseInstanceId.getInstance() != null && FirebaseInstanceId.getInstance().getToken() != null
                ? FirebaseInstanceId.getInstance().getToken()
                : "";
    }

    public static long cutMillis(long currentTimeMillis) {
        // Drops the sub-second part: 1234567 gives 1234000.
        return (currentTimeMillis / 1000) * 1000;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Keeps the manufacturer from appearing twice when the model already starts with it;
        // otherwise "abc" and "Z9" give "Abc Z9".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character is changed; null or empty input gives an empty string.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static void sleep(int duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so code further up can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public static int secondsFromNow(long epoch) {
        // Positive for past times, negative for future ones, truncated to whole seconds.
        return (int) ((System.currentTimeMillis() - epoch) / 1000L);
    }

    public static boolean isTimeAutomatic(Context c) {
        // Uses Settings.Global from API 17 and Settings.System before it; an unset value defaults
        // to 0, which reads as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    public static boolean isTimeZoneAutomatic(Context c) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as no app able to open the URL, shows an error toast instead of
            // throwing.
            Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show();
        }
    }

    public static String decode(String str) {
        // Base64.decode throws IllegalArgumentException on malformed input; the bytes are read as
        // UTF-8.
        byte[] data = Base64.decode(str, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

}

/*
 * Lays a Chart out in a Robolectric activity, gives it a day's duty events and optional HOS
 * violations, and checks the line segments its chart image paints and the per-status totals it
 * shows. drawn() captures segments by drawing the image view onto a Canvas whose drawLine records
 * each call, and Geometry turns the view's laid-out size into expected row heights and minute
 * positions. setData and layout settle on the main looper, so each test idles it before building a
 * Geometry, whose constructor asserts that the view has a size.
 */
package com.caltafen.widget.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.db.HosViolation;
import com.caltafen.db.StatusEvent;
import com.caltafen.eld_data.EventGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The day chart as a log screen shows it: Chart laid out in a window, given a day's events, and its
 * ChartImage drawn onto a canvas that records each segment.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    /** A UTC day (the events' offset is 0). */
    private static final DateTime DAY = new DateTime(2024, 3, 5, 0, 0, DateTimeZone.UTC);

    private Chart chart;
    /**
     * Taken from the app's colour resources, so expected segments follow whatever those resources
     * define.
     */
    private int blue, red;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        chart = new Chart(activity);
        // Full width and content height give the image a real size, which Geometry needs.
        activity.setContentView(chart, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        blue = ContextCompat.getColor(activity, R.color.chartLineActive);
        red = ContextCompat.getColor(activity, R.color.chartViolation);
    }

    @Test
    public void aDayIsDrawnAsStatusRowsJoinedByVerticalConnectorsWithTotals() {
        // Given out of order: the chart sorts them by time.
        chart.setData(new ArrayList<>(Arrays.asList(
                event(Config.DutyStatus.SB, 11 * 60, 19 * 60),
                event(Config.DutyStatus.OFF, 0, 6 * 60),
                event(Config.DutyStatus.D, 6 * 60, 10 * 60 + 30),
                event(Config.DutyStatus.OFF, 19 * 60, 24 * 60),
                event(Config.DutyStatus.ON, 10 * 60 + 30, 11 * 60))), null);
        // Lets layout and the queued redraw run before the image is measured and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        Geometry g = new Geometry();
        // Five horizontal status segments joined by four vertical connectors at each status
        // change, nine in all, all in the active colour.
        assertEquals(Arrays.asList(
                seg(3, g.off, g.x(6 * 60), g.off, blue),                  // 0:00 is moved in by 3 px
                seg(g.x(6 * 60), g.off, g.x(6 * 60), g.d, blue),          // OFF -> D
                seg(g.x(6 * 60), g.d, g.x(630), g.d, blue),
                seg(g.x(630), g.d, g.x(630), g.on, blue),                 // D -> ON
                seg(g.x(630), g.on, g.x(660), g.on, blue),
                seg(g.x(660), g.on, g.x(660), g.sb, blue),                // ON -> SB
                seg(g.x(660), g.sb, g.x(19 * 60), g.sb, blue),
                seg(g.x(19 * 60), g.sb, g.x(19 * 60), g.off, blue),       // SB -> OFF
                seg(g.x(19 * 60), g.off, g.width - 3, g.off, blue)),      // ends at 23:60, 3 px in
                drawn());

        // Totals per status: OFF 0:00-6:00 plus 19:00-24:00 is 11:00, SB 11:00-19:00 is 8:00, D
        // 6:00-10:30 is 4:30, ON 10:30-11:00 is 0:30, and the whole day is 24:00.
        assertEquals("11:00", text(R.id.off_length));
        assertEquals("08:00", text(R.id.sb_length));
        assertEquals("04:30", text(R.id.d_length));
        assertEquals("00:30", text(R.id.on_length));
        assertEquals("24:00", text(R.id.total_hours));
    }

    @Test
    public void aViolationIsSplitOntoTheRowsOfTheEventsItSpansWithoutConnectors() {
        List<StatusEvent> events = new ArrayList<>(Arrays.asList(
                event(Config.DutyStatus.D, 0, 10 * 60),
                event(Config.DutyStatus.ON, 10 * 60, 12 * 60),
                event(Config.DutyStatus.OFF, 12 * 60, 24 * 60)));
        // 11 h of driving is over at 09:00; the violation runs until the driver goes off duty.
        HosViolation violation = new HosViolation("11 hours driving",
                DAY.plusHours(9).getMillis(), DAY.plusHours(12).getMillis());
        // The violation runs from 09:00 to 12:00, so it covers the last hour of D and both hours
        // of ON.
        chart.setData(events, Collections.singletonList(violation));
        shadowOf(Looper.getMainLooper()).idle();

        Geometry g = new Geometry();
        List<Seg> segments = drawn();
        // The two red pieces are drawn last, one on the D row up to 10:00 and one on the ON row
        // from 10:00, with no red connector between rows.
        assertEquals(Arrays.asList(
                seg(g.x(9 * 60), g.d, g.x(10 * 60), g.d, red),
                seg(g.x(10 * 60), g.on, g.x(12 * 60), g.on, red)),
                segments.subList(segments.size() - 2, segments.size()));
        // Three blue status rows plus two connectors make five, and the violation adds two.
        assertEquals(5 + 2, segments.size());
    }

    private StatusEvent event(Config.DutyStatus status, int fromMinute, int toMinute) {
        StatusEvent event = EventGenerator.getDutyEvent(status);
        event.setStartTime(DAY.plusMinutes(fromMinute).getMillis());
        event.setEndTime(DAY.plusMinutes(toMinute).getMillis());
        return event;
    }

    private String text(int id) {
        return ((TextView) chart.findViewById(id)).getText().toString();
    }

    /** The segments ChartImage paints, in order. */
    private List<Seg> drawn() {
        List<Seg> segments = new ArrayList<>();
        // Only drawLine calls are recorded; every other drawing call goes to the plain Canvas and
        // is not captured.
        chart.findViewById(R.id.chart).draw(new Canvas() {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
                segments.add(seg(x1, y1, x2, y2, paint.getColor()));
            }
        });
        return segments;
    }

    /** The image's rows and minute scale, from its laid-out size. */
    private class Geometry {
        /**
         * Read when a Geometry is created, so it must be built after layout has run.
         */
        final float width = chart.findViewById(R.id.chart).getWidth();
        final float height = chart.findViewById(R.id.chart).getHeight();
        /**
         * Centre lines of four equal bands, top to bottom OFF, SB, D, ON; for a height of 80 they
         * are 10, 30, 50 and 70.
         */
        final float off = height / 8, sb = height * 3 / 8, d = height * 5 / 8, on = height * 7 / 8;

        Geometry() {
            assertTrue("laid out", width > 0 && height > 0);
        }

        float x(int minute) {
            // Minutes of a 1440-minute day scaled to the width; with width 720, x(630) is 315.
            return minute * width / 1440f;
        }
    }

    private static Seg seg(float x1, float y1, float x2, float y2, int color) {
        return new Seg(x1, y1, x2, y2, color);
    }

    private static final class Seg {
        final float x1, y1, x2, y2;
        final int color;

        Seg(float x1, float y1, float x2, float y2, int color) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.color = color;
        }

        @Override
        public boolean equals(Object o) {
            Seg s = (Seg) o;
            // Coordinates match within 0.01, so float rounding in the chart's scaling does not
            // fail an assertEquals on lists.
            return Math.abs(x1 - s.x1) < 0.01 && Math.abs(y1 - s.y1) < 0.01 && Math.abs(x2 - s.x2) < 0.01
                    && Math.abs(y2 - s.y2) < 0.01 && color == s.color;
        }

        @Override
        public int hashCode() {
            // A constant hash keeps hashCode consistent with the tolerant equals, since nearly
            // equal segments would otherwise hash differently.
            return 0;
        }

        @Override
        public String toString() {
            // Used in assertion failure messages; the mask drops the alpha byte and prints the
            // colour as six hex digits.
            return String.format("(%.1f,%.1f)-(%.1f,%.1f) #%06X", x1, y1, x2, y2, color & 0xFFFFFF);
        }
    }
}

/*
 * Plots one day of duty statuses as horizontal lines on four rows of a ChartImage, joins
 * consecutive statuses with connectors, overlays violation lines, and fills text views with
 * per-status and total durations. setData sorts the lists and calls draw. Until a layout pass has
 * given the chart a size, draw registers a one-shot global layout listener instead; that listener
 * records the size, derives row and per-minute coordinates, and calls draw again. The status
 * totals are shared state: clear zeroes them, drawLines adds to them and setStatusHours shows
 * them, in that order. initSeekbar and updateSeekbar pass a visible time range on to the bound
 * ChartRange.
 */
package com.caltafen.widget.chart;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.db.HosViolation;
import com.caltafen.db.StatusEvent;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.HosChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Chart extends FrameLayout {

    private static final String TAG = Chart.class.getSimpleName();

    @BindView(R.id.chart) ChartImage mChart;
    @BindView(R.id.off_length) TextView mOffStatusLength;
    @BindView(R.id.sb_length) TextView mSbStatusLength;
    @BindView(R.id.d_length) TextView mDStatusLength;
    @BindView(R.id.on_length) TextView mOnStatusLength;
    @BindView(R.id.total_hours) TextView mTotalHours;
    @BindView(R.id.middle_divider) View mDivider;
    @BindView(R.id.log_chart_range) ChartRange mChartRange;

    /**
     * Replaced by the caller's list in setData. It starts empty so that draw has something to
     * iterate before any data arrives.
     */
    private List<StatusEvent> mStatuses =  new ArrayList<>();
    private List<HosViolation> mViolations = new ArrayList<>();

    /**
     * Running totals of getDuration() per status. drawLines sums them, setStatusHours reads them,
     * and every clear sets them back to zero.
     */
    private int mStatusOff, mStatusSb, mStatusOn, mStatusD;

    /**
     * The last event passed to highlight. It is kept because each draw clears the image, and the
     * highlight must then be painted again.
     */
    private StatusEvent mEventToHighlight = null;

    public Chart(@NonNull Context context) {
        this(context, null);
    }

    public Chart(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Chart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this as root attaches the chart layout as children. ButterKnife then
        // fills the @BindView fields, so those fields are usable only after this line.
        ButterKnife.bind(this, inflate(getContext(), R.layout.chart, this));
    }

    /**
     * Pixel size of the ChartImage and the coordinates derived from it. All of them stay zero
     * until the first global layout after measure(), and draw treats a zero size as not yet
     * measured.
     */
    int WIDTH = 0;
    int HEIGHT = 0;
    float Y_OFF = 0;
    float Y_SB = 0;
    float Y_D = 0;
    float Y_ON = 0;
    float X = 0;

    /**
     * Set once the layout listener has computed the coordinates. highlight checks it to decide
     * whether it can paint at once.
     */
    private boolean mMeasured = false;

    /**
     * The statuses list is kept by reference and sorted in place, so the order of the caller's
     * list changes. A null violations argument leaves the previous violations unchanged. Ordering
     * by start and then by end matters because drawLines joins each status to the one before it.
     */
    public void setData(List<StatusEvent> statuses, List<HosViolation> violations) {
        mStatuses = statuses;
        if (violations != null) {
            mViolations = HosChecker.getSplitViolations(mStatuses, violations);
        }
        Collections.sort(mStatuses, ChartItem.timeComparator);
        Collections.sort(mViolations, ChartItem.timeComparator);
        draw();
    }

    /**
     * The order of steps matters. clear zeroes the totals and drops old lines before drawLines
     * adds lines again. Violations are added after statuses so they paint over them. The totals
     * are shown only after they have been summed.
     */
    void draw() {
        if (WIDTH > 0 && HEIGHT > 0) {
            clear();
            drawLines(mStatuses, R.color.chartLineActive, true);
            drawLines(mViolations, R.color.chartViolation, false);
            setStatusHours();
            if (mEventToHighlight != null) {
                highlight(mEventToHighlight);
            }
        } else {
            // Without a size every coordinate is zero, so drawing is deferred to the layout
            // listener.
            measure();
        }
    }

    void measure() {
        // Raises the divider above its sibling views, so the chart image does not cover it.
        mDivider.bringToFront();
        mChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long startTime = System.currentTimeMillis();
                // Removing the listener first makes it run only once. If the size is still zero,
                // the draw call below registers a fresh listener.
                mChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                WIDTH = mChart.getMeasuredWidth();
                HEIGHT = mChart.getMeasuredHeight();

                // Each row sits at the centre of one of four equal bands. For HEIGHT 400, OFF, SB,
                // D and ON fall at y 50, 150, 250 and 350.
                Y_OFF = (HEIGHT / 8f) * 1;
                Y_SB = (HEIGHT / 8f) * 3;
                Y_D = (HEIGHT / 8f) * 5;
                Y_ON = (HEIGHT / 8f) * 7;
                // Pixels per minute of a 1440-minute day; for example, a width of 720 gives 0.5.
                X = WIDTH / (60f * 24f);
                mMeasured = true;
                draw();

                Log.i(TAG, "Chart created in: " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    public void clear() {
        resetStatusHours();
        mChart.clear();
    }

    /**
     * Paints a translucent band from the event's start to its end. Before measurement, only the
     * event is stored, and draw applies it later.
     */
    public void highlight(StatusEvent event) {
        mEventToHighlight = event;
        if (mMeasured) {
            float from = getX(event.getStartHour(), event.getStartMinute());
            float to = getX(event.getEndHour(), event.getEndMinute());
            mChart.highlightArea(from, to);
        } else {
            mEventToHighlight = event;
        }
    }

    /**
     * Adds one horizontal line per item, dashed when the item's movement mode is not NONE. With
     * trackStatuses, each line after the first is joined to the previous one by a connector built
     * by Line.getConnector, so the list must be in time order. Only StatusEvent items add to the
     * duration totals.
     */
    void drawLines(List<? extends ChartItem> events, @ColorRes int colorId, boolean trackStatuses) {

        if (events == null) {
            return;
        }

        int color = ContextCompat.getColor(getContext(), colorId);
        Line previousLine = null;

        for (int i = 0; i < events.size(); i++) {

            ChartItem item = events.get(i);

            // The sum is taken before the validity check below, so a rejected StatusEvent still
            // counts towards the totals.
            if (item instanceof StatusEvent)
            sumStatusLengths((StatusEvent)item);

            boolean active = item.getMovementMode() != Config.MovementMode.NONE;

            // A zero-length item, whose end equals its start, is still drawn. An item that ends
            // before it starts stops the loop, so no later item is drawn or summed.
            if (!item.getTo().isBefore(item.getFrom())) {
                Line line = getStatusLine(item, color, active);

                // Add connector and horizontal line to the chart
                if (trackStatuses && previousLine != null) {
                    mChart.addLine(Line.getConnector(line, previousLine));
                }
                mChart.addLine(line);
                previousLine = line;
            } else {
                Log.i(TAG, "Chart item start is after its end. Can't add to the mChart.");
                break;
            }
        }
    }

    private Line getStatusLine(ChartItem item, int color, boolean dashed) {
        float y = getY(item.getDutyStatus());
        float start = getX(item.getStartHour(), item.getStartMinute());
        float stop = getX(item.getEndHour(), item.getEndMinute());
        return new Line(start, y, stop, y, color, dashed);
    }

    /**
     * Any status other than these four maps to y 0, the top edge.
     */
    private float getY(Config.DutyStatus status) {
        switch (status) {
            case OFF:
                return Y_OFF;
            case SB:
                return Y_SB;
            case D:
                return Y_D;
            case ON:
                return Y_ON;
            default:
                return 0;
        }
    }

    /**
     * Converts a time of day to a pixel x position. With WIDTH 1440, X is 1, so 12:30 gives 750.
     * An end of day arrives as 23:60; 00:00 becomes 3 instead of 0, and 23:60 becomes 1437 instead
     * of 1440.
     */
    private float getX(int hour, int minute) {
        float result = (hour * 60f + minute) * X;

        // Shift first and last lines to make them visible on the edge of the mChart

        if (hour == 0 && minute == 0) {
            result += 3;
        }

        if (hour == 23 && minute == 60) {
            result -= 3;
        }

        return result;
    }

    /**
     * A status outside these four leaves every total unchanged.
     */
    private void sumStatusLengths(StatusEvent event) {
        switch (event.getDutyStatus()) {
            case OFF:
                mStatusOff += event.getDuration();
                break;
            case ON:
                mStatusOn += event.getDuration();
                break;
            case D:
                mStatusD += event.getDuration();
                break;
            case SB:
                mStatusSb += event.getDuration();
            default:
                break;
        }
    }

    private void setStatusHours() {
        mOffStatusLength.setText(Utils.formatDurationShort(mStatusOff));
        mSbStatusLength.setText(Utils.formatDurationShort(mStatusSb));
        mDStatusLength.setText(Utils.formatDurationShort(mStatusD));
        mOnStatusLength.setText(Utils.formatDurationShort(mStatusOn));
        // The total is the sum of the four per-status totals, formatted the same way as each of
        // them.
        mTotalHours.setText(Utils.formatDurationShort(mStatusOff + mStatusSb + mStatusD + mStatusOn));
    }

    private void resetStatusHours() {
        mStatusOff = 0;
        mStatusSb = 0;
        mStatusD = 0;
        mStatusOn = 0;
    }

    /**
     * Shows and configures the range bar only when both ends are given and maxLimit is positive.
     * Otherwise the bar's visibility stays as it is and a message is logged. The time zone, given
     * as a whole-hour offset, is set before updateSeekbar because setStart uses it to find the day
     * start that all seek bar values count from.
     */
    public void initSeekbar(ChartRange.OnRangeChangeListener listener, DateTime from, DateTime to, long minLimit, long maxLimit, int timeZoneOffset) {
        if (from != null && to != null && maxLimit > 0) {
            mChartRange.setVisibility(VISIBLE);
            long start = from.getMillis();
            long end = to.getMillis();
            mChartRange
                    .setTimeZone(DateTimeZone.forOffsetHours(timeZoneOffset))
                    .setRangeChangeListener(listener)
                    .setMinLimit(minLimit)
                    .setMaxLimit(maxLimit);
            updateSeekbar(start, end);
        } else {
            Log.i(TAG, "Failed to measure chart seek bar");
        }
    }

    /**
     * Moves both thumbs and at once reports the range to the listener given in initSeekbar.
     */
    public void updateSeekbar(long start, long end) {
        mChartRange.setStart(start).setEnd(end).update();
    }

    /**
     * Draws the item's line in the dark background colour as the single bold line, replacing any
     * earlier one. clear removes it.
     */
    public void showBoldLine(ChartItem item) {
        int color = ContextCompat.getColor(getContext(), R.color.backgroundDark);
        Line line = getStatusLine(item, color, false);
        mChart.drawBoldLine(line);
    }
}

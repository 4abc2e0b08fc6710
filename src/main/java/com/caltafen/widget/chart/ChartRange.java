/*
 * Wraps a range seek bar whose values are minutes counted from the start of the day, in the set
 * time zone, of the range start. Callers configure it through chained setters and then call
 * update, which positions the thumbs and reports the range. A user's drag is clamped to the min
 * and max limits before it is reported. The listener receives DateTimes rebuilt from the minute
 * values in the same zone. setTimeZone must come before setStart, because setStart computes the
 * day start with it.
 */
package com.caltafen.widget.chart;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.caltafen.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ChartRange extends RelativeLayout {

    static final int MILISECONDS_IN_MINUTE = 60000;

    @BindView(R.id.crystalRangeSeekbar) CrystalRangeSeekbar crystalRangeSeekbar;

    /**
     * start and end hold the range in epoch milliseconds. minLimit and maxLimit bound how far the
     * thumbs may be dragged. timestamp is the day start that seek bar minutes count from.
     */
    long start, end, minLimit, maxLimit, timestamp;

    OnRangeChangeListener onRangeChangeListener;

    DateTimeZone timeZone;

    public ChartRange(Context context) {
        super(context);
        init();
    }

    public ChartRange(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartRange(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChartRange(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    void init() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.chart_range_selector, this));

        // The limits are converted on every change, so they follow the current day start. For
        // example, a maxLimit at 18:00 gives 1080. Dragging the max thumb to 1200 resets it to
        // 1080 and pushes both thumbs back before the range is reported.
        crystalRangeSeekbar.setOnRangeSeekbarChangeListener((min, max) -> {
            int minLimitValue = getValueFromTimestamp(minLimit);
            int maxLimitValue = getValueFromTimestamp(maxLimit);
            boolean hasBorders = false;

            if (maxLimitValue < max.longValue()) {
                max = maxLimitValue;
                hasBorders = true;
            }

            if (minLimitValue > min.longValue()) {
                min = minLimitValue;
                hasBorders = true;
            }

            if (hasBorders) {
                crystalRangeSeekbar.setMinStartValue(min.floatValue())
                        .setMaxStartValue(max.floatValue()).apply();
            }

            onValueChanged(min, max);
        });

        // Runs once after layout. Negative side and top margins of a quarter of the range icon's
        // size let the bar reach past the view's edges. The parent must be a RelativeLayout and
        // the icon a bitmap, or the casts fail.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ChartRange.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BitmapDrawable icon = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_range));
                int height = icon.getBitmap().getHeight();
                int width = icon.getBitmap().getWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
                int margin = -width / 4;
                params.setMargins(margin, -height / 4 , margin, 0);
                setLayoutParams(params);
            }
        });
    }

    /**
     * Turns minute values back into times. With a midnight day start, 390 gives 06:30 in the set
     * zone. Nothing is reported while no listener is set.
     */
    void onValueChanged(Number min, Number max) {
        if (onRangeChangeListener == null) {
            return;
        }

        long minLong = timestamp + min.longValue() * MILISECONDS_IN_MINUTE;
        long maxLong = timestamp + max.longValue() * MILISECONDS_IN_MINUTE;
        onRangeChangeListener.onRangeChanged(
                new DateTime(minLong).withZone(timeZone),
                new DateTime(maxLong).withZone(timeZone));
    }

    public ChartRange setTimeZone(DateTimeZone timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public ChartRange setRangeChangeListener(OnRangeChangeListener onRangeChangeListener) {
        this.onRangeChangeListener = onRangeChangeListener;
        return this;
    }

    public ChartRange setStart(long start) {
        this.start = start;
        // The day start of the range start in the set zone. With a null zone, Joda uses the
        // default zone.
        this.timestamp = new DateTime(start).withZone(timeZone).withTimeAtStartOfDay().getMillis();
        return this;
    }

    public ChartRange setEnd(long end) {
        this.end = end;
        return this;
    }

    public ChartRange setMinLimit(long minLimit) {
        this.minLimit = minLimit;
        return this;
    }

    public ChartRange setMaxLimit(long maxLimit) {
        this.maxLimit = maxLimit;
        return this;
    }

    public ChartRange update() {
        Number minValue = getValueFromTimestamp(start);
        Number maxValue = getValueFromTimestamp(end);
        crystalRangeSeekbar.setMinStartValue(minValue.floatValue());
        crystalRangeSeekbar.setMaxStartValue(maxValue.floatValue());
        crystalRangeSeekbar.apply();
        onValueChanged(minValue, maxValue);
        return this;
    }

    /**
     * Converts epoch milliseconds to whole minutes after the day start held in this.timestamp. For
     * example, 01:30 after a midnight day start gives 5,400,000 / 60000 = 90. The int cast limits
     * the result to the int range.
     */
    int getValueFromTimestamp(long timestamp) {
        return (int) Math.ceil((timestamp - this.timestamp) / MILISECONDS_IN_MINUTE);
    }

    public interface OnRangeChangeListener {
        void onRangeChanged(DateTime start, DateTime end);
    }
}

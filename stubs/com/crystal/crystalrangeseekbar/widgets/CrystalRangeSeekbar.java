// Stand-in for crystalrangeseekbar's CrystalRangeSeekbar (own code): a bar over [min, max] with two
// thumbs the user drags by touch; while a thumb moves, the listener gets the selected minimum and
// maximum (whole numbers, as Long). The range comes from the layout attributes "min_value" and
// "max_value" (read by name, any namespace; 0 and 100 when absent). setMinStartValue /
// setMaxStartValue take effect on apply(), which moves the thumbs without calling the listener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Colours and sizes are fixed here: the bar is light grey, the selected range and thumbs are blue,
 * a thumb has a 10 dp radius and the bar is 4 dp high. The library instead takes them from layout
 * attributes such as bar_color and left_thumb_color.
 */
public class CrystalRangeSeekbar extends View {
    private static final int NONE = 0, MIN_THUMB = 1, MAX_THUMB = 2;

    private float minValue = 0f;
    private float maxValue = 100f;
    private float selectedMin;
    private float selectedMax;
    private float startMin;
    private float startMax;

    private final float thumbRadius;
    private final float barHeight;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int pressedThumb = NONE;
    private float grabOffset;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("min_value".equals(name)) minValue = parse(attrs.getAttributeValue(i), minValue);
                if ("max_value".equals(name)) maxValue = parse(attrs.getAttributeValue(i), maxValue);
            }
        }
        if (maxValue < minValue) maxValue = minValue;
        selectedMin = startMin = minValue;
        selectedMax = startMax = maxValue;

        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 4 * density;
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
    }

    private static float parse(String text, float fallback) {
        try {
            return Float.parseFloat(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * The library's setter reports the current selection to the new listener at once; this stub
     * only stores it, so the first call comes with the first drag that moves a thumb.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        startMin = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        startMax = value;
        return this;
    }

    /** Moves the thumbs to the start values, kept inside the range and in order. */
    public void apply() {
        selectedMin = clamp(startMin, minValue, maxValue);
        selectedMax = clamp(startMax, selectedMin, maxValue);
        invalidate();
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float usableWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        float span = maxValue - minValue;
        return left() + (span == 0 ? 0 : (value - minValue) / span * usableWidth());
    }

    private float valueAt(float x) {
        return minValue + (x - left()) / usableWidth() * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawRect(left(), cy - barHeight / 2, left() + usableWidth(), cy + barHeight / 2, barPaint);
        float x1 = xOf(selectedMin), x2 = xOf(selectedMax);
        canvas.drawRect(x1, cy - barHeight / 2, x2, cy + barHeight / 2, rangePaint);
        canvas.drawCircle(x1, cy, thumbRadius, rangePaint);
        canvas.drawCircle(x2, cy, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(x);
                if (pressedThumb == NONE) return false;
                grabOffset = x - xOf(pressedThumb == MIN_THUMB ? selectedMin : selectedMax);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == NONE) return false;
                moveThumb(x - grabOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == NONE) return false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) moveThumb(x - grabOffset);
                pressedThumb = NONE;
                setPressed(false);
                return true;
            default:
                return pressedThumb != NONE;
        }
    }

    /** The thumb under x (within twice its radius); when both are, the one on x's side. */
    private int thumbAt(float x) {
        float d1 = Math.abs(x - xOf(selectedMin)), d2 = Math.abs(x - xOf(selectedMax));
        float reach = 2 * thumbRadius;
        if (d1 > reach && d2 > reach) return NONE;
        if (d1 < d2) return MIN_THUMB;
        if (d2 < d1) return MAX_THUMB;
        return x < xOf(selectedMin) ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        float value = Math.round(valueAt(x));
        float oldMin = selectedMin, oldMax = selectedMax;
        if (pressedThumb == MIN_THUMB) {
            selectedMin = clamp(value, minValue, selectedMax);
        } else {
            selectedMax = clamp(value, selectedMin, maxValue);
        }
        if (selectedMin != oldMin || selectedMax != oldMax) {
            invalidate();
            if (listener != null) {
                listener.valueChanged((long) Math.round(selectedMin), (long) Math.round(selectedMax));
            }
        }
    }
}

/*
 * Draws the hour labels for a day chart in one row of text. Midnight at both ends and noon in the
 * middle are drawn in bold primary colour, and 1 to 11 in each half in normal secondary colour.
 * The view is as tall as the digit 0 at the header text size. A one-shot layout listener gives it
 * negative side margins of half an M, so the edge labels can reach past the chart, and then caches
 * its size. If it is drawn before a size is known, it requests layout and registers the listener
 * again.
 */
package com.caltafen.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.caltafen.R;

public class HoursHeader extends View{

    /**
     * Cached pixel size, set by onSizeChanged or by the layout listener. onDraw paints only when
     * both values are positive.
     */
    private int WIDTH = 0, HEIGHT = 0;

    private Rect textRect = new Rect();
    private TextPaint paint = new TextPaint();

    public HoursHeader(Context context) {
        this(context, null);
    }

    public HoursHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoursHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HoursHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getResources().getDimension(R.dimen.hours_header));

        calculateWidthAndHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (WIDTH > 0 && HEIGHT > 0){
            // Set an offset for the text drawing start point
            // because of differences in text sizes
            float base = WIDTH - paint.measureText("M");
            float offset = paint.measureText("M") / 2f;
            float middle = WIDTH / 2f;
            float x = 0;


            // Noon
            setHighlightedText();
            // Text is drawn with HEIGHT as the baseline, so labels sit on the bottom edge. The
            // noon label is moved left by half an M width.
            canvas.drawText("N", WIDTH / 2f - offset, HEIGHT, paint);

            // Draw midnight
            canvas.drawText("M", 0, HEIGHT, paint);
            // Ends at the right edge, half an "M" past the chart, as the left one starts half an "M"
            // before it.
            canvas.drawText("M", base, HEIGHT, paint);

            setDefaultText();

            for (int i = 1; i < 12; i++) {

                // Example with WIDTH 490 and an M 10 pixels wide: base is 480, offset 5 and middle
                // 245. Hour 1 then gives x 20, drawn at 25 for the morning and 265 for the
                // afternoon.
                x = base / 24 * i;
                // Minus a third of "1" width, because 1 - 9 are 1 letter, 10 - 11 are 2
                x -= (i >= 10) ? paint.measureText("1") / 3f : 0;

                canvas.drawText(String.valueOf(i), x + offset, HEIGHT, paint);
                canvas.drawText(String.valueOf(i), x + middle, HEIGHT, paint);
            }

        } else {
            requestLayout();
            calculateWidthAndHeight();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        WIDTH = w;
        HEIGHT = h;
    }

    private void setHighlightedText() {
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }

    private void setDefaultText() {
        paint.setColor(ContextCompat.getColor(getContext(), R.color.textSecondary));
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // get text bound
        paint.getTextBounds("0", 0, 1, textRect);
        int height = textRect.height();

        int width =  this.getMeasuredWidth();
        setMeasuredDimension(width, height);
    }

    private void calculateWidthAndHeight() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HoursHeader.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int m = (int) (paint.measureText("M") * .5);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                // The parent must be a RelativeLayout for the cast above. Each side gets half an M
                // of negative margin, with the same amount as positive margin above and below.
                params.setMargins(-m, m, -m, m);
                setLayoutParams(params);
                WIDTH = getMeasuredWidth();
                HEIGHT = getMeasuredHeight();
            }
        });
    }
}

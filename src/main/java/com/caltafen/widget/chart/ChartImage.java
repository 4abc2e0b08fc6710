/*
 * Holds the lines, one highlight band and one bold line that Chart builds, and paints them over
 * the image content in that order. The band therefore covers the lines, and the bold line covers
 * both. The height is captured on each measure and used for the band's bounds.
 */
package com.caltafen.widget.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.caltafen.R;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class ChartImage extends ImageView {

    private ShapeDrawable highlight;
    private Line boldLine;
    /**
     * Painted in insertion order, so a later line covers an earlier one.
     */
    private ArrayList<Line> lines = new ArrayList<>();

    private int HEIGHT = 0;

    public ChartImage(@NonNull Context context) {
        this(context, null);
    }

    public ChartImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lines = new ArrayList<>();
    }

    /**
     * Adding a line does not request a redraw by itself. Callers rely on a later invalidate, such
     * as the one in clear.
     */
    public void addLine(Line line) {
        lines.add(line);
    }

    /**
     * An alpha of 50 out of 255 makes the band translucent. The float x positions are truncated to
     * ints, and the band spans the last measured height, which is 0 before the first measure.
     */
    public void highlightArea(float from, float to) {
        highlight = new ShapeDrawable(new RectShape());
        highlight.getPaint().setAntiAlias(true);
        highlight.getPaint().setColor(ContextCompat.getColor(
                getContext(), R.color.colorPrimary));
        highlight.setAlpha(50);
        highlight.setBounds((int)from, 0, (int)to, HEIGHT);
        invalidate();
    }

    public void drawBoldLine(Line line) {
        boldLine = line;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Line line : lines) {
            line.draw(canvas);
        }

        if (highlight != null) {
            highlight.draw(canvas);
        }

        if (boldLine != null) {
            boldLine.draw(canvas);
        }
    }

    public void clear() {
        lines = new ArrayList<>();
        highlight = null;
        boldLine = null;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        HEIGHT = getMeasuredHeight();
    }
}

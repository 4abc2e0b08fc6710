package com.caltafen.widget.chart;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One straight segment of the duty-status chart, in the chart image's pixel coordinates. Dashed
 * segments mark personal conveyance and yard move.
 */
public class Line {

    private static final float STROKE_WIDTH_DP = 3f;
    private static final float DASH_DP = 4f;

    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;
    private final int color;
    private final boolean dashed;

    public Line(float x1, float y1, float x2, float y2, int color, boolean dashed) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.color = color;
        this.dashed = dashed;
    }

    /**
     * The solid vertical segment from the end of the previous line down or up to the start of the
     * next one, in the next line's color.
     */
    public static Line getConnector(Line line, Line previousLine) {
        return new Line(line.x1, previousLine.y2, line.x1, line.y1, line.color, false);
    }

    public void draw(Canvas canvas) {
        float density = Resources.getSystem().getDisplayMetrics().density;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * density);

        if (dashed) {
            // Drawn as a path: a dash effect is not applied to drawLine on every renderer.
            paint.setPathEffect(new DashPathEffect(new float[]{DASH_DP * density, DASH_DP * density}, 0));
            Path path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }
}

// Stand-in for silkysignature's SignaturePad (own code): a view that draws the user's touch strokes
// into a transparent bitmap the size of the view. A disabled pad takes no strokes. The listener
// hears when a stroke starts, when it ends (signed) and when the pad is cleared.
package com.williamww.silkysignature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pad draws straight segments of one fixed width (3 dp) in black, and it ignores the
 * attributes given to the constructor. The library draws smoothed curves whose width follows the
 * pen's speed, and it takes the pen widths and colour from the layout.
 */
public class SignaturePad extends View {
    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap signature;
    private Canvas signatureCanvas;
    /** A bitmap given before the view had a size; drawn in once it has one. */
    private Bitmap pending;
    private boolean empty = true;
    private float lastX, lastY;
    private OnSignedListener listener;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    public boolean isEmpty() {
        return empty;
    }

    /** Shows the given image (scaled to fit, centred) in place of any strokes; the pad counts as signed. */
    public void setSignatureBitmap(Bitmap bitmap) {
        empty = false;
        if (signatureCanvas == null) {
            pending = bitmap;
        } else {
            signature.eraseColor(Color.TRANSPARENT);
            drawFitted(bitmap);
            invalidate();
        }
        if (listener != null) listener.onSigned();
    }

    public void clear() {
        pending = null;
        if (signature != null) signature.eraseColor(Color.TRANSPARENT);
        empty = true;
        invalidate();
        if (listener != null) listener.onClear();
    }

    /** A copy of the strokes on a transparent background, the size of the view. */
    public Bitmap getTransparentSignatureBitmap() {
        if (signature != null) return signature.copy(Bitmap.Config.ARGB_8888, false);
        if (pending != null) return pending.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap blank = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.TRANSPARENT);
        return blank;
    }

    private void drawFitted(Bitmap bitmap) {
        float scale = Math.min((float) signature.getWidth() / bitmap.getWidth(),
                (float) signature.getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        float left = (signature.getWidth() - w) / 2, top = (signature.getHeight() - h) / 2;
        signatureCanvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        Bitmap old = signature;
        signature = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        signature.eraseColor(Color.TRANSPARENT);
        signatureCanvas = new Canvas(signature);
        if (pending != null) {
            drawFitted(pending);
            pending = null;
        } else if (old != null && !empty) {
            signatureCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (signature != null) canvas.drawBitmap(signature, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || signatureCanvas == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartSigning();
                signatureCanvas.drawPoint(x, y, strokePaint);
                empty = false;
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                lineTo(x, y);
                if (listener != null) listener.onSigned();
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void lineTo(float x, float y) {
        signatureCanvas.drawLine(lastX, lastY, x, y, strokePaint);
        lastX = x;
        lastY = y;
    }
}

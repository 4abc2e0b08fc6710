package utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Draws text moved by the gap between text size and line height; a taller line moves it up.
 */
public class BaselineTextView extends AppCompatTextView {

    public BaselineTextView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // shift the text by the difference between text size and line height
        canvas.translate(0.0F, getTextSize() - getLineHeight());

        super.onDraw(canvas);
    }
}

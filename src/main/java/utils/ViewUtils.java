/*
 * Applies a color resource as a tint to every compound drawable of a TextView.
 */
package utils;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Tints the text view's compound drawables (start/end or left/right, top, bottom).
     */
    public static void setTextViewDrawableColor(TextView textView, @ColorRes int colorId) {
        // SRC_IN keeps each drawable's alpha shape and fills it with the color. One filter
        // instance is shared by all the drawables.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(
                ContextCompat.getColor(textView.getContext(), colorId), PorterDuff.Mode.SRC_IN);
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(filter);
            }
        }
        // The absolute set covers left and right and the relative set covers start and end. A
        // drawable found in both sets just gets the same filter twice.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(filter);
            }
        }
    }
}

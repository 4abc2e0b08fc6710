/*
 * Slides a view open or shut by changing its layout height on each animation frame. expand
 * measures the view's natural height at the parent's width and grows toward it. collapse shrinks
 * from the current measured height and then hides the view. Both set the duration from the pixel
 * height divided by screen density.
 */
package utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations that slide a view open or shut. The duration follows the height, at one
 * millisecond per density-independent pixel.
 */
public class Anim {

    public static void expand(final View view) {
        // The parent must already be laid out. A width of 0 would measure the view as if it were
        // squeezed to nothing.
        int parentWidth = ((View) view.getParent()).getWidth();
        // Exact width and unconstrained height give the height the content wants at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Already open: expanding again would restart from the top and flicker.
        if (view.getVisibility() == View.VISIBLE && view.getHeight() == targetHeight) {
            return;
        }

        // A height of 0 would make older Android versions skip the animation.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: a target of 300 px at time 0.5 gives 150 px. The last frame switches to
                // WRAP_CONTENT so the view can resize later when its content changes.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Example: 300 px at density 2.0 gives 150 ms.
        animation.setDuration(getDuration(view, targetHeight));
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        // Starts from the size of the last measure pass, so a view that was never laid out
        // collapses from 0 with a duration of 0.
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The final frame hides the view without setting its height, which keeps the
                    // last shrunk value. A later expand resets the height to 1.
                    view.setVisibility(View.GONE);
                } else {
                    // Example: 200 px at time 0.25 gives 200 − 50 = 150 px.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(getDuration(view, initialHeight));
        view.startAnimation(animation);
    }

    private static long getDuration(View view, int height) {
        // The float result is truncated. 45 px at density 3.0 gives 15 ms.
        return (long) (height / view.getContext().getResources().getDisplayMetrics().density);
    }
}

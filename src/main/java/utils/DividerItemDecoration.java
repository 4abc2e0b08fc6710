/*
 * Draws a horizontal divider under each row of a vertical RecyclerView, and optionally one above
 * the first row and one below the last, using the listDivider drawable from the context's theme.
 * getItemOffsets reserves a gap the height of the drawable around a row, and onDraw paints the
 * drawable into that gap, so both methods must use the same position tests. When the theme has no
 * divider drawable, both methods return at once and rows get neither gaps nor dividers.
 */
package utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal dividers between the rows of a vertical list, drawn with the theme's list divider.
 * Optionally also above the first row and below the last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Context context, boolean showFirstDivider, boolean showLastDivider) {
        // The attribute is resolved against the context's theme, and getDrawable(0) gives null if
        // the theme has none. The TypedArray must be recycled once the drawable has been read.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = attributes.getDrawable(0);
        attributes.recycle();
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // Rows that have no adapter position get no gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int height = mDivider.getIntrinsicHeight();
        if (position == 0 && mShowFirstDivider) {
            outRect.top = height;
        }
        // With 5 items, rows 0 to 3 always get a bottom gap, and row 4 gets one only when
        // mShowLastDivider is set.
        if (position < state.getItemCount() - 1 || mShowLastDivider) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = mDivider.getIntrinsicHeight();

        // Only the attached children are walked, so dividers are drawn just for the rows that are
        // laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (position == 0 && mShowFirstDivider) {
                // Subtracting the top margin puts the divider's bottom edge where the inset
                // reserved by getItemOffsets ends, just above the row.
                int bottom = child.getTop() - params.topMargin;
                mDivider.setBounds(left, bottom - height, right, bottom);
                mDivider.draw(canvas);
            }
            if (position < state.getItemCount() - 1 || mShowLastDivider) {
                int top = child.getBottom() + params.bottomMargin;
                // The divider starts below the bottom margin and fills the height reserved as
                // outRect.bottom.
                mDivider.setBounds(left, top, right, top + height);
                mDivider.draw(canvas);
            }
        }
    }
}

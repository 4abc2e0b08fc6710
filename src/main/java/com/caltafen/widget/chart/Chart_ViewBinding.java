/*
 * Fills each view field of a Chart by finding its required child by id in the source view and
 * checking its type, and clears all of these fields on unbind. A missing or wrongly typed child
 * makes binding throw, naming the field in the message. After unbind the target is released, and a
 * second unbind throws an IllegalStateException. Chart's constructor depends on these fields being
 * set before any drawing.
 */
package com.caltafen.widget.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class Chart_ViewBinding implements Unbinder {
  private Chart target;

  @UiThread
  public Chart_ViewBinding(Chart target) {
    this(target, target);
  }

  @UiThread
  public Chart_ViewBinding(Chart target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", ChartImage.class);
    target.mOffStatusLength = Utils.findRequiredViewAsType(source, R.id.off_length, "field 'mOffStatusLength'", TextView.class);
    target.mSbStatusLength = Utils.findRequiredViewAsType(source, R.id.sb_length, "field 'mSbStatusLength'", TextView.class);
    target.mDStatusLength = Utils.findRequiredViewAsType(source, R.id.d_length, "field 'mDStatusLength'", TextView.class);
    target.mOnStatusLength = Utils.findRequiredViewAsType(source, R.id.on_length, "field 'mOnStatusLength'", TextView.class);
    target.mTotalHours = Utils.findRequiredViewAsType(source, R.id.total_hours, "field 'mTotalHours'", TextView.class);
    // The divider is looked up as a plain View, so no type check applies to it.
    target.mDivider = Utils.findRequiredView(source, R.id.middle_divider, "field 'mDivider'");
    target.mChartRange = Utils.findRequiredViewAsType(source, R.id.log_chart_range, "field 'mChartRange'", ChartRange.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Chart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated call fail at the check above.
    this.target = null;

    target.mChart = null;
    target.mOffStatusLength = null;
    target.mSbStatusLength = null;
    target.mDStatusLength = null;
    target.mOnStatusLength = null;
    target.mTotalHours = null;
    target.mDivider = null;
    target.mChartRange = null;
  }
}

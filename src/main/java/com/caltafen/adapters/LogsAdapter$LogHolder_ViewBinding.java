/*
 * Binds the six views of a day-summary row (day, date, hours worked, DVIR, violation and icon) by
 * id into the holder's fields, and sets them back to null on unbind. The constructor must come
 * first; unbind runs once, because it clears its holder reference before the fields and a second
 * call throws IllegalStateException.
 */
package com.caltafen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class LogsAdapter$LogHolder_ViewBinding implements Unbinder {
  private LogsAdapter.LogHolder target;

  @UiThread
  public LogsAdapter$LogHolder_ViewBinding(LogsAdapter.LogHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of another type, so
    // layout and fields must change together.
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mHoursWorked = Utils.findRequiredViewAsType(source, R.id.hours_worked, "field 'mHoursWorked'", TextView.class);
    target.mDvir = Utils.findRequiredViewAsType(source, R.id.dvir, "field 'mDvir'", TextView.class);
    target.mHosViolation = Utils.findRequiredViewAsType(source, R.id.hos_violation, "field 'mHosViolation'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogsAdapter.LogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the reference cleared here, any repeated unbind fails at the check above.
    this.target = null;

    target.mDay = null;
    target.mDate = null;
    target.mHoursWorked = null;
    target.mDvir = null;
    target.mHosViolation = null;
    target.mIcon = null;
  }
}

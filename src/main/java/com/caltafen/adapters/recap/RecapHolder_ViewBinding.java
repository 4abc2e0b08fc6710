/*
 * Finds the day, date and hours-worked text views of a recap row and stores them in the holder,
 * then clears them again on unbind. Each lookup throws if the layout has no view with that id or
 * the view is not a TextView. A second unbind throws because target is already null.
 */
package com.caltafen.adapters.recap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class RecapHolder_ViewBinding implements Unbinder {
  private RecapHolder target;

  @UiThread
  public RecapHolder_ViewBinding(RecapHolder target, View view) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(view, R.id.day, "field 'day'", TextView.class);
    target.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
    target.hoursWorked = Utils.findRequiredViewAsType(view, R.id.hours_worked, "field 'hoursWorked'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecapHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any repeated call fails at the check above.
    this.target = null;

    target.day = null;
    target.date = null;
    target.hoursWorked = null;
  }
}

/*
 * Binds the status, start time, duration and location views of a status-event row by id into the
 * holder's fields and nulls them on unbind. The constructor must come first; unbind works once,
 * since it drops its holder reference before clearing the fields and a second call throws
 * IllegalStateException.
 */
package com.caltafen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class StatusEventsAdapter$ChangeHolder_ViewBinding implements Unbinder {
  private StatusEventsAdapter.ChangeHolder target;

  @UiThread
  public StatusEventsAdapter$ChangeHolder_ViewBinding(StatusEventsAdapter.ChangeHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view there is not a TextView.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mStatusEventTime = Utils.findRequiredViewAsType(source, R.id.status_change_time, "field 'mStatusEventTime'", TextView.class);
    target.mHoursWorked = Utils.findRequiredViewAsType(source, R.id.hours_worked, "field 'mHoursWorked'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusEventsAdapter.ChangeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mStatus = null;
    target.mStatusEventTime = null;
    target.mHoursWorked = null;
    target.mLocation = null;
  }
}

/*
 * Looks up the four child views of an unreported-event row and stores them in the holder's fields,
 * then clears them again on unbind. The constructor needs a row view that contains every listed
 * id. Each binding may be unbound only once.
 */
package com.caltafen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class UnreportedEventsAdapter$UnreportedEventsHolder_ViewBinding implements Unbinder {
  private UnreportedEventsAdapter.UnreportedEventsHolder target;

  @UiThread
  public UnreportedEventsAdapter$UnreportedEventsHolder_ViewBinding(
      UnreportedEventsAdapter.UnreportedEventsHolder target, View view) {
    this.target = target;

    // findRequiredView throws if the row layout has no view with this id. The quoted field name is
    // used in that error message.
    target.mRoot = Utils.findRequiredView(view, R.id.root, "field 'mRoot'");
    target.mCheckbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mEvent = Utils.findRequiredViewAsType(view, R.id.event, "field 'mEvent'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(view, R.id.location, "field 'mLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnreportedEventsAdapter.UnreportedEventsHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mCheckbox = null;
    target.mEvent = null;
    target.mLocation = null;
  }
}

/*
 * Looks up the six views of a timer row (label, minus sign, timer, used, total and progress bar)
 * and stores them in the holder's fields. unbind nulls all six again. Construction throws if any
 * id is missing or the view has another type, and unbind throws on a second call.
 */
package com.caltafen.adapters.recap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

import utils.widget.BaselineTextView;

public class TimerHolder_ViewBinding implements Unbinder {
  private TimerHolder target;

  @UiThread
  public TimerHolder_ViewBinding(TimerHolder target, View view) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(view, R.id.label, "field 'labelView'", TextView.class);
    // The minus and timer views are looked up as BaselineTextView, so the layout must declare them
    // with that class or the lookup throws.
    target.minusView = Utils.findRequiredViewAsType(view, R.id.minus, "field 'minusView'", BaselineTextView.class);
    target.timerView = Utils.findRequiredViewAsType(view, R.id.timer, "field 'timerView'", BaselineTextView.class);
    target.usedView = Utils.findRequiredViewAsType(view, R.id.used, "field 'usedView'", TextView.class);
    target.totalView = Utils.findRequiredViewAsType(view, R.id.total, "field 'totalView'", TextView.class);
    target.progressBarView = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progressBarView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of running
    // again on the same holder.
    this.target = null;

    target.labelView = null;
    target.minusView = null;
    target.timerView = null;
    target.usedView = null;
    target.totalView = null;
    target.progressBarView = null;
  }
}

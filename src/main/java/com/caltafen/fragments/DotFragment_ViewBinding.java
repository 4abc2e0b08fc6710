/*
 * Connects DotFragment to its inflated layout. The constructor looks up the two description
 * TextViews and the two buttons, failing if a required view is missing, and routes debounced
 * clicks to beginInspectionClick and sendLogs. unbind clears every field and listener so the
 * fragment no longer holds views; a second call throws IllegalStateException.
 */
package com.caltafen.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

public class DotFragment_ViewBinding implements Unbinder {
  private DotFragment target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View view2131230766;

  private View view2131231020;

  @UiThread
  public DotFragment_ViewBinding(final DotFragment target, View source) {
    this.target = target;

    target.mInspectDescription = Utils.findRequiredViewAsType(source, R.id.inspect_description, "field 'mInspectDescription'", TextView.class);
    target.mSendDescription = Utils.findRequiredViewAsType(source, R.id.send_description, "field 'mSendDescription'", TextView.class);
    view2131230766 = Utils.findRequiredView(source, R.id.begin_inspection, "method 'beginInspectionClick'");
    // The debouncing listener ignores clicks that arrive before the previous one is handled, so a
    // double tap starts one inspection.
    view2131230766.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginInspectionClick();
      }
    });
    view2131231020 = Utils.findRequiredView(source, R.id.send_logs, "method 'sendLogs'");
    view2131231020.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendLogs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DotFragment target = this.target;
    // Clearing target first marks the binding as released, which makes any later unbind call fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInspectDescription = null;
    target.mSendDescription = null;

    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131231020.setOnClickListener(null);
    view2131231020 = null;
  }
}

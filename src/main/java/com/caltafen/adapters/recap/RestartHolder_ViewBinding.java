/*
 * Binds the restart text view of a restart row and clears it on unbind. Construction throws if the
 * layout lacks a TextView with that id, and unbind throws if called twice.
 */
package com.caltafen.adapters.recap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class RestartHolder_ViewBinding implements Unbinder {
  private RestartHolder target;

  @UiThread
  public RestartHolder_ViewBinding(RestartHolder target, View view) {
    this.target = target;

    // The quoted field name appears in the error message when the view is missing.
    target.restartText = Utils.findRequiredViewAsType(view, R.id.restart_text, "field 'restartText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestartHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restartText = null;
  }
}

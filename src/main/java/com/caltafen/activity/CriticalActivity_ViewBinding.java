/*
 * Binds CriticalActivity's six views from a root view into its fields and clears them again on
 * unbind; it sets no listeners, since the activity wires its own in code.
 */
package com.caltafen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class CriticalActivity_ViewBinding implements Unbinder {
  private CriticalActivity target;

  /**
   * Searches from the window's decor view, so the ids must be in the activity's content.
   */
  @UiThread
  public CriticalActivity_ViewBinding(CriticalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CriticalActivity_ViewBinding(CriticalActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // given class.
    target.mErrorCode = Utils.findRequiredViewAsType(source, R.id.error_code, "field 'mErrorCode'", TextView.class);
    target.mErrorName = Utils.findRequiredViewAsType(source, R.id.error_name, "field 'mErrorName'", TextView.class);
    target.mErrorDescription = Utils.findRequiredViewAsType(source, R.id.error_description, "field 'mErrorDescription'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mActionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'mActionButton'", Button.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CriticalActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorCode = null;
    target.mErrorName = null;
    target.mErrorDescription = null;
    target.mTime = null;
    target.mActionButton = null;
    target.mClose = null;
  }
}

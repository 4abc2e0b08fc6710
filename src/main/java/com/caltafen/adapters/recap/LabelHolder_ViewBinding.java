package com.caltafen.adapters.recap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

/**
 * Assigns the label text view from the row layout. A missing id or a wrong type fails here.
 */
public class LabelHolder_ViewBinding implements Unbinder {
  private LabelHolder target;

  @UiThread
  public LabelHolder_ViewBinding(LabelHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}

/*
 * Connects ToolbarActivity's fields to the views in its layout and routes taps on the status label
 * to onBtStatusClick; unbind undoes all of it. toolbar and rightText must exist in the layout,
 * while noInternet may be absent and is then left null.
 */
package com.caltafen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  private View rightTextView;

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarActivity_ViewBinding(final ToolbarActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onBtStatusClick'");
    target.rightText = Utils.castView(view, R.id.rightText, "field 'rightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops repeated rapid taps, so the restart dialog is not opened twice
    // by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtStatusClick();
      }
    });
    target.noInternet = Utils.findOptionalViewAsType(source, R.id.no_internet, "field 'noInternet'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rightText = null;
    target.noInternet = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}

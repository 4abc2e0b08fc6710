/*
 * Wires DvirActivity's fields after the toolbar bindings and undoes them in reverse order. The
 * constructor calls super first, then sets the pager, the tabs and the rightText listener; unbind
 * clears this class's fields and listener before calling super.unbind.
 */
package com.caltafen.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;
import com.caltafen.ToolbarActivity_ViewBinding;

/**
 * Binds DvirActivity's pager and tabs on top of the toolbar bindings. Its save click on rightText
 * is set after the superclass's, so it replaces the Bluetooth restart click.
 */
public class DvirActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private DvirActivity target;

  private View rightTextView;

  @UiThread
  public DvirActivity_ViewBinding(DvirActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DvirActivity_ViewBinding(final DvirActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    // rightText is looked up again here, and the listener set below overwrites the one super just
    // attached.
    view = Utils.findRequiredView(source, R.id.rightText, "method 'onSaveClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    DvirActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabs = null;

    // Dropping the listener keeps the view from holding a reference to the activity after unbind.
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    super.unbind();
  }
}

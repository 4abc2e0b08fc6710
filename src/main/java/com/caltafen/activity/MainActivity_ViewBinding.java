/*
 * Adds the pager and tab views to the toolbar bindings of the parent class. The parent binds its
 * fields first. unbind clears this class's fields and then hands off to the parent.
 */
package com.caltafen.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.caltafen.R;
import com.caltafen.ToolbarActivity_ViewBinding;

/**
 * Binds MainActivity's pager and tabs on top of the toolbar bindings.
 */
public class MainActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Runs first, so toolbar fields are set before the pager and tabs are looked up.
    super(target, source);

    // Kept apart from the parent's own target so each level can clear its own fields.
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, before the parent is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabs = null;

    // Called last so the parent releases its part only after this level's fields are null.
    super.unbind();
  }
}

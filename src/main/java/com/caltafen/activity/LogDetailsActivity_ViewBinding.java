/*
 * Sets LogDetailsActivity's three view fields from the source view after the toolbar bindings, and
 * clears them in unbind before the superclass clears its own. No click listeners are attached
 * here.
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
 * Binds LogDetailsActivity's tabs, pager and DVIR preview container on top of the toolbar
 * bindings.
 */
public class LogDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private LogDetailsActivity target;

  @UiThread
  public LogDetailsActivity_ViewBinding(LogDetailsActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogDetailsActivity_ViewBinding(LogDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Bound as a plain View, so no type check or cast is applied.
    target.mDvirPreview = Utils.findRequiredView(source, R.id.dvir_preview, "field 'mDvirPreview'");
  }

  @Override
  public void unbind() {
    LogDetailsActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.mDvirPreview = null;

    super.unbind();
  }
}

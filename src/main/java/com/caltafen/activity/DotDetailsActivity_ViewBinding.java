/*
 * Binds DotDetailsActivity's pager, title and two arrow views after the superclass's bindings, and
 * routes arrow clicks to rightClick and leftClick through debounced listeners. The two arrow views
 * are kept in fields so unbind can remove their listeners. unbind does this after nulling the
 * activity's fields and before the superclass unbinds.
 */
package com.caltafen.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;
import com.caltafen.ToolbarActivity_ViewBinding;

public class DotDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private DotDetailsActivity target;

  private View view2131230988;

  private View view2131230906;

  @UiThread
  public DotDetailsActivity_ViewBinding(DotDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DotDetailsActivity_ViewBinding(final DotDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.dotDetailsViewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    // A missing id throws IllegalStateException, and castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.rightIcon, "field 'mRightIcon' and method 'rightClick'");
    target.mRightIcon = Utils.castView(view, R.id.rightIcon, "field 'mRightIcon'", TextView.class);
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, since rightClick takes no arguments.
        target.rightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'mLeftIcon' and method 'leftClick'");
    target.mLeftIcon = Utils.castView(view, R.id.leftIcon, "field 'mLeftIcon'", TextView.class);
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftClick();
      }
    });
  }

  @Override
  public void unbind() {
    DotDetailsActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mToolbarTitle = null;
    target.mRightIcon = null;
    target.mLeftIcon = null;

    // Removing the listeners drops the views' hold on the activity through the captured target.
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;

    super.unbind();
  }
}

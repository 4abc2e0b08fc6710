/*
 * Connects DvirGeneralFragment to the views of its inflated layout and later removes that link.
 * The constructor looks up each required view by id and stores it in the fragment's fields. It
 * also sets click listeners that call onTimeClick and onGetLocationClick. unbind clears those
 * fields and listeners, and each object can be unbound once: a second call throws
 * IllegalStateException.
 */
package com.caltafen.fragments.dvir;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

public class DvirGeneralFragment_ViewBinding implements Unbinder {
  private DvirGeneralFragment target;

  /**
   * The views that carry click listeners are kept so that unbind can detach them.
   */
  private View view2131231083;

  private View view2131230875;

  @UiThread
  public DvirGeneralFragment_ViewBinding(final DvirGeneralFragment target, View source) {
    this.target = target;

    View view;
    // The time field is both a bound field and a click target, so it is found once as a plain view
    // and then cast to its type.
    view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'onTimeClick'");
    target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", TextInputEditText.class);
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick();
      }
    });
    target.mCarrier = Utils.findRequiredViewAsType(source, R.id.carrier, "field 'mCarrier'", TextInputEditText.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextInputEditText.class);
    target.mOdometer = Utils.findRequiredViewAsType(source, R.id.odometer, "field 'mOdometer'", TextInputEditText.class);
    target.mOdometerInput = Utils.findRequiredViewAsType(source, R.id.odometer_input, "field 'mOdometerInput'", TextInputLayout.class);
    target.mLocationProgress = Utils.findRequiredViewAsType(source, R.id.location_progress, "field 'mLocationProgress'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.get_location, "method 'onGetLocationClick'");
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked button is passed on so the fragment can hide it during the lookup and show
        // it again afterwards.
        target.onGetLocationClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DvirGeneralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mTime = null;
    target.mCarrier = null;
    target.mLocation = null;
    target.mOdometer = null;
    target.mOdometerInput = null;
    target.mLocationProgress = null;

    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
  }
}

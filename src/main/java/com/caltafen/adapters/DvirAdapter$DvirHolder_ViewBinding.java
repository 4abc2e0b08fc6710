/*
 * Finds the time, vehicle defect, trailer defect and signed icon views of a DVIR row by id,
 * assigns them to the holder's fields, and nulls them on unbind. The constructor must run first,
 * and unbind works once: it drops the holder reference before clearing the fields, and any later
 * call throws IllegalStateException.
 */
package com.caltafen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class DvirAdapter$DvirHolder_ViewBinding implements Unbinder {
  private DvirAdapter.DvirHolder target;

  @UiThread
  public DvirAdapter$DvirHolder_ViewBinding(DvirAdapter.DvirHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view there is not a TextView.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mVehicleDefects = Utils.findRequiredViewAsType(source, R.id.vehicle_defects, "field 'mVehicleDefects'", TextView.class);
    target.mTrailerDefects = Utils.findRequiredViewAsType(source, R.id.trailer_defects, "field 'mTrailerDefects'", TextView.class);
    target.mSignedIcon = Utils.findRequiredViewAsType(source, R.id.signed, "field 'mSignedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DvirAdapter.DvirHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTime = null;
    target.mVehicleDefects = null;
    target.mTrailerDefects = null;
    target.mSignedIcon = null;
  }
}

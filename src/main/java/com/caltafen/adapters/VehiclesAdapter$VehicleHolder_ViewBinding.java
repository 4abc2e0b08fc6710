/*
 * Binds the checkbox of a vehicle row into the holder's field and clears it again on unbind. A
 * second unbind throws because target is already null.
 */
package com.caltafen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class VehiclesAdapter$VehicleHolder_ViewBinding implements Unbinder {
  private VehiclesAdapter.VehicleHolder target;

  @UiThread
  public VehiclesAdapter$VehicleHolder_ViewBinding(VehiclesAdapter.VehicleHolder target,
      View view) {
    this.target = target;

    // Throws if the row layout has no view with this id, or if that view is not a CheckBox.
    target.mCheckbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclesAdapter.VehicleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
  }
}

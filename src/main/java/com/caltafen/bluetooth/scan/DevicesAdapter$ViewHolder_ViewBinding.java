/*
 * Wires the RadioButton with id name inside a DevicesAdapter.ViewHolder row view into its
 * deviceNameView field, and unbind clears that field again.
 */
package com.caltafen.bluetooth.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class DevicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevicesAdapter.ViewHolder target;

  @UiThread
  public DevicesAdapter$ViewHolder_ViewBinding(DevicesAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this lookup fail instead of leaving the field
    // null.
    target.deviceNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'deviceNameView'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameView = null;
  }
}

/*
 * Finds the seek bar child of a ChartRange by id and assigns it to the target's field, and clears
 * that field on unbind. Binding throws if the view is missing or of another type, and unbinding
 * twice throws an IllegalStateException.
 */
package com.caltafen.widget.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.caltafen.R;

public class ChartRange_ViewBinding implements Unbinder {
  private ChartRange target;

  @UiThread
  public ChartRange_ViewBinding(ChartRange target) {
    this(target, target);
  }

  @UiThread
  public ChartRange_ViewBinding(ChartRange target, View source) {
    this.target = target;

    target.crystalRangeSeekbar = Utils.findRequiredViewAsType(source, R.id.crystalRangeSeekbar, "field 'crystalRangeSeekbar'", CrystalRangeSeekbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartRange target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crystalRangeSeekbar = null;
  }
}

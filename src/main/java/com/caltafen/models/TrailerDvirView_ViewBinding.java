/*
 * Connects a TrailerDvirView to its inflated widgets: the constructor looks up each required view
 * by id in source, casts it into the target's fields and wires the add-defects button to
 * onAddTrailerDefectClicked; unbind reverses all of this.
 */
package com.caltafen.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

public class TrailerDvirView_ViewBinding implements Unbinder {
  private TrailerDvirView target;

  private View addTrailerDefectsView;

  @UiThread
  public TrailerDvirView_ViewBinding(TrailerDvirView target, View source) {
    this.target = target;

    // Required lookups throw with the given field description when an id is missing or the view
    // has the wrong type.
    target.mPlateNumber = Utils.findRequiredViewAsType(source, R.id.trailer_number, "field 'mPlateNumber'", TextInputEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_trailer_defects, "field 'mAddTrailerDefects' and method 'onAddTrailerDefectClicked'");
    target.mAddTrailerDefects = Utils.castView(view, R.id.add_trailer_defects, "field 'mAddTrailerDefects'", TextView.class);
    addTrailerDefectsView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so a double tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTrailerDefectClicked();
      }
    });
    target.mNoTrailerDefects = Utils.findRequiredView(source, R.id.no_trailer_defects, "field 'mNoTrailerDefects'");
    target.mTrailerDefectsHolder = Utils.findRequiredViewAsType(source, R.id.trailer_defects_holder, "field 'mTrailerDefectsHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailerDvirView target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateNumber = null;
    target.mAddTrailerDefects = null;
    target.mNoTrailerDefects = null;
    target.mTrailerDefectsHolder = null;

    addTrailerDefectsView.setOnClickListener(null);
    addTrailerDefectsView = null;
  }
}

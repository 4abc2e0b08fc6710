/*
 * Connects DvirDefectsFragment's fields and handlers to an inflated layout and undoes it in
 * unbind. The constructor looks up every bound view, failing on any that is missing, and attaches
 * debounced click listeners for add defects, add trailer and edit, plus plain check-change
 * listeners for the two status boxes. Each view given a listener is also kept in a field so unbind
 * can detach it.
 */
package com.caltafen.fragments.dvir;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

public class DvirDefectsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private DvirDefectsFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View view2131230757;

  private View view2131230755;

  private View view2131230814;

  private View view2131230815;

  private View view2131230847;

  @UiThread
  public DvirDefectsFragment_ViewBinding(final DvirDefectsFragment target, View source) {
    this.target = target;

    View view;
    target.mTruckNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_number, "field 'mTruckNumber'", TextInputEditText.class);
    // The description string names the field and method, so a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.add_vehicle_defects, "field 'mAddVehicleDefects' and method 'onAddVehicleDefectClicked'");
    target.mAddVehicleDefects = Utils.castView(view, R.id.add_vehicle_defects, "field 'mAddVehicleDefects'", TextView.class);
    view2131230757 = view;
    // Debounced so a rapid second tap does not open the defects dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVehicleDefectClicked();
      }
    });
    target.mNoVehicleDefects = Utils.findRequiredView(source, R.id.no_vehicle_defects, "field 'mNoVehicleDefects'");
    target.mVehicleHolder = Utils.findRequiredViewAsType(source, R.id.vehicle_holder, "field 'mVehicleHolder'", LinearLayout.class);
    target.mVehicleDefectsHolder = Utils.findRequiredViewAsType(source, R.id.vehicle_defects_holder, "field 'mVehicleDefectsHolder'", LinearLayout.class);
    target.mTrailersHolder = Utils.findRequiredViewAsType(source, R.id.trailers_holder, "field 'mTrailersHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_trailer, "field 'mAddTrailer' and method 'onAddTrailerClick'");
    target.mAddTrailer = Utils.castView(view, R.id.add_trailer, "field 'mAddTrailer'", TextView.class);
    view2131230755 = view;
    // Each tap adds one trailer row, so debouncing keeps a double tap from adding two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTrailerClick();
      }
    });
    target.mPreviewHeader = Utils.findRequiredView(source, R.id.preview_header, "field 'mPreviewHeader'");
    target.mDefectsStatusView = Utils.findRequiredView(source, R.id.defects_status, "field 'mDefectsStatusView'");
    view = Utils.findRequiredView(source, R.id.defects_status_fixed_checkbox, "field 'mDefectsStatusFixed' and method 'onFixedChange'");
    target.mDefectsStatusFixed = Utils.castView(view, R.id.defects_status_fixed_checkbox, "field 'mDefectsStatusFixed'", CheckBox.class);
    view2131230814 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFixedChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.defects_status_not_fixed_checkbox, "field 'mDefectsStatusNotFixed' and method 'onNotFixedChange'");
    target.mDefectsStatusNotFixed = Utils.castView(view, R.id.defects_status_not_fixed_checkbox, "field 'mDefectsStatusNotFixed'", CheckBox.class);
    view2131230815 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onNotFixedChange();
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mSignatureHolder = Utils.findRequiredViewAsType(source, R.id.signature_holder, "field 'mSignatureHolder'", LinearLayout.class);
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", ImageView.class);
    target.mSignatureDownloading = Utils.findRequiredViewAsType(source, R.id.signature_downloading, "field 'mSignatureDownloading'", TextView.class);
    // The edit view gets no fragment field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.edit, "method 'onEditClick'");
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DvirDefectsFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are nulled so the fragment keeps no references into the discarded layout.
    target.mTruckNumber = null;
    target.mAddVehicleDefects = null;
    target.mNoVehicleDefects = null;
    target.mVehicleHolder = null;
    target.mVehicleDefectsHolder = null;
    target.mTrailersHolder = null;
    target.mAddTrailer = null;
    target.mPreviewHeader = null;
    target.mDefectsStatusView = null;
    target.mDefectsStatusFixed = null;
    target.mDefectsStatusNotFixed = null;
    target.mTime = null;
    target.mLocation = null;
    target.mSignatureHolder = null;
    target.mSignature = null;
    target.mSignatureDownloading = null;

    // Listeners are removed from the saved views so they no longer call into the fragment.
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    ((CompoundButton) view2131230814).setOnCheckedChangeListener(null);
    view2131230814 = null;
    ((CompoundButton) view2131230815).setOnCheckedChangeListener(null);
    view2131230815 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
  }
}

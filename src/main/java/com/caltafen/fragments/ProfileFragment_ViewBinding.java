/*
 * Binds ProfileFragment's views to its fields, and its logout and privacy-policy clicks to its
 * handler methods, as a ButterKnife Unbinder. The constructor looks up every view by id in the
 * inflated source view and writes it into the fragment's package-private fields. unbind clears
 * those fields and the two click listeners, so the fragment keeps no views once the binding is
 * released. The constructor must run before any ProfileFragment setup code touches a view, and
 * unbind may be called only once.
 */
package com.caltafen.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Null marks a binding that has already been
   * released.
   */
  private ProfileFragment target;

  /**
   * Kept so that unbind can remove the click listener set on the logout view.
   */
  private View logoutView;

  private View privacyPolicyView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks up the id in source and casts the view to the given class.
    // The description string names the field in the exception thrown when the view is absent or of
    // another type.
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'mDriverName'", EditText.class);
    target.mDriverEmail = Utils.findRequiredViewAsType(source, R.id.driver_email, "field 'mDriverEmail'", EditText.class);
    target.mDriverLicenseNumber = Utils.findRequiredViewAsType(source, R.id.driver_license, "field 'mDriverLicenseNumber'", EditText.class);
    target.mDriverJurisdiction = Utils.findRequiredViewAsType(source, R.id.driver_jurisdiction, "field 'mDriverJurisdiction'", EditText.class);
    // The overlay is used only for click handling, so it is bound as a plain View without a cast.
    target.mVehicleNameHolder = Utils.findRequiredView(source, R.id.vehicle_name_overlay, "field 'mVehicleNameHolder'");
    target.mVehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'mVehicleName'", EditText.class);
    target.mVehiclePlate = Utils.findRequiredViewAsType(source, R.id.vehicle_plate, "field 'mVehiclePlate'", EditText.class);
    target.mVehicleEld = Utils.findRequiredViewAsType(source, R.id.vehicle_eld, "field 'mVehicleEld'", EditText.class);
    target.mHomeTerminals = Utils.findRequiredViewAsType(source, R.id.home_terminals, "field 'mHomeTerminals'", Spinner.class);
    target.mTerminalEmail = Utils.findRequiredViewAsType(source, R.id.terminal_email, "field 'mTerminalEmail'", TextInputEditText.class);
    target.mTerminalTimezone = Utils.findRequiredViewAsType(source, R.id.terminal_time_zone, "field 'mTerminalTimezone'", TextInputEditText.class);
    target.mTerminalStreetAddress = Utils.findRequiredViewAsType(source, R.id.terminal_address, "field 'mTerminalStreetAddress'", TextInputEditText.class);
    target.mTerminalCity = Utils.findRequiredViewAsType(source, R.id.terminal_city, "field 'mTerminalCity'", TextInputEditText.class);
    target.mTerminalZip = Utils.findRequiredViewAsType(source, R.id.terminal_zip, "field 'mTerminalZip'", TextInputEditText.class);
    target.mTerminalState = Utils.findRequiredViewAsType(source, R.id.terminal_state, "field 'mTerminalState'", TextInputEditText.class);
    target.mTerminalCountry = Utils.findRequiredViewAsType(source, R.id.terminal_country, "field 'mTerminalCountry'", TextInputEditText.class);
    target.spinnerHosCycles = Utils.findRequiredViewAsType(source, R.id.spinnerHosCycles, "field 'spinnerHosCycles'", Spinner.class);
    target.mBugfenderCheckbox = Utils.findRequiredViewAsType(source, R.id.bugfender_checkbox, "field 'mBugfenderCheckbox'", CheckBox.class);
    target.mUseStandardBtOnlyCheckbox = Utils.findRequiredViewAsType(source, R.id.use_standard_bt_checkbox, "field 'mUseStandardBtOnlyCheckbox'", CheckBox.class);
    target.mUseObdSpeedOnlyCheckbox = Utils.findRequiredViewAsType(source, R.id.use_obd_speed_only_checkbox, "field 'mUseObdSpeedOnlyCheckbox'", CheckBox.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    // Click targets are also found by id, and each is kept in a field so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onLogoutClick'");
    logoutView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap calls onLogoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyPolicyClick'");
    privacyPolicyView = view;
    // Same debounced wiring for the privacy policy view, routed to onPrivacyPolicyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivacyPolicyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws IllegalStateException, because target is already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment drops its references to the views of a released
    // layout.
    target.mDriverName = null;
    target.mDriverEmail = null;
    target.mDriverLicenseNumber = null;
    target.mDriverJurisdiction = null;
    target.mVehicleNameHolder = null;
    target.mVehicleName = null;
    target.mVehiclePlate = null;
    target.mVehicleEld = null;
    target.mHomeTerminals = null;
    target.mTerminalEmail = null;
    target.mTerminalTimezone = null;
    target.mTerminalStreetAddress = null;
    target.mTerminalCity = null;
    target.mTerminalZip = null;
    target.mTerminalState = null;
    target.mTerminalCountry = null;
    target.spinnerHosCycles = null;
    target.mBugfenderCheckbox = null;
    target.mUseStandardBtOnlyCheckbox = null;
    target.mUseObdSpeedOnlyCheckbox = null;
    target.mVersion = null;

    // The listeners are detached before the views are released, so the views no longer call back
    // into the fragment.
    logoutView.setOnClickListener(null);
    logoutView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}

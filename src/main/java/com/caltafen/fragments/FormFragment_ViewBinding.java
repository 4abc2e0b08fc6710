/*
 * Connects a FormFragment to its inflated layout. The constructor finds every required view by id,
 * casts it to the field's type and assigns it into the fragment. The submit button also gets a
 * debounced click handler that calls onSubmitFormClick. unbind drops the target, nulls each bound
 * field and detaches the listener, and it may run only once per binding.
 */
package com.caltafen.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

public class FormFragment_ViewBinding implements Unbinder {
  private FormFragment target;

  /**
   * Held apart from buttonSubmitForm so the listener can still be removed after the fragment's
   * fields are nulled.
   */
  private View submitFormView;

  @UiThread
  public FormFragment_ViewBinding(final FormFragment target, View source) {
    this.target = target;

    View view;
    target.vehicle = Utils.findRequiredViewAsType(source, R.id.vehicle, "field 'vehicle'", TextInputEditText.class);
    target.trailers = Utils.findRequiredViewAsType(source, R.id.trailers, "field 'trailers'", TextInputEditText.class);
    target.distanceInputLayout = Utils.findRequiredViewAsType(source, R.id.distance_input, "field 'distanceInputLayout'", TextInputLayout.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextInputEditText.class);
    target.odometerInputLayout = Utils.findRequiredViewAsType(source, R.id.odometer_input, "field 'odometerInputLayout'", TextInputLayout.class);
    target.odometer = Utils.findRequiredViewAsType(source, R.id.odometer, "field 'odometer'", TextInputEditText.class);
    target.shippingDocuments = Utils.findRequiredViewAsType(source, R.id.shipping_documents, "field 'shippingDocuments'", TextInputEditText.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver, "field 'driverName'", TextInputEditText.class);
    target.carrierName = Utils.findRequiredViewAsType(source, R.id.carrier, "field 'carrierName'", TextInputEditText.class);
    target.mainOfficeAddress = Utils.findRequiredViewAsType(source, R.id.main_office_address, "field 'mainOfficeAddress'", TextInputEditText.class);
    target.homeTerminalAddress = Utils.findRequiredViewAsType(source, R.id.home_terminal, "field 'homeTerminalAddress'", TextInputEditText.class);
    target.coDriver = Utils.findRequiredViewAsType(source, R.id.co_driver, "field 'coDriver'", TextInputEditText.class);
    target.origin = Utils.findRequiredViewAsType(source, R.id.origin, "field 'origin'", TextInputEditText.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", TextInputEditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
    // One lookup serves both the Button field and the click handler. castView checks that the
    // found view is a Button.
    view = Utils.findRequiredView(source, R.id.submit_form, "field 'buttonSubmitForm' and method 'onSubmitFormClick'");
    target.buttonSubmitForm = Utils.castView(view, R.id.submit_form, "field 'buttonSubmitForm'", Button.class);
    submitFormView = view;
    // Debouncing makes a quick double tap call onSubmitFormClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitFormClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormFragment target = this.target;
    // Calling unbind a second time throws, since the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no views. Any later use of these fields sees null.
    target.vehicle = null;
    target.trailers = null;
    target.distanceInputLayout = null;
    target.distance = null;
    target.odometerInputLayout = null;
    target.odometer = null;
    target.shippingDocuments = null;
    target.driverName = null;
    target.carrierName = null;
    target.mainOfficeAddress = null;
    target.homeTerminalAddress = null;
    target.coDriver = null;
    target.origin = null;
    target.destination = null;
    target.notes = null;
    target.buttonSubmitForm = null;

    submitFormView.setOnClickListener(null);
    submitFormView = null;
  }
}

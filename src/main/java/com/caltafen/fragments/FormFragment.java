/*
 * Shows and edits the form attached to the day log held by the hosting LogDetailsActivity. On view
 * creation and on each UpdateUiEvent, the form is read from the log, or built empty, and copied
 * into the text fields, with distance and odometer converted for the current unit system.
 * Submitting validates the fields, copies them back into the form, saves the log, stores the
 * co-driver and starts a data sync. Validation results reach the activity as a form error that is
 * shown or removed. Once any validation has run, later resumes re-run it so the field marks
 * reappear.
 */
package com.caltafen.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltafen.AbstractActivity;
import com.caltafen.AbstractFragment;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.Units;
import com.caltafen.activity.LogDetailsActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Form;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.Errors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormFragment extends AbstractFragment {
	public final static String TAG = "FormFragment";

	@BindView(R.id.vehicle) TextInputEditText vehicle;
	@BindView(R.id.trailers) TextInputEditText trailers;

	@BindView(R.id.distance_input) TextInputLayout distanceInputLayout;
	@BindView(R.id.distance) TextInputEditText distance;

	@BindView(R.id.odometer_input) TextInputLayout odometerInputLayout;
	@BindView(R.id.odometer) TextInputEditText odometer;

	@BindView(R.id.shipping_documents) TextInputEditText shippingDocuments;

	@BindView(R.id.driver) TextInputEditText driverName;

	@BindView(R.id.carrier) TextInputEditText carrierName;
	@BindView(R.id.main_office_address) TextInputEditText mainOfficeAddress;
	@BindView(R.id.home_terminal) TextInputEditText homeTerminalAddress;

	@BindView(R.id.co_driver) TextInputEditText coDriver;
	@BindView(R.id.origin) TextInputEditText origin;
	@BindView(R.id.destination) TextInputEditText destination;
	@BindView(R.id.notes) TextInputEditText notes;

	@BindView(R.id.submit_form) Button buttonSubmitForm;

	/**
	 * Set by the first call to isInputsValid. Once true, onResume re-validates so the field error
	 * marks stay in step with the input.
	 */
	private boolean mWasValidated = false;
	private Form mForm;
	/**
	 * Read once, when the fragment instance is constructed. A later change of the preference is
	 * not seen by this instance.
	 */
	private Units.UnitSystem mUnitSystem = Preferences.getUnitSystem();

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_form, container, false);
		bindViews(root);

		// The fragment only works inside LogDetailsActivity, which owns the log being shown; any
		// other host fails this cast.
		DayLog currentLog = ((LogDetailsActivity) getActivity()).getLog();
		initFormView(currentLog);

		return root;
	}

	private void initFormView(DayLog log) {
		mForm = log.getForm();
		if (mForm == null) {
			// With no stored form, a fresh one is built from the log. If that also yields null,
			// the user gets an error toast, the activity closes and the fields are never filled.
			mForm = Form.initEmpty(log);
			if (mForm == null) {
				Toast.makeText(getContext(), getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
				getActivity().finish();
				return;
			}
		}

		// Any failure while filling the fields is logged and swallowed. The screen still opens,
		// with whatever fields were set before the failure.
		try {
			initGeneralViews(mForm);
			initCarrierViews(mForm);
			initOtherViews(mForm);
		} catch (Exception e) {
			Log.i(TAG, "Error initialising form!");
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// logs other than the current one show the form error right away when inputs are invalid
		DayLog currentLog = ((LogDetailsActivity) getActivity()).getLog();
		// Because && short-circuits, isInputsValid runs here only for a log that is not the
		// current one. That call also sets the field marks and mWasValidated.
		if (!DB.getCurrentLog().getId().equals(currentLog.getId()) && !isInputsValid()) {
			((LogDetailsActivity) getActivity()).showFormError(false);
		}

		// For any log, the fields are re-checked on resume only after an earlier validation, for
		// example a failed submit. A form opened for the current log therefore starts without
		// error marks.
		if (mWasValidated) {
			isInputsValid();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateUI(UpdateUiEvent event) {
		// Reloads every field from the stored form, which replaces unsaved edits in the inputs,
		// then reports validity to the activity.
		DayLog currentLog = ((LogDetailsActivity) getActivity()).getLog();
		initFormView(currentLog);

		if (isInputsValid()) {
			((LogDetailsActivity) getActivity()).removeFormError();
		} else {
			((LogDetailsActivity) getActivity()).showFormError(false);
		}
	}

	private void initGeneralViews(Form form) {
		// When a unit system is set, each hint becomes its hint text, a comma and the unit label.
		// With NONE, the layout's own hints stay.
		if (mUnitSystem != Units.UnitSystem.NONE) {
			String distanceHint = String.format("%s, %s", getString(R.string.hint_distance), mUnitSystem.getUnit());
			String odometerHint = String.format("%s, %s", getString(R.string.hint_odometer), mUnitSystem.getUnit());
			distanceInputLayout.setHint(distanceHint);
			odometerInputLayout.setHint(odometerHint);
		}

		vehicle.setText(form.getVehicle());
		trailers.setText(form.getTrailers());
		// A null distance leaves the field as it is. The odometer is always written, converted
		// through Units.getForViewing.
		if (form.getDistance() != null) {
			distance.setText(String.valueOf(Units.getForViewing(form.getDistance().intValue(), mUnitSystem)));
		}
		odometer.setText(String.valueOf(Units.getForViewing(form.getOdometer(), mUnitSystem)));
		shippingDocuments.setText(form.getShippingDocuments());

		driverName.setText(form.getDriverName());
	}

	private void initCarrierViews(Form form) {
		carrierName.setText(form.getCarrier());
		mainOfficeAddress.setText(form.getMainOffice());
		homeTerminalAddress.setText(form.getHomeTerminalAddress());
	}

	private void initOtherViews(Form form) {
		coDriver.setText(form.getCoDriver());
		origin.setText(form.getOrigin());
		destination.setText(form.getDestination());
		notes.setText(form.getNotes());
	}

	@OnClick(R.id.submit_form)
	void onSubmitFormClick() {
		// Values are copied into the form only when every check passes. Otherwise the only effect
		// is the activity's form error plus the field marks.
		if (isInputsValid()) {
			mForm.setVehicle(vehicle.getText().toString());
			mForm.setTrailers(trailers.getText().toString());
			// A blank distance keeps the form's stored distance instead of clearing it.
			if (!distance.getText().toString().trim().isEmpty()) {
				// The input is in display units. getForSaving converts it back to stored units,
				// and the result is narrowed to int.
				mForm.setDistance((int) Units.getForSaving(Long.parseLong(distance.getText().toString().trim()), mUnitSystem));
			}
			mForm.setOdometer((int) Units.getForSaving(Long.parseLong(odometer.getText().toString().trim()), mUnitSystem));
			mForm.setShippingDocuments(shippingDocuments.getText().toString());

			mForm.setCoDriver(coDriver.getText().toString());
			mForm.setOrigin(origin.getText().toString());
			mForm.setDestination(destination.getText().toString());
			mForm.setNotes(notes.getText().toString());

			// The sent flag is cleared because the content changed; the sync service is started at
			// the end of this method.
			mForm.setSent(false);

			DayLog currentLog = ((LogDetailsActivity) getActivity()).getLog();
			currentLog.setForm(mForm);
			// The form is persisted by saving the whole log it is attached to.
			DB.save(currentLog);

			// The co-driver is stored together with the log date in milliseconds.
			AppPreferences.saveCoDriver(mForm.getCoDriver(), currentLog.getLogDate().getMillis());
			Toast.makeText(getActivity(), getString(R.string.form_saved), Toast.LENGTH_LONG).show();
			((AbstractActivity) getActivity()).hideSoftKeyboard();

			((LogDetailsActivity) getActivity()).removeFormError();
			L.info(TAG, "Form submitted");

			DataSyncService.startService(getActivity(), true);
		} else {
			((LogDetailsActivity) getActivity()).showFormError(false);
		}
	}

	private boolean isInputsValid() {
		// Set before any check, so onResume knows validation has happened even when this call
		// returns false.
		mWasValidated = true;
		DayLog log = ((LogDetailsActivity) getActivity()).getLog();

		boolean isValid = true;
		// Clears the old marks first, so only the problems found by this run are shown.
		removeErrors();

		// The odometer is saved for every log, so it is always checked.
		isValid &= isOdometerValid();

		// All-off logs additionally require only distance and vehicle. Destination, origin,
		// shipping documents and trailers are then not checked at all.
		if (log.isAllOff()) {
			isValid &= isDistanceValid();
			isValid &= isVehicleValid();
			return isValid;
		}

		isValid &= isDestinationValid();
		isValid &= isOriginValid();
		isValid &= isShippingDocumentsValid();
		isValid &= isDistanceValid();
		isValid &= isTrailersValid();
		isValid &= isVehicleValid();
		return isValid;
	}

	private void removeErrors() {
		vehicle.setError(null);
		trailers.setError(null);
		distance.setError(null);
		shippingDocuments.setError(null);
		origin.setError(null);
		destination.setError(null);
	}

	private boolean isVehicleValid() {
		if (vehicle.getText().toString().trim().length() == 0) {
			Errors.setEmptyError(vehicle);
			return false;
		}
		Errors.remove(vehicle);
		return true;
	}

	private boolean isTrailersValid() {
		if (trailers.getText().toString().trim().length() == 0) {
			Errors.setEmptyError(trailers);
			return false;
		}
		Errors.remove(trailers);
		return true;
	}

	/**
	 * A blank distance is valid. A non-blank one must parse as an int from 0 to 5000 inclusive:
	 * "5000" passes, while "5001", "-1" and "12.5" fail.
	 */
	private boolean isDistanceValid() {
		if (distance.getText().toString().trim().length() > 0) {
			int distanceNumber;
			try {
				distanceNumber = Integer.parseInt(distance.getText().toString().trim());
			} catch (NumberFormatException e) {
				Errors.setError(distance, getString(R.string.error_invalid_distance));
				return false;
			}
			if (distanceNumber < 0 || distanceNumber > 5000) {
				Errors.setError(distance, getString(R.string.error_invalid_distance));
				return false;
			}
		}
		Errors.remove(distance);
		return true;
	}

	private boolean isOdometerValid() {
		if (odometer.getText().toString().trim().length() == 0) {
			Errors.setEmptyError(odometer);
			return false;
		}
		Errors.remove(odometer);
		return true;
	}

	private boolean isShippingDocumentsValid() {
		if (shippingDocuments.getText().toString().trim().length() == 0) {
			Errors.setEmptyError(shippingDocuments);
			return false;
		}
		Errors.remove(shippingDocuments);
		return true;
	}

	private boolean isOriginValid() {
		if (origin.getText().toString().trim().length() == 0) {
			Errors.setEmptyError(origin);
			return false;
		}
		Errors.remove(origin);
		return true;
	}

	private boolean isDestinationValid() {
		if (destination.getText().toString().trim().length() == 0) {
			Errors.setEmptyError(destination);
			return false;
		}
		Errors.remove(destination);
		return true;
	}
}

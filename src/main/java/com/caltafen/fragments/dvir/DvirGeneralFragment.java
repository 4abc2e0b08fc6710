/*
 * Shows and edits the time, carrier, location and odometer of the Dvir held by the hosting
 * DvirActivity. onCreateView binds the views and copies the Dvir's values into them. The time can
 * be changed through a time picker, and the location can be filled from a geolocation lookup.
 * isDataValid checks the four text fields in order, and saveData runs that check before writing
 * the edited values back into the same Dvir object, converting the odometer from the display unit.
 * fillData and saveData both cast getActivity() to DvirActivity, so the page must be attached to
 * one when they run.
 */
package com.caltafen.fragments.dvir;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.Units;
import com.caltafen.activity.DvirActivity;
import com.caltafen.db.Dvir;
import com.caltafen.logger.L;
import com.caltafen.utils.Errors;
import com.caltafen.utils.GeoUtils;
import com.caltafen.utils.Utils;

import org.joda.time.DateTime;

public class DvirGeneralFragment extends AbstractFragment {

    public static final String TAG = "DvirGeneralFragment";

    @BindView(R.id.time) TextInputEditText mTime;
    @BindView(R.id.carrier) TextInputEditText mCarrier;
    @BindView(R.id.location) TextInputEditText mLocation;
    @BindView(R.id.odometer) TextInputEditText mOdometer;
    @BindView(R.id.odometer_input) TextInputLayout mOdometerInput;
    @BindView(R.id.location_progress) ContentLoadingProgressBar mLocationProgress;

    /**
     * The date and time being edited. It starts as the Dvir's date and time, and the picker
     * changes only the hour and minute, so the date part is kept.
     */
    private DateTime mDvirTime;

    /**
     * Set by the first call to isDataValid. From then on onResume repeats the check, so error
     * marks reappear when the page is shown again.
     */
    private boolean mWasValidated = false;

    /**
     * The unit system is read once, when the fragment object is created. The same value shows the
     * odometer in fillData and converts it back in saveData, so both directions use one unit.
     */
    private Units.UnitSystem mUnitSystem = Preferences.getUnitSystem();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dvir_general, container, false);
        ButterKnife.bind(this, view);
        fillData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWasValidated) {
            isDataValid();
        }
    }

    @OnClick(R.id.time)
    void onTimeClick() {
        // The picker opens at the current hour and minute in 12-hour mode, because the last
        // argument is false. The chosen time is shown with the pattern yyyy-MM-dd hh:mm a, so
        // picking 14:05 reads as 02:05 PM.
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), (view, hourOfDay, minute) -> {
            mDvirTime = mDvirTime.withHourOfDay(hourOfDay).withMinuteOfHour(minute);
            mTime.setText(Utils.formatDate(mDvirTime, "yyyy-MM-dd hh:mm a"));
        }, mDvirTime.getHourOfDay(), mDvirTime.getMinuteOfHour(), false);
        dialog.show();
    }

    @OnClick(R.id.get_location)
    void onGetLocationClick(View view) {
        L.debug(TAG, "Geolocation button clicked.");
        view.setVisibility(View.GONE);
        mLocationProgress.setVisibility(View.VISIBLE);
        // The result is applied 300 ms later on a new Handler, unless the page has left its screen.
        // Until then the button stays hidden and the spinner stays shown.
        GeoUtils.getLocationAndAddress(getActivity(), pair -> new Handler().postDelayed(() -> {
            if (!isAdded()) return;
            // An empty address counts as no result: the field keeps its old text and a toast is
            // shown instead.
            if (!pair.second.isEmpty()) {
                mLocation.setText(pair.second);
                // Removes any empty-field error set by isDataValid now that the field has text.
                mLocation.setError(null);
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_no_location), Toast.LENGTH_LONG).show();
            }

            view.setVisibility(View.VISIBLE);
            mLocationProgress.setVisibility(View.GONE);
        }, 300));
    }

    private void fillData() {
        // The cast throws if the host activity is not a DvirActivity.
        Dvir dvir = ((DvirActivity)getActivity()).getDvir();
        mDvirTime = dvir.getDateTime();
        mTime.setText(Utils.formatDate(mDvirTime, "yyyy-MM-dd hh:mm a"));
        mCarrier.setText(dvir.getCarrier());
        mLocation.setText(dvir.getLocation());

        // With UnitSystem.NONE the hint keeps its plain text and no unit is appended.
        if (mUnitSystem != Units.UnitSystem.NONE) {
            mOdometerInput.setHint(String.format("%s, %s", getString(R.string.hint_odometer), mUnitSystem.getUnit()));
        }

        // The Dvir's stored odometer is converted by Units.getForViewing into the selected system
        // before it is shown.
        mOdometer.setText(String.valueOf(Units.getForViewing(dvir.getOdometer(), mUnitSystem)));
    }

    /**
     * Checks time, carrier, location and odometer in that order and stops at the first field whose
     * trimmed text is empty, so one call marks at most one field. Text made only of spaces counts
     * as empty.
     */
    public boolean isDataValid() {
        mWasValidated = true;
        if (mTime.getText().toString().trim().isEmpty()) {
            Errors.setEmptyError(mTime);
            return false;
        }
        if (mCarrier.getText().toString().trim().isEmpty()) {
            Errors.setEmptyError(mCarrier);
            return false;
        }
        if (mLocation.getText().toString().trim().isEmpty()) {
            Errors.setEmptyError(mLocation);
            return false;
        }
        if (mOdometer.getText().toString().trim().isEmpty()) {
            Errors.setEmptyError(mOdometer);
            return false;
        }
        return true;
    }

    public void saveData() {
        // On invalid input the Dvir stays untouched, and the only feedback is the error mark on
        // the field.
        if (!isDataValid()) return;

        String carrier = mCarrier.getText().toString();
        String location = mLocation.getText().toString();
        // The trimmed text is parsed as a whole number. The Dvir receives both the number as
        // entered and the value from Units.getForSaving, together with the name of the unit system
        // it was entered in.
        long rawOdometer = Long.parseLong(mOdometer.getText().toString().trim());
        long odometer = Units.getForSaving(rawOdometer, mUnitSystem);

        Dvir dvir = ((DvirActivity)getActivity()).getDvir();
        // The time is stored as epoch milliseconds taken from the edited DateTime.
        dvir.setTime(mDvirTime.getMillis());
        dvir.setCarrier(carrier);
        dvir.setLocation(location);
        dvir.setOdometer(odometer);
        dvir.setOdometerRaw(rawOdometer);
        dvir.setOdometerRawSystem(mUnitSystem.getName());
    }

}

/*
 * Shows the driver's profile, vehicle, home terminal, HOS cycle and device settings, and lets the
 * user change some of them. onCreateView binds the views and loads the terminal list from DB and
 * the HOS rules. setupViews then fills each section from Preferences.getDriver(). The spinner
 * listeners and the vehicle picker write the user's choices back through Preferences or DB and
 * start DataSyncService. The homeTerminals and hosCycles lists are shared by the adapters, the
 * listeners and the position lookups, so they must be loaded before any setup method runs. Logout
 * first checks for unsigned logs and then starts LoginActivity.
 */
package com.caltafen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.BuildConfig;
import com.caltafen.Debug;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.activity.LoginActivity;
import com.caltafen.activity.MainActivity;
import com.caltafen.adapters.HomeTerminalsAdapter;
import com.caltafen.adapters.HosCyclesAdapter;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BtProvider;
import com.caltafen.db.DB;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.events.BtRestartEvent;
import com.caltafen.logger.L;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.user.LogoutManager;
import com.caltafen.utils.Utils;
import com.caltafen.utils.VehicleSelectDialog;
import com.caltafen.utils.hos.Hos;

import hugo.weaving.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.Dialogs;
import utils.SimpleOnItemSelectedListener;

public class ProfileFragment extends AbstractFragment {

    public static final String TAG = "ProfileFragment";

    /**
     * These fields are package-private, not private, because ProfileFragment_ViewBinding assigns
     * them directly in its constructor and clears them in unbind.
     */
    @BindView(R.id.driver_name) EditText mDriverName;
    @BindView(R.id.driver_email) EditText mDriverEmail;
    @BindView(R.id.driver_license) EditText mDriverLicenseNumber;
    @BindView(R.id.driver_jurisdiction) EditText mDriverJurisdiction;

    @BindView(R.id.vehicle_name_overlay) View mVehicleNameHolder;
    @BindView(R.id.vehicle_name) EditText mVehicleName;
    @BindView(R.id.vehicle_plate) EditText mVehiclePlate;
    @BindView(R.id.vehicle_eld) EditText mVehicleEld;

    @BindView(R.id.home_terminals) Spinner mHomeTerminals;
    @BindView(R.id.terminal_email) TextInputEditText mTerminalEmail;
    @BindView(R.id.terminal_time_zone) TextInputEditText mTerminalTimezone;
    @BindView(R.id.terminal_address) TextInputEditText mTerminalStreetAddress;
    @BindView(R.id.terminal_city) TextInputEditText mTerminalCity;
    @BindView(R.id.terminal_zip) TextInputEditText mTerminalZip;
    @BindView(R.id.terminal_state) TextInputEditText mTerminalState;
    @BindView(R.id.terminal_country) TextInputEditText mTerminalCountry;

    @BindView(R.id.spinnerHosCycles) Spinner spinnerHosCycles;
    @BindView(R.id.bugfender_checkbox) CheckBox mBugfenderCheckbox;
    @BindView(R.id.use_standard_bt_checkbox) CheckBox mUseStandardBtOnlyCheckbox;
    @BindView(R.id.use_obd_speed_only_checkbox) CheckBox mUseObdSpeedOnlyCheckbox;

    @BindView(R.id.version) TextView mVersion;

    /**
     * Both lists are loaded once in onCreateView. Spinner positions index straight into them, so
     * the adapters, the listeners and the lookups must all see the same list order.
     */
    private List<HomeTerminal> homeTerminals;
    private List<Hos> hosCycles;

    /**
     * Runs when the user picks a terminal. It stores the terminal and refills the terminal fields
     * from the spinner's current position, then starts a sync and confirms with a toast. position
     * indexes homeTerminals, the same list the adapter shows.
     */
    SimpleOnItemSelectedListener homeTerminalsListener = new SimpleOnItemSelectedListener() {
        @Override
        public void onSelected(int position) {
            Preferences.updateHomeTerminal(homeTerminals.get(position));
            setupTerminalView();

            DataSyncService.startService(getActivity(), true);
            Toast.makeText(getActivity(), getString(R.string.profile_terminal_saved), Toast.LENGTH_LONG).show();
            L.info(TAG, "Home terminal changed");
        }
    };

    /**
     * Stores only the chosen rule's id. Unlike the terminal listener, there are no detail fields
     * to refresh.
     */
    SimpleOnItemSelectedListener hosListener = new SimpleOnItemSelectedListener() {
        @Override
        public void onSelected(int position) {
            Preferences.updateHosRule(hosCycles.get(position).getId());

            DataSyncService.startService(getActivity(), true);
            Toast.makeText(getActivity(), getString(R.string.profile_hos_saved), Toast.LENGTH_LONG).show();
            L.info(TAG, "HOS rule changed");

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        // Both lists must be in place before setupViews, because the adapters, setupTerminalView
        // and the position lookups all read them.
        homeTerminals = DB.getHomeTerminals();
        hosCycles = Hos.getHosRules();

        setupViews();

        return view;
    }

    @DebugLog
    private void setupViews() {
        Driver driver = Preferences.getDriver();

        // Without a driver, the driver, vehicle, terminal and HOS sections stay as inflated, and
        // their spinners get no adapter or listener. System settings and the version are still
        // filled below.
        if (driver != null) {
            setupDriverViews(driver);
            setupVehicleViews(driver);
            setupHomeTerminalsSpinner();
            setupTerminalView();
            setupHosCyclesSpinner();
        } else {
            L.critical(TAG, "Driver is null. Can't render driver and vehicle info.");
        }

        setupSystemSettings();
        setVersion();
    }

    private void setupDriverViews(Driver driver) {
        mDriverName.setText(driver.getName());
        // An empty string is shown as "-", so a blank value reads as no value.
        mDriverEmail.setText(driver.getEmail().isEmpty() ? "-" : driver.getEmail());
        mDriverLicenseNumber.setText(driver.getLicenseNumber().isEmpty() ? "-" : driver.getLicenseNumber());
        mDriverJurisdiction.setText(driver.getJurisdiction().isEmpty() ? "-" : driver.getJurisdiction());
    }

    private void setupVehicleViews(Driver driver) {
        Vehicle vehicle = driver.getVehicle();
        mVehicleName.setText(vehicle.getName().isEmpty() ? "-" : vehicle.getName());
        mVehiclePlate.setText(vehicle.getPlate().isEmpty() ? "-" : vehicle.getPlate());
        mVehicleEld.setText(vehicle.getSerial().isEmpty() ? "-" : vehicle.getSerial());

        // Only for an old truck does the vehicle name become enabled and its overlay open the
        // vehicle picker. Otherwise this method sets no click listener on the overlay.
        if (driver.isDrivingOldTruck()) {
            mVehicleName.setEnabled(true);
            mVehicleNameHolder.setClickable(true);
            mVehicleNameHolder.setOnClickListener(v -> {
                List<Vehicle> vehicles = DB.getVehicles();
                // With no stored vehicles the picker is skipped and an info dialog is shown
                // instead.
                if (vehicles.size() > 0) {
                    VehicleSelectDialog.show(getActivity(), driver.getVehicle(), vehicles, new VehicleSelectDialog.VehicleCallback() {
                        @Override
                        public void onVehicleSelected(Vehicle vehicle) {
                            // The choice is written to the driver, persisted, and set as the
                            // current vehicle. The section is then redrawn by calling this method
                            // again, which repeats the old-truck check and replaces the overlay
                            // listener with an equivalent one. Finally a sync starts.
                            driver.setVehicle(vehicle);
                            DB.save(driver);

                            DB.updateCurrentVehicle(vehicle);
                            setupVehicleViews(driver);
                            DataSyncService.startService(getActivity(), true);
                        }

                        @Override
                        public void onSelectionCancelled() { }
                    });
                } else {
                    Dialogs.infoDialog(getActivity(), getString(R.string.attention), getString(R.string.no_available_vehicles));
                }
            });
        }
    }

    private void setupHomeTerminalsSpinner() {
        HomeTerminalsAdapter homeTerminalsAdapter = new HomeTerminalsAdapter(getContext(), R.layout.item_spinner, homeTerminals);
        mHomeTerminals.setAdapter(homeTerminalsAdapter);

        // An empty list disables the spinner. Selection still targets position 0 through
        // getTerminalPosition's fallback.
        mHomeTerminals.setEnabled(homeTerminals.size() > 0);
        // Passing false for animate applies the stored terminal without animation, before any
        // listener is attached.
        mHomeTerminals.setSelection(getTerminalPosition(Preferences.getSelectedTerminalId()), false);

        // The listener is attached in a posted runnable, after the initial selection. This keeps
        // that programmatic selection apart from later user choices, each of which saves, syncs
        // and shows a toast.
        mHomeTerminals.post(() -> mHomeTerminals.setOnItemSelectedListener(homeTerminalsListener));
    }

    private void setupHosCyclesSpinner() {
        HosCyclesAdapter adapter = new HosCyclesAdapter(getContext(), R.layout.item_spinner, hosCycles);
        spinnerHosCycles.setAdapter(adapter);
        // Preferences.getSelectedHosCycle() must return a rule here, since getId() is called on
        // it. An id not found in hosCycles selects position 0.
        spinnerHosCycles.setSelection(getSelectedHosCyclePosition(Preferences.getSelectedHosCycle().getId()), false);

        spinnerHosCycles.post(() -> spinnerHosCycles.setOnItemSelectedListener(hosListener));
    }

    /**
     * Reads the position from the spinner rather than from Preferences, so it must run after the
     * spinner's selection is set. With an empty list nothing is written.
     */
    private void setupTerminalView() {
        if (homeTerminals.size() > 0) {
            int pos = mHomeTerminals.getSelectedItemPosition();
            HomeTerminal homeTerminal = homeTerminals.get(pos);

            mTerminalEmail.setText(homeTerminal.getEmail());
            mTerminalTimezone.setText(homeTerminal.getTimezone().getName());
            mTerminalStreetAddress.setText(homeTerminal.getStreet());
            mTerminalCity.setText(homeTerminal.getCity());
            mTerminalZip.setText(homeTerminal.getZip());
            mTerminalState.setText(homeTerminal.getState());
            mTerminalCountry.setText(homeTerminal.getCountry());

            // After filling, any field whose text is blank after trimming shows "-" instead. For
            // example, a terminal with no zip shows "-" in the zip field.
            TextInputEditText[] textViews = {
                    mTerminalEmail, mTerminalTimezone, mTerminalStreetAddress,
                    mTerminalCity, mTerminalZip, mTerminalState, mTerminalCountry
            };

            for (TextInputEditText textView : textViews) {
                if (textView.getText().toString().trim().isEmpty()) {
                    textView.setText("-");
                }
            }
        }
    }

    /**
     * Linear search by id. An id that is not found, or an empty list, yields 0, so the first entry
     * is the default. Example: with ids [4, 7, 9], idTerminal 7 returns 1 and idTerminal 5 returns
     * 0.
     */
    public int getTerminalPosition(int idTerminal) {
        int size = homeTerminals.size();
        for (int i = 0; i < size; i++) {
            if (homeTerminals.get(i).getId() == idTerminal) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The same lookup for HOS rules, comparing string ids with equals. No match gives 0.
     */
    public int getSelectedHosCyclePosition(String hos) {
        for (int i = 0; i < hosCycles.size(); i++) {
            if (hosCycles.get(i).getId().equals(hos)) {
                return i;
            }
        }
        return 0;
    }

    private void setupSystemSettings() {
        mBugfenderCheckbox.setChecked(Debug.isEnabled());

        // setChecked runs before each listener is attached, so loading the saved state does not
        // write it back or post a restart event.
        if (!Preferences.isOldTruck()) {
            mUseStandardBtOnlyCheckbox.setChecked(AppPreferences.getBtConnectionType() == BtProvider.BtType.SPP);
            // Checked selects the SPP type and unchecked selects NONE. Either way, a
            // BtRestartEvent is posted on the default EventBus after every change.
            mUseStandardBtOnlyCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    AppPreferences.setBtConnectionType(BtProvider.BtType.SPP);
                } else {
                    AppPreferences.setBtConnectionType(BtProvider.BtType.NONE);
                }
                EventBus.getDefault().post(new BtRestartEvent());
            });

            mUseObdSpeedOnlyCheckbox.setChecked(AppPreferences.isUseObdSpeedOnly());
            mUseObdSpeedOnlyCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> AppPreferences.setUseObdSpeedOnly(isChecked));
        } else {
            mUseStandardBtOnlyCheckbox.setEnabled(false);
            mUseObdSpeedOnlyCheckbox.setEnabled(false);
        }
    }

    private void setVersion() {
        // Formats the version name and version code from BuildConfig through the version_format
        // string resource.
        String version = getString(R.string.version_format, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);
        mVersion.setText(version);
    }

    @OnClick(R.id.logout)
    void onLogoutClick() {
        L.debug(TAG, "User clicked logout");
        // With unsigned logs, the user can either go to page 0 of MainActivity to sign them or log
        // out anyway via doLogout. The first choice requires the host activity to be a
        // MainActivity for the cast.
        if (DB.hasNotSignedLogs()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.attention)
                    .setMessage(R.string.not_signed_logs_exists_logout)
                    .setPositiveButton(R.string.sign_logs, (dialog, which) -> ((MainActivity) getActivity()).showPage(0))
                    .setNegativeButton(R.string.dont_care, (dialog, which) -> doLogout())
                    .setIcon(R.drawable.ic_attention)
                    .show();
        } else {
            doLogout();
        }
    }

    private void doLogout() {
        // Logs out first, then opens LoginActivity with NEW_TASK and CLEAR_TOP, and finishes the
        // hosting activity.
        LogoutManager.logout();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    @OnClick(R.id.privacy_policy)
    void onPrivacyPolicyClick() {
        // Opens the privacy_policy_url string resource through Utils.openUrl.
        Utils.openUrl(getContext(), getString(R.string.privacy_policy_url));
    }
}

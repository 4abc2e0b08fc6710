/*
 * Routes the app launch and the login. A logged-in driver is sent to MainActivity; anyone else
 * gets the form, and ELD pairing starts, after asking for location permissions if they are
 * missing. A login click validates input, then either calls LoginService online, whose LoginEvent
 * starts DataDownload, or checks stored credentials offline and logs in through LoginManager. The
 * progress shown at the click is hidden on a failed login, an API error or the finished foreground
 * download, and DevicesDialogEvent toggles the connect button.
 */
package com.caltafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.AbstractActivity;
import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.db.DB;
import com.caltafen.db.sync.DataDownload;
import com.caltafen.events.ApiErrorEvent;
import com.caltafen.events.DevicesDialogEvent;
import com.caltafen.events.DownloadEvent;
import com.caltafen.events.LoginEvent;
import com.caltafen.logger.L;
import com.caltafen.network.api.LoginService;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.user.LoginManager;
import com.caltafen.utils.Errors;
import com.caltafen.utils.Utils;
import com.caltafen.utils.Validator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The launcher. A logged-in driver goes straight to MainActivity; anyone else gets the login form.
 * A login ends with the initial data download, and its DownloadEvent opens MainActivity.
 */
public class LoginActivity extends AbstractActivity {

    public static final String TAG = "LoginActivity";
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int LOCATION_PERMISSIONS_REQUEST = 1;

    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.old_truck)
    CheckBox mOldTruck;
    @BindView(R.id.demo)
    CheckBox mDemo;
    @BindView(R.id.connect_eld)
    Button mConnectEld;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so the @BindView fields stay unbound on this path.
        if (Preferences.isDriverLoggedIn()) {
            openMainActivity();
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The ELD is picked before login, since the login sends the paired ELD's serial. A BLE
        // scan needs the location permissions.
        if (EasyPermissions.hasPermissions(this, Config.requiredLocationPermissions)) {
            BtManager.establishConnection(this);
        } else {
            ActivityCompat.requestPermissions(this, Config.requiredLocationPermissions,
                    LOCATION_PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSIONS_REQUEST) {
            // Pairing is attempted whether the permissions were granted or denied.
            BtManager.establishConnection(this);
        }
    }

    @OnClick(R.id.connect_eld)
    void onConnectEldClick() {
        // Hidden while pairing runs; a later DevicesDialogEvent can show it again.
        mConnectEld.setVisibility(View.GONE);
        BtManager.establishConnection(this);
    }

    @OnClick(R.id.login)
    void onLoginClick() {
        hideSoftKeyboard();
        // Only the email is trimmed, so spaces in the password are kept as typed.
        String email = mEmail.getText().toString().trim();
        String password = mPassword.getText().toString();
        // Checks stop at the first failure, so only one field shows an error at a time.
        if (!Validator.isEmailValid(email)) {
            Errors.setError(mEmail, R.string.error_invalid_email);
            return;
        }
        if (password.isEmpty()) {
            Errors.setEmptyError(mPassword);
            return;
        }

        // The offline check is used only when there is no network; a reachable but failing server
        // ends in ApiErrorEvent or a failed LoginEvent instead.
        if (Utils.isNetworkAvailable()) {
            showProgress(getString(R.string.login_progress));
            new LoginService(this, false).login(email, password, mDemo.isChecked(),
                    mOldTruck.isChecked());
        } else {
            loginOffline(email, password);
        }
    }

    /**
     * Without a network the driver is checked against the one stored by an earlier login on this
     * device, and logged in with the logs and vehicles stored here.
     */
    private void loginOffline(String email, String password) {
        Driver driver = DB.findDriver(email, password);
        if (driver == null) {
            Toast.makeText(this, R.string.login_offline_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // The demo and old-truck flags come from the current form, not from the stored driver.
        driver.setIsDemoDriver(mDemo.isChecked());
        driver.setDrivingOldTruck(mOldTruck.isChecked());
        try {
            LoginManager.login(this, driver, new ArrayList<>(), DB.getVehicles(), true);
        } catch (Exception e) {
            L.critical(TAG, "Offline login failed. ", e);
            Toast.makeText(this, R.string.error_in_user_data, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isSuccess()) {
            // The progress stays up, and MainActivity opens only when this download posts its
            // DownloadEvent.
            new DataDownload().start(false);
        } else {
            hideProgress();
        }
    }

    /**
     * Sticky: a download that ended while this screen was stopped still opens MainActivity. Only
     * the download started here (not a background one) counts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        // Background downloads and events that arrive with no logged-in driver are ignored and
        // stay sticky.
        if (!event.isBackground() && Preferences.isDriverLoggedIn()) {
            // Removing the sticky event stops a later registration, for example after a logout
            // reopens this screen, from opening MainActivity again.
            EventBus.getDefault().removeStickyEvent(event);
            hideProgress();
            openMainActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevicesDialogEvent(DevicesDialogEvent event) {
        mConnectEld.setVisibility(event.isShowButton() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiErrorEvent(ApiErrorEvent event) {
        // A failed request ends the progress started at the click.
        hideProgress();
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the login screen off the back stack, so back from MainActivity does not
        // return here.
        finish();
    }
}

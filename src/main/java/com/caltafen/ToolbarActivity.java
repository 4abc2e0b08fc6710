/*
 * Base activity that binds a toolbar, a right-side status label and an optional offline banner,
 * then keeps them up to date. The label shows the Bluetooth state from BleService on resume and
 * from BTStatus events, or a fixed short text when the driver uses an old truck. Tapping the label
 * opens a Bluetooth restart dialog except in that old-truck case. ConnectionEvent events, and a
 * network check on resume, slide the offline banner in or out after a one-second delay.
 */
package com.caltafen;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.activity.DotDetailsActivity;
import com.caltafen.activity.DvirActivity;
import com.caltafen.bluetooth.BleService;
import com.caltafen.events.BTStatus;
import com.caltafen.events.ConnectionEvent;
import com.caltafen.utils.BtRestartDialog;
import com.caltafen.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.Anim;

public abstract class ToolbarActivity extends AbstractActivity {

    private static final String TAG = "ToolbarActivity";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.rightText)
    protected TextView rightText;
    @Nullable
    @BindView(R.id.no_internet)
    ViewGroup noInternet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binding happens here, not in onCreate, so subclasses must call this overload before using
     * toolbar or rightText, and their layout must contain both views.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String connectionText;
        if (Preferences.isOldTruck()) {
            connectionText = getString(R.string.eld_not_in_use_short);
        } else
            connectionText = new BTStatus(BleService.mBtStatus).getStatusText(this);
        showConnectionStatus(connectionText);
        // Only shows the banner here; it is hidden again when a ConnectionEvent reports the
        // connection available.
        if (!Utils.isNetworkAvailable()) {
            showNoInternetMessage(true);
        }
    }

    public void showBack(boolean show) {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
            getSupportActionBar().setDisplayShowHomeEnabled(show);
        }
    }

    public void showClose(boolean show) {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
            getSupportActionBar().setDisplayShowHomeEnabled(show);
            // Same as showBack, but replaces the up arrow with a close icon.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }



    /**
     * Delivered on the main thread so the label can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtStatusChanged(BTStatus event) {
        showConnectionStatus(event.getStatusText(this));
    }

    public void showConnectionStatus(String status) {
        // Leaves the label untouched on these two screens.
        if (this instanceof DvirActivity)
            return;
        if (this instanceof DotDetailsActivity) {
            return;
        }
        rightText.setText(status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStateChanged(ConnectionEvent event) {
        showNoInternetMessage(!event.isConnectionAvailable());
    }

    public void showNoInternetMessage(boolean show) {
        if (noInternet == null)
            return;
        // Each call posts its own delayed animation to this thread's looper, and the posts run in
        // order, so after rapid changes the last state requested wins.
        new Handler().postDelayed(() -> {
            if (show) {
                Anim.expand(noInternet);
                return;
            }
            Anim.collapse(noInternet);
        }, 1000L);
    }

    @OnClick(R.id.rightText)
    void onBtStatusClick() {
        // Mirrors onResume: for an old truck the label shows fixed text, and tapping it does
        // nothing.
        if (Preferences.isOldTruck())
            return;
        BtRestartDialog.show(this);
    }
}

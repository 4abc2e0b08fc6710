package com.caltafen;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.caltafen.events.ProgressEvent;
import com.caltafen.events.ToastEvent;
import com.caltafen.utils.ProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for all screens. The activity is registered with EventBus while it is started, so every
 * subclass receives its own subscriber methods plus the toast and progress events below.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void setStatusBarColor(@ColorRes int colorId) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * Shows the progress dialog, or only replaces its text if it is already shown.
     */
    public void showProgress(String text) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog();
        }
        mProgressDialog.setText(text);
        if (!mProgressDialog.isAdded()) {
            mProgressDialog.show(this);
        }
    }

    /**
     * May be called from any thread; the dialog is closed on the UI thread.
     */
    public void hideProgress() {
        runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isAdded()) {
                mProgressDialog.dismissAllowingStateLoss();
            }
        });
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToastEvent(ToastEvent event) {
        Toast.makeText(this, event.getText(this), Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(ProgressEvent event) {
        if (event.isShow()) {
            showProgress(event.getText());
        } else {
            hideProgress();
        }
    }
}

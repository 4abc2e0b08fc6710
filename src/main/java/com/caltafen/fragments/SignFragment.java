/*
 * Lets the driver sign a day log taken from the host LogDetailsActivity. onCreateView picks one of
 * three states: the current day's log is locked, a signed log shows its stored signature
 * read-only, and an unsigned log enables the pad. A DVIR warning answered yes comes back through
 * onEvent, which sets skippedDVIRAlert and repeats the save.
 */
package com.caltafen.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.R;
import com.caltafen.activity.LogDetailsActivity;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.events.QuestionDialogClickEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.Signing;
import com.williamww.silkysignature.views.SignaturePad;

import org.greenrobot.eventbus.Subscribe;

import utils.Dialogs;

/**
 * Signing of a day log.
 */

public class SignFragment extends AbstractFragment implements SignaturePad.OnSignedListener {
    public static final String TAG = SignFragment.class.getSimpleName();

    @BindView(R.id.save)       Button        mSave;
    @BindView(R.id.reset)      Button        mReset;
    @BindView(R.id.draw_hint)  TextView      mHint;
    @BindView(R.id.signature_pad)
    SignaturePad mSignaturePad;

    /**
     * Set once a DVIR warning is answered yes and never cleared, so later saves in this fragment
     * skip both DVIR checks.
     */
    private boolean skippedDVIRAlert = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sign, container, false);
        bindViews(root);

        // Any host other than LogDetailsActivity leaves the log null, and the whole view is then
        // hidden.
        DayLog log = null;
        if (getActivity() instanceof LogDetailsActivity) {
            log = ((LogDetailsActivity) getActivity()).getLog();
        }

        if (log == null) {
            root.setVisibility(View.GONE);
        } else {
            // The current-day check comes first, so a current log stays locked even if it is
            // already signed.
            if (log.isCurrentLog()) {
                handleCurrentDayLog();
            } else if (log.isSigned()) {
                handleSignedLog(log);
            } else {
                handleNotSignedLog();
            }
        }
        return root;
    }

    /**
     * The pad and both buttons stay visible but disabled, with the hint saying why.
     */
    private void handleCurrentDayLog() {
        mHint.setText(getString(R.string.signature_cant_sign_current));
        mSignaturePad.setEnabled(false);
        mSave.setEnabled(false);
        mReset.setEnabled(false);
    }

    /**
     * The signature image replaces the hint when Signing can load it; otherwise the hint only says
     * the log is signed.
     */
    private void handleSignedLog(DayLog log) {
        Bitmap signature = Signing.getSignature(log.getSignature());
        if (signature != null ) {
            mSignaturePad.setSignatureBitmap(signature);
            mHint.setVisibility(View.GONE);
        } else {
            mHint.setText(getString(R.string.signature_already_signed));
        }
        mSignaturePad.setEnabled(false);
        mSave.setVisibility(View.GONE);
        mReset.setVisibility(View.GONE);
    }

    /**
     * Only unsigned logs register the pad listener, so the hint toggles in this state alone.
     */
    private void handleNotSignedLog() {
        mSignaturePad.setOnSignedListener(this);
    }

    /**
     * The first failure stops the save: empty pad, unfilled form (also flagged in the activity),
     * no DVIRs, unsigned DVIRs. The two DVIR checks open a question dialog instead of refusing
     * outright.
     */
    @OnClick(R.id.save)
    void onSaveClick() {
        DayLog log = ((LogDetailsActivity) getActivity()).getLog();
        if (mSignaturePad.isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.signature_not_filled), Toast.LENGTH_LONG).show();
        } else if (!log.isFormFilled()) {
            Toast.makeText(getContext(), getString(R.string.signature_form_not_filled), Toast.LENGTH_LONG).show();
            ((LogDetailsActivity) getActivity()).showFormError(true);
        } else if (!skippedDVIRAlert && !log.hasDvir()) {
            Dialogs.questionDialog(getContext(),
                    getString(R.string.signature_attention),
                    getString(R.string.signature_no_dvirs));
        } else if (!skippedDVIRAlert && !log.isAllDvirsSigned()) {
            Dialogs.questionDialog(getContext(),
                    getString(R.string.signature_attention),
                    getString(R.string.signature_not_signed_dvirs));
        } else {
            sign(log);
        }
    }

    private void sign(DayLog log) {
        String filename = Signing.saveSignature(log.getId(), mSignaturePad.getTransparentSignatureBitmap());
        // An empty file name means storing failed; the log stays unsigned and a toast is shown.
        if (!filename.isEmpty()) {
            log.setSignature(filename);
            DB.save(log);
            L.info(TAG, "Log signed");
            // Sync starts before finish, while getActivity still returns the host.
            DataSyncService.startService(getActivity(), true);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), getString(R.string.signature_error), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.reset)
    void onResetClick() {
        mSignaturePad.clear();
    }

    @Override
    public void onStartSigning() {
        mHint.setVisibility(View.GONE);
    }

    @Override
    public void onSigned() {

    }

    /**
     * Brings back the hint that onStartSigning hid.
     */
    @Override
    public void onClear() {
        mHint.setVisibility(View.VISIBLE);
    }

    /**
     * Any answer but yes is ignored; yes sets the skip flag and re-runs the save checks.
     */
    @Subscribe
    public void onEvent(QuestionDialogClickEvent dialogClick) {
        String answer = dialogClick.getDialogAnswer();
        if (!answer.equals(QuestionDialogClickEvent.DIALOG_ANSWER_YES))
            return;

        skippedDVIRAlert = true;
        onSaveClick();
    }
}

/*
 * Collects the driver's signature on a signature pad for the current Dvir of the DvirActivity. If
 * the Dvir is already signed and its image loads, the image is shown read-only and saving is
 * turned off. Otherwise the pad accepts drawing, and its callbacks hide or show the hint. saveData
 * stores the drawn bitmap through Signing and records the returned path on the Dvir. The reset
 * button clears the pad and turns drawing and saving back on.
 */
package com.caltafen.fragments.dvir;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.R;
import com.caltafen.activity.DvirActivity;
import com.caltafen.db.Dvir;
import com.caltafen.utils.Signing;
import com.williamww.silkysignature.views.SignaturePad;

public class DvirSignFragment extends AbstractFragment implements SignaturePad.OnSignedListener {

    public static final String TAG = "DvirSignFragment";

    @BindView(R.id.reset) Button mReset;
    @BindView(R.id.signature_pad) SignaturePad mSignaturePad;
    @BindView(R.id.draw_hint) TextView mDrawHint;
    /**
     * False only while a stored signature is shown, so saveData does not rewrite an existing
     * signature. onClear sets it back to true.
     */
    private boolean mSaveSignature = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dvir_sign, container, false);
        ButterKnife.bind(this, view);
        Dvir dvir = ((DvirActivity)getActivity()).getDvir();
        if (dvir != null && dvir.isSigned()) {
            Bitmap signature = Signing.getSignature(dvir.getSignature());
            if (signature != null) {
                mSaveSignature = false;
                mSignaturePad.setSignatureBitmap(signature);
                mDrawHint.setVisibility(View.GONE);
                mSignaturePad.setEnabled(false);
            } else {
                // The Dvir is marked signed but its image did not load. The pad stays enabled with
                // saving on, but no sign listener is registered until reset is pressed.
                mDrawHint.setText(getString(R.string.signature_already_signed_dvir));
            }
        } else {
            mSignaturePad.setOnSignedListener(this);
        }
        return view;
    }

    public void saveData() {
        if (getActivity() == null || !mSaveSignature) return;
        Dvir dvir = ((DvirActivity)getActivity()).getDvir();
        // An empty pad saves nothing and leaves the Dvir as it was.
        if (dvir != null && !mSignaturePad.isEmpty()) {
            String signaturePath = Signing.saveSignature(dvir.getId(), mSignaturePad.getTransparentSignatureBitmap());
            // An empty path from Signing.saveSignature counts as failure. On success the local
            // path replaces the signature and the URL is set to an empty string.
            if (!signaturePath.isEmpty()) {
                dvir.setSignature(signaturePath);
                dvir.setSignatureUrl("");
            } else {
                Toast.makeText(getContext(), getString(R.string.signature_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.reset)
    void onResetClick() {
        // The fragment is registered as listener before clearing, because a pad showing a stored
        // signature has none, and onClear is where drawing and saving are turned back on.
        mSignaturePad.setOnSignedListener(this);
        mSignaturePad.clear();
    }

    @Override
    public void onStartSigning() {
        mDrawHint.setVisibility(View.GONE);
    }

    @Override
    public void onSigned() {

    }

    @Override
    public void onClear() {
        mDrawHint.setVisibility(View.VISIBLE);
        mSignaturePad.setEnabled(true);
        mSaveSignature = true;
    }

}

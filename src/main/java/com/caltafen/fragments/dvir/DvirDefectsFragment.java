/*
 * Shows and edits the vehicle defects, trailers and defect status of one DVIR. Inside DvirActivity
 * it edits the activity's DVIR; with a DVIR id in its arguments it is a read-only preview loaded
 * through DB, with an edit button. Trailer rows live as TrailerDvirView objects in mTrailers,
 * which hasDefects, isDataValid and saveData read. updateDefectsStatus keeps the status checkboxes
 * and mDefectsStatus in step, and saveData copies trailers and status back after validation.
 */
package com.caltafen.fragments.dvir;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.activity.DvirActivity;
import com.caltafen.db.DB;
import com.caltafen.db.Dvir;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.VehicleDefect;
import com.caltafen.db.interfaces.Defect;
import com.caltafen.models.TrailerDvirView;
import com.caltafen.utils.DefectsDialog;
import com.caltafen.utils.Errors;
import com.caltafen.utils.Signing;
import com.caltafen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * DVIR defects, edit vehicle defects and trailers.
 */

public class DvirDefectsFragment extends AbstractFragment implements DefectsDialog.DefectsListener,
        TrailerDvirView.TrailerDvirViewListener {
    /**
     * Argument key for the DVIR id; its presence alone marks the fragment as a preview.
     */
    public static final String DVIR = "dvir";
    public static final String TAG = DvirDefectsFragment.class.getSimpleName();

    @BindView(R.id.vehicle_number)          TextInputEditText   mTruckNumber;
    @BindView(R.id.add_vehicle_defects)     TextView            mAddVehicleDefects;
    @BindView(R.id.no_vehicle_defects)      View                mNoVehicleDefects;
    @BindView(R.id.vehicle_holder)          LinearLayout        mVehicleHolder;
    @BindView(R.id.vehicle_defects_holder)  LinearLayout        mVehicleDefectsHolder;
    @BindView(R.id.trailers_holder)         LinearLayout        mTrailersHolder;
    @BindView(R.id.add_trailer)             TextView            mAddTrailer;

    @BindView(R.id.preview_header)          View                mPreviewHeader;
    @BindView(R.id.defects_status)          View                mDefectsStatusView;
    @BindView(R.id.defects_status_fixed_checkbox)
    CheckBox                                                    mDefectsStatusFixed;
    @BindView(R.id.defects_status_not_fixed_checkbox)
    CheckBox                                                    mDefectsStatusNotFixed;
    @BindView(R.id.time)                    TextView            mTime;
    @BindView(R.id.location)                TextView            mLocation;

    @BindView(R.id.signature_holder)        LinearLayout        mSignatureHolder;
    @BindView(R.id.signature)               ImageView           mSignature;
    @BindView(R.id.signature_downloading)   TextView            mSignatureDownloading;

    /**
     * Once validation has run, onResume runs it again so errors stay shown after returning to the
     * screen.
     */
    private boolean                     mWasValidated = false;
    private List<TrailerDvirView>       mTrailers = new ArrayList<>() ;
    /**
     * Status chosen with the checkboxes; NOFAILURES means none is chosen, and saveData writes its
     * value to the DVIR.
     */
    private Config.DvirDefectsStatus    mDefectsStatus = Config.DvirDefectsStatus.NOFAILURES;

    /**
     * Constructor for the new fragment.
     * @param dvir DVIR ID to create fragment for.
     * @return fragment showing the DVIR in preview mode.
     */
    public static DvirDefectsFragment newInstance(String dvir) {
        Bundle args = new Bundle();
        args.putString(DVIR, dvir);

        DvirDefectsFragment fragment = new DvirDefectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dvir_defects, container, false);
        ButterKnife.bind(this, root);

        if (getDvir() != null) {
            fillData();
        }

        if (isPreview()) {
            setPreview();
        }

        return root;
    }

    @OnClick(R.id.add_vehicle_defects)
    void onAddVehicleDefectClicked() {
        // Opens the defects dialog built from the DVIR's current vehicle defects; the choice comes
        // back in onDefectsSelected.
        DefectsDialog.show(getContext(), this, DefectsDialog.createVehicleDefectsList(getDvir().getVehicleDefects()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWasValidated)
            isDataValid();
    }

    /**
     * Setup preview window.
     */
    private void setPreview() {
        mPreviewHeader.setVisibility(View.VISIBLE);
        mAddVehicleDefects.setVisibility(View.GONE);
        mAddTrailer.setVisibility(View.GONE);
        mDefectsStatusView.setVisibility(View.GONE);
        mTime.setText(Utils.formatDate(getDvir().getDateTime(), "yyyy-MM-dd hh:mm a"));
        mLocation.setText(getDvir().getLocation());

        // Enabled but not focusable, so the plate reads as normal text but cannot be edited.
        mTruckNumber.setEnabled(true);
        mTruckNumber.setFocusable(false);

        Dvir dvir = getDvir();

        if (dvir.isSigned()) {
            mSignatureHolder.setVisibility(View.VISIBLE);
            Drawable signatureDrawable = Signing.getSignatureDrawable(dvir.getSignature());
            if (signatureDrawable != null) {
                mSignature.setImageDrawable(signatureDrawable);
            } else {
                mSignatureDownloading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Update defects status window.
     */
    private void updateDefectsStatus() {

        // In edit mode, losing the last defect resets the status to NOFAILURES; in preview the
        // loaded status is kept.
        if (!hasDefects() && !isPreview()) {
            mDefectsStatus = Config.DvirDefectsStatus.NOFAILURES;
        }

        // The status boxes show only in edit mode and only while some vehicle or trailer defect
        // exists.
        mDefectsStatusView.setVisibility(hasDefects() && !isPreview() ? View.VISIBLE : View.GONE);
        // setChecked fires a box's listener only when its state changes, so these calls can
        // re-enter the change handlers. Example: with not-fixed checked, checking fixed sets
        // SOLVED; this update unchecks not-fixed, whose handler also sets SOLVED, and the nested
        // update changes nothing, so the loop stops.
        switch (mDefectsStatus) {
            case TOBECORRECTED:
                mDefectsStatusFixed.setChecked(false);
                mDefectsStatusNotFixed.setChecked(true);
                break;
            case NOFAILURES:
                mDefectsStatusFixed.setChecked(false);
                mDefectsStatusNotFixed.setChecked(false);
                break;
            case SOLVED:
                mDefectsStatusFixed.setChecked(true);
                mDefectsStatusNotFixed.setChecked(false);
                break;
        }
    }

    /**
     * Put data to the views.
     */
    private void fillData() {
        Dvir dvir = getDvir();

        mTruckNumber.setText(dvir.getVehicle().getPlate());
        // In preview an empty defect list stays unshown; in edit mode it is shown so the empty
        // note and add label appear.
        if (!isPreview() || !dvir.getVehicleDefects().isEmpty()) {
            showVehicleDefects(dvir.getVehicleDefects());
        }

        // Read after showVehicleDefects, whose own status update ran with the default status and
        // no trailers yet; the final call below redoes it with full data.
        mDefectsStatus = dvir.getCurrentPlace();
        List<TrailerDvir> trailers = dvir.getTrailersDvir();
        if (!isPreview() || !trailers.isEmpty()) {
            // Edit mode with no trailers starts one blank row to fill in; saveData drops it again
            // if its TrailerDvir reports empty.
            if (trailers.size() == 0) {
                addTrailer();
            } else {
                for (TrailerDvir dvirTrailer: trailers) {
                    addTrailer(dvirTrailer);
                }
            }
        }

        updateDefectsStatus();
    }

    /**
     * Rebuilds the defect list from scratch; removeAllViews keeps repeated calls from stacking
     * rows. The action label reads edit or add by whether the list is non-empty.
     */
    private void showVehicleDefects(List<VehicleDefect> defects) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        mAddVehicleDefects.setText(defects.size() > 0 ?
                getString(R.string.dvir_edit_defects) : getString(R.string.dvir_add_defects));
        mNoVehicleDefects.setVisibility(defects.size() > 0 ? View.GONE : View.VISIBLE);
        mVehicleDefectsHolder.removeAllViews();

        for (VehicleDefect defect: defects) {
            View defectView = inflater.inflate(R.layout.item_defect, null, false);
            TextView defectName = ButterKnife.findById(defectView, R.id.defect);
            TextView comment = ButterKnife.findById(defectView, R.id.comment);
            defectName.setText(defect.getDefectName());
            // An empty comment shows a no-comment placeholder instead of a blank line.
            comment.setText(!defect.getComment().isEmpty() ? defect.getComment() : getString(R.string.dvir_no_comment));

            mVehicleDefectsHolder.addView(defectView);
            mVehicleDefectsHolder.addView(inflater.inflate(R.layout.divider, mVehicleDefectsHolder, false));
        }

        updateDefectsStatus();
    }

    @OnClick(R.id.add_trailer)
    void onAddTrailerClick() {
        addTrailer();
    }

    private void addTrailer() {
        addTrailer(new TrailerDvir());
    }

    /**
     * Registers this fragment so trailer defect changes call onTrailerDefectsChanged, and adds the
     * view both to the layout and to mTrailers, which validation and saving read.
     */
    private void addTrailer(@NonNull TrailerDvir trailerDvir) {
        TrailerDvirView trailerView = new TrailerDvirView(getContext());
        trailerView.setListener(this);
        trailerView.setTrailerDvir(trailerDvir);
        if (isPreview()) {
            trailerView.setPreview();
        }
        mTrailersHolder.addView(trailerView.getView());
        mTrailers.add(trailerView);
    }

    @Override
    public void onDefectsSelected(List<? extends Defect> defects) {
        // The raw List casts pass the listener's wildcard list to methods typed for vehicle
        // defects; the rows shown are exactly the list just selected.
        getDvir().addVehicleDefects((List) defects);
        showVehicleDefects((List) defects);
    }

    /**
     * Get current DVIR.
     * @return DVIR.
     */
    private Dvir getDvir() {
        Dvir dvir = null;
        if (getActivity() instanceof DvirActivity) {
            dvir = ((DvirActivity) getActivity()).getDvir();
        } else if (getArguments() != null) {
            String dvirId = getArguments().getString(DVIR);
            dvir = DB.getDvir(dvirId);
        }

        return dvir;
    }

    /**
     * Check if DVIR has some vehicle or trailers defects.
     * @return true - has defects, false - not.
     */
    private boolean hasDefects() {
        boolean hasDefects = getDvir().getVehicleDefects().size() > 0;

        for (TrailerDvirView view : mTrailers) {
            hasDefects = hasDefects || view.getTrailerDvir().getDefects().size() > 0;
        }

        return hasDefects;
    }

    private boolean isPreview() {
        return getArguments() != null && getArguments().containsKey(DVIR);
    }

    /**
     * Stops at the first failure: a plate is required only when vehicle defects exist, any defect
     * needs a chosen status, then each trailer validates itself.
     */
    public boolean isDataValid() {
        mWasValidated = true;

        if (getDvir().getVehicleDefects().size() > 0 && mTruckNumber.getText().toString().isEmpty()) {
            Errors.setEmptyError(mTruckNumber);
            return false;
        }

        if (hasDefects() && mDefectsStatus == Config.DvirDefectsStatus.NOFAILURES) {
            Toast.makeText(getActivity(), getString(R.string.dvir_select_defect_status),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        for (TrailerDvirView trailer : mTrailers) {
            if (!trailer.isDataValid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Invalid data leaves the DVIR untouched. Otherwise its trailer list is rebuilt from the rows,
     * skipping empty trailers, and the status is stored as its value.
     */
    public void saveData() {
        if (!isDataValid())
            return;

        getDvir().getTrailersDvir().clear();
        for (TrailerDvirView view : mTrailers) {
            TrailerDvir dvir = view.getTrailerDvir();
            if (!dvir.isEmpty()) {
                getDvir().addTrailerDvir(dvir);
            }
        }

        getDvir().setCurrentPlace(mDefectsStatus.getValue());
    }

    @OnClick(R.id.edit)
    void onEditClick() {
        // Only preview opens DvirActivity for editing, keyed by the DVIR's log id and its own id.
        if (isPreview()) {
            Dvir dvir = getDvir();
            startActivity(DvirActivity.newInstance(getContext(), dvir.getLogId(), dvir.getId()));
        }
    }

    @Override
    public void onTrailerDefectsChanged() {
        updateDefectsStatus();
    }

    /**
     * Checking fixed chooses SOLVED and unchecking it TOBECORRECTED; the update then sets the
     * other box to match.
     */
    @OnCheckedChanged(R.id.defects_status_fixed_checkbox)
    void onFixedChange() {
        if (mDefectsStatusFixed.isChecked()) {
            mDefectsStatus = Config.DvirDefectsStatus.SOLVED;
        } else {
            mDefectsStatus = Config.DvirDefectsStatus.TOBECORRECTED;
        }
        updateDefectsStatus();
    }

    @OnCheckedChanged(R.id.defects_status_not_fixed_checkbox)
    void onNotFixedChange() {
        if (mDefectsStatusNotFixed.isChecked()) {
            mDefectsStatus = Config.DvirDefectsStatus.TOBECORRECTED;
        } else {
            mDefectsStatus = Config.DvirDefectsStatus.SOLVED;
        }
        updateDefectsStatus();
    }
}

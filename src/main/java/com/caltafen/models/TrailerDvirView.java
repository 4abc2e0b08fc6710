/*
 * Shows and edits one trailer's inspection: the constructor inflates and binds the widgets,
 * setTrailerDvir attaches the TrailerDvir and fills the plate and defect rows, and the defects
 * dialog returns its selection through onDefectsSelected, which redraws the rows and notifies the
 * optional listener. Most methods dereference the TrailerDvir, so setTrailerDvir must come first.
 */
package com.caltafen.models;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.R;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.interfaces.Defect;
import com.caltafen.utils.DefectsDialog;
import com.caltafen.utils.Errors;

import java.util.List;

public class TrailerDvirView implements DefectsDialog.DefectsListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private View mView;
    private TrailerDvir mTrailerDvir;

    private TrailerDvirViewListener mListener;

    @BindView(R.id.trailer_number)
    TextInputEditText mPlateNumber;
    @BindView(R.id.add_trailer_defects)
    TextView mAddTrailerDefects;
    @BindView(R.id.no_trailer_defects)
    View mNoTrailerDefects;
    @BindView(R.id.trailer_defects_holder)
    LinearLayout mTrailerDefectsHolder;


    /**
     * Inflates without a parent, so the caller places getView() into its own layout; binding here
     * fills the four annotated fields.
     */
    public TrailerDvirView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mView = mInflater.inflate(R.layout.item_trailer_defects, null, false);
        ButterKnife.bind(this, mView);
    }

    public void setTrailerDvir(TrailerDvir trailerDvir) {
        mTrailerDvir = trailerDvir;
        showDefects();
        setPlateNumber();
    }

    public View getView() {
        return mView;
    }

    @OnClick(R.id.add_trailer_defects)
    void onAddTrailerDefectClicked() {
        DefectsDialog.show(mContext, this, DefectsDialog.createTrailerDefectsList(mTrailerDvir.getDefects()));
    }

    /**
     * Rebuilds the rows from scratch: the button reads edit or add, the empty marker shows only
     * with no defects, and each defect gets a row and a divider.
     */
    private void showDefects() {
        mAddTrailerDefects.setText((mTrailerDvir.getDefects().size() > 0) ?
                mContext.getString(R.string.dvir_edit_defects) :
                mContext.getString(R.string.dvir_add_defects));
        mNoTrailerDefects.setVisibility((mTrailerDvir.getDefects().size() > 0) ?
                View.GONE : View.VISIBLE);
        mTrailerDefectsHolder.removeAllViews();
        for (TrailerDefect defect : mTrailerDvir.getDefects()) {
            View v = mInflater.inflate(R.layout.item_defect, null, false);
            TextView defectV = ButterKnife.findById(v, R.id.defect);
            TextView commentV = ButterKnife.findById(v, R.id.comment);

            defectV.setText(defect.getDefectName());
            // An empty comment shows the no-comment placeholder; getComment must not return null
            // here.
            commentV.setText(!defect.getComment().isEmpty() ?
                    defect.getComment() : mContext.getString(R.string.dvir_no_comment));

            mTrailerDefectsHolder.addView(v);
            // Inflated against the holder without attaching, which keeps the divider's layout
            // parameters; one follows every row, including the last.
            mTrailerDefectsHolder.addView(mInflater.inflate(R.layout.divider, mTrailerDefectsHolder, false));
        }
    }

    private String getPlateNumber() {
        return mPlateNumber.getText().toString();
    }

    private void setPlateNumber() {
        mPlateNumber.setText(mTrailerDvir.getPlate());
    }

    /**
     * Copies the plate text, untrimmed, into the TrailerDvir before returning it, so this call
     * changes the shared object.
     */
    public TrailerDvir getTrailerDvir() {
        mTrailerDvir.setPlate(getPlateNumber());
        return mTrailerDvir;
    }

    /**
     * A plate is required only when at least one defect is listed; a blank or whitespace-only
     * plate then sets an error on the field and fails.
     */
    public boolean isDataValid() {
        if (mTrailerDvir.getDefects().size() > 0) {
            if (mPlateNumber.getText().toString().trim().isEmpty()) {
                Errors.setEmptyError(mPlateNumber);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDefectsSelected(List<? extends Defect> list) {
        // The cast is unchecked; the list must hold TrailerDefect items, as the dialog was opened
        // with a trailer defect list.
        mTrailerDvir.setDefects((List<TrailerDefect>) list);
        showDefects();
        if (mListener != null) {
            mListener.onTrailerDefectsChanged();
        }
    }

    public void setPreview() {
        mAddTrailerDefects.setVisibility(View.GONE);
        mPlateNumber.setFocusable(false);
    }

    public void setListener(TrailerDvirViewListener listener) {
        mListener = listener;
    }

    public interface TrailerDvirViewListener {
        void onTrailerDefectsChanged();
    }
}

/*
 * Lists DVIR records in the reverse of the order given. Each row shows the record's date and time,
 * counts of vehicle and trailer defects (each hidden when zero), and a signed icon. A tap on a row
 * passes that record to the listener. Rows are filled through DvirHolder.setData by position into
 * the one list.
 */
package com.caltafen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.db.Dvir;
import com.caltafen.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DvirAdapter extends RecyclerView.Adapter<DvirAdapter.DvirHolder> {

    /**
     * Empty by default so a null list from the constructor gives zero rows.
     */
    private List<Dvir> mDvirs = new ArrayList<>();
    private ClickListener mListener;

    public DvirAdapter(List<Dvir> dvirs, ClickListener listener) {
        if (dvirs != null) {
            mDvirs = dvirs;
            // Reverses the caller's own list in place, not a copy, so the caller sees the new
            // order too; e.g. [A, B, C] becomes [C, B, A] and row 0 shows C.
            Collections.reverse(mDvirs);
        }
        // May be null; taps are then ignored by the check in the click handler.
        mListener = listener;
    }

    @Override
    public DvirHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DvirHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dvir, parent, false));
    }

    @Override
    public void onBindViewHolder(DvirHolder holder, int position) {
        holder.setData(mDvirs.get(position));
    }

    @Override
    public int getItemCount() {
        return mDvirs.size();
    }

    class DvirHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.vehicle_defects)
        TextView mVehicleDefects;
        @BindView(R.id.trailer_defects)
        TextView mTrailerDefects;
        @BindView(R.id.signed)
        ImageView mSignedIcon;

        DvirHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Dvir dvir) {
            // A null record leaves the row's views as they were.
            if (dvir != null) {
                // The pattern uses a 12-hour hour field with an AM/PM marker.
                mTime.setText(Utils.formatDate(dvir.getDateTime(), "yyyy-MM-dd hh:mm a"));

                //Show/hide defects count views
                if (dvir.getVehicleDefects().size() > 0) {
                    // Locale.US fixes the digit format; e.g. 3 defects give "3 " followed by the
                    // localized vehicle-defects label.
                    mVehicleDefects.setText(String.format(Locale.US, "%d %s", dvir.getVehicleDefects().size(),
                            itemView.getContext().getString(R.string.dvir_vehicle_defects)));
                    // Setting VISIBLE here and GONE in the other branch matters because holders
                    // are reused: a record without defects must not show an earlier record's
                    // count.
                    mVehicleDefects.setVisibility(View.VISIBLE);
                } else mVehicleDefects.setVisibility(View.GONE);
                // Trailer defects come as one total from the record rather than the size of a
                // list.
                int trailersDefectsCount = dvir.getTrailersDefectsCount();
                if (trailersDefectsCount > 0) {
                    mTrailerDefects.setText(String.format(Locale.US, "%d %s", trailersDefectsCount,
                            itemView.getContext().getString(R.string.dvir_trailer_defects)));
                    mTrailerDefects.setVisibility(View.VISIBLE);
                } else mTrailerDefects.setVisibility(View.GONE);

                // Show sign icon if dvir is signed
                if (dvir.isSigned()) mSignedIcon.setVisibility(View.VISIBLE);
                else mSignedIcon.setVisibility(View.GONE);

                // Re-attaching the listener on each bind makes a tap report the record shown now,
                // not one bound earlier to this reused holder.
                setClickListener(dvir);
            }
        }

        private void setClickListener(Dvir dvir) {
            itemView.setOnClickListener(view -> {
                if (mListener != null) mListener.onClick(dvir);
            });
        }
    }

    public interface ClickListener {
        void onClick(Dvir dvir);
    }
}

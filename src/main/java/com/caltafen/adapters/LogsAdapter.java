/*
 * Shows one row per day log with its weekday, date, hours worked, DVIR presence, violation flag
 * and a status icon; a tap reports the log's id. Data arrives only through updateData, which
 * replaces the list and rebinds every row, so the list is empty until it is called. Rows are
 * filled by LogHolder.setData, and clicks read the listener field at click time.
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

import com.caltafen.App;
import com.caltafen.R;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import utils.ViewUtils;

public class LogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ClickListener mClickListener;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<DayLog> mLogList = new ArrayList<>();

    public interface ClickListener {
        void onItemClick(String id);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the list is replaced, not
     * copied, and every row is rebound.
     */
    public void updateData(List<DayLog> logList) {
        if (logList != null) {
            mLogList = logList;
            notifyDataSetChanged();
        }
    }

    /**
     * May be set at any time, even after rows are bound, because the click handlers read this
     * field on each click.
     */
    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LogHolder(inflater.inflate(R.layout.item_day_summary, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates LogHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LogHolder) holder).setData(mLogList.get(position));
    }

    @Override
    public int getItemCount() {
        return mLogList.size();
    }

    public class LogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day)
        TextView mDay;
        @BindView(R.id.date)
        TextView mDate;
        @BindView(R.id.hours_worked)
        TextView mHoursWorked;
        @BindView(R.id.dvir)
        TextView mDvir;
        @BindView(R.id.hos_violation)
        TextView mHosViolation;
        @BindView(R.id.icon)
        ImageView mIcon;

        public LogHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(DayLog dailylog) {
            // A null log leaves the texts, icon and click handler from the last bind of this
            // reused holder.
            if (dailylog != null) {
                mDay.setText(Utils.getDayName(dailylog.getLogDate()));
                mDate.setText(Utils.formatDate(dailylog.getLogDate(), "MMMM dd"));

                List<StatusEvent> events = dailylog.getDutyEvents();

                // Hours worked are recomputed from the day's duty events on each bind.
                mHoursWorked.setText(Utils.formatDuration(Utils.calculateWorkingDuration(events)));

                mDvir.setText(App.getStr(dailylog.hasDvir() ? R.string.log_has_dvir : R.string.log_no_dvir));
                // Order sets precedence: an unfilled form shows the attention icon even if signed;
                // a filled, signed log shows the signed icon; a filled, unsigned one hides the
                // icon with INVISIBLE, which keeps its space in the row.
                if (!dailylog.isFormFilled()) {
                    mIcon.setVisibility(View.VISIBLE);
                    mIcon.setImageResource(R.drawable.ic_attention);
                } else if (dailylog.isSigned()) {
                    mIcon.setVisibility(View.VISIBLE);
                    mIcon.setImageResource(R.drawable.ic_signed);
                } else
                    mIcon.setVisibility(View.INVISIBLE);

                // Both states are set on each bind so a reused holder does not carry over an
                // earlier day's violation flag.
                mHosViolation.setVisibility(dailylog.hasViolations() ? View.VISIBLE : View.GONE);

                setClickListener(dailylog.getId());
            }

            // These tints run even for a null log, so the drawables always get the secondary
            // color.
            ViewUtils.setTextViewDrawableColor(mHoursWorked, R.color.textSecondary);
            ViewUtils.setTextViewDrawableColor(mDvir, R.color.textSecondary);
        }

        private void setClickListener(String id) {
            // The id is captured per bind, so a tap reports the log shown now.
            itemView.setOnClickListener(view -> {
                if (mClickListener != null)
                    mClickListener.onItemClick(id);
            });
        }
    }
}

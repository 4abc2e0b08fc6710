/*
 * Lists duty status events, one row each, with the status text on a colored circle, start time,
 * duration and location. The movement mode, when present, is added as a second line in a smaller
 * font. Each row binds through ChangeHolder.setData by position into the list, and a tap passes
 * the event to the listener given to the constructor.
 */
package com.caltafen.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.db.StatusEvent;
import com.caltafen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import utils.ViewUtils;

public class StatusEventsAdapter extends RecyclerView.Adapter<StatusEventsAdapter.ChangeHolder> {

    /**
     * Empty by default so a null list from the constructor yields zero rows.
     */
    private List<StatusEvent> mStatusEvents = new ArrayList<>();
    private ClickListener clickListener;

    /**
     * The listener is called on each row tap without a null check, so it must not be null.
     */
    public StatusEventsAdapter(List<StatusEvent> statusEvents, ClickListener listener) {
        clickListener = listener;
        if (statusEvents != null)
            mStatusEvents = statusEvents;
    }

    public interface ClickListener {
        void onItemClick(StatusEvent statusEvent);
    }

    @Override
    public ChangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChangeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status_event, parent, false));
    }

    @Override
    public void onBindViewHolder(ChangeHolder holder, int position) {
        holder.setData(mStatusEvents.get(position));
    }

    @Override
    public int getItemCount() {
        return mStatusEvents.size();
    }

    class ChangeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.status_change_time)
        TextView mStatusEventTime;
        @BindView(R.id.hours_worked)
        TextView mHoursWorked;
        @BindView(R.id.location)
        TextView mLocation;

        /**
         * Holds the same view the superclass keeps as itemView.
         */
        private View itemView;

        public ChangeHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            ButterKnife.bind(this, itemView);
        }

        public void setData(StatusEvent statusEvent) {
            // A null event leaves the row as it was last bound.
            if (statusEvent != null) {
                String dutyStatus = statusEvent.getDutyStatus().getValue();
                //If event has movement mode add it to status text
                if (statusEvent.getMovementMode() == Config.MovementMode.NONE) {
                    mStatus.setText(dutyStatus);
                    mStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources()
                            .getDimension(R.dimen.text_normal));
                } else {
                    mStatus.setText(String.format("%s\n%s", dutyStatus, statusEvent.getMovementMode().getValue()));
                    mStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources()
                            .getDimension(R.dimen.text_small));
                }

                // Display the event start time
                mStatusEventTime.setText(Utils.formatDate(statusEvent.getFrom(), "hh:mm a"));
                // Display the event duration
                mHoursWorked.setText(Utils.formatDuration(statusEvent.getDuration()));

                //Display status location if it isn't empty
                if (!statusEvent.getLocation().isEmpty()) {
                    mLocation.setText(statusEvent.getLocation());
                    mLocation.setVisibility(View.VISIBLE);
                } else
                    mLocation.setVisibility(View.GONE);

                setStatusIconColor(statusEvent.getDutyStatus());

                // The lambda captures this event, so a tap reports the event shown now, even on a
                // reused holder.
                itemView.setOnClickListener(view -> clickListener.onItemClick(statusEvent));

                // Tinting runs after the location text is set, on each bind.
                ViewUtils.setTextViewDrawableColor(mStatusEventTime, R.color.textSecondary);
                ViewUtils.setTextViewDrawableColor(mLocation, R.color.textSecondary);
            }
        }

        /**
         * Each of the four handled duty statuses picks its own circle background for the status
         * text, and the status view is then marked selected on each call.
         */
        private void setStatusIconColor(Config.DutyStatus dutyStatus) {

            switch (dutyStatus) {
                case OFF:
                    mStatus.setBackgroundResource(R.drawable.status_off_circle);
                    break;
                case SB:
                    mStatus.setBackgroundResource(R.drawable.status_sleeping_circle);
                    break;
                case D:
                    mStatus.setBackgroundResource(R.drawable.status_driving_circle);
                    break;
                case ON:
                    mStatus.setBackgroundResource(R.drawable.status_on_circle);
                    break;
            }
            mStatus.setSelected(true);
        }
    }
}

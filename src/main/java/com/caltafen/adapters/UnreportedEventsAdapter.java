/*
 * Shows status events, latest first, as checkable rows and collects the ones the user taps into a
 * selection list. The adapter owns both the event list and the selection. Each holder reads both
 * when it is bound and toggles the selection when its row is clicked. Callers read the result
 * through getSelected.
 */
package com.caltafen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.db.StatusEvent;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.Utils;
import com.caltafen.widget.chart.ChartItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UnreportedEventsAdapter extends RecyclerView.Adapter<UnreportedEventsAdapter.UnreportedEventsHolder> {

    private List<StatusEvent> events = new ArrayList<>();
    /**
     * Membership is tested with contains and remove, so this relies on StatusEvent equality. Its
     * order is the order of taps, not the order of the list.
     */
    private List<StatusEvent> selectedEvents = new ArrayList<>();

    private Timezone timezone;

    /**
     * A null list leaves the empty default. A non-null list is sorted in place and kept as is, so
     * the caller's own list is reordered too.
     */
    public UnreportedEventsAdapter(List<StatusEvent> events, Timezone timezone) {
        if (events != null) {
            this.events = events;
            Collections.sort(this.events, ChartItem.timeComparatorLatestFirst);
        }
        this.timezone = timezone;
    }

    @Override
    public UnreportedEventsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnreportedEventsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_uid_hours, parent, false));
    }

    @Override
    public void onBindViewHolder(UnreportedEventsHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public List<StatusEvent> getSelected() {
        // Returns the live list, so taps made later still change what the caller holds.
        return selectedEvents;
    }

    class UnreportedEventsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        View mRoot;

        @BindView(R.id.checkbox)
        CheckBox mCheckbox;

        @BindView(R.id.event)
        TextView mEvent;

        @BindView(R.id.location)
        TextView mLocation;

        UnreportedEventsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            StatusEvent event = events.get(position);

            // Set on every bind because holders are reused, so a recycled row must not keep the
            // check state of an earlier event.
            mCheckbox.setChecked(selectedEvents.contains(event));

            // The start time is read with the timezone's offset, so the timezone given to the
            // constructor must be non-null before any row is bound.
            mEvent.setText(String.format(Locale.US, "%s - %s",
                    Utils.formatDate(event.getFrom(timezone.getOffset()), "yyyy-MM-dd hh:mm a"),
                    Utils.formatDuration(event.getDuration())));
            // A null or empty location falls back to the lost-GPS string.
            mLocation.setText(event.getLocation() != null && !event.getLocation().isEmpty() ?
                    event.getLocation() : mRoot.getContext().getString(R.string.ud_lost_gps));
            // The listener captures this row's event, so a tap toggles that event in the selection
            // and in the checkbox directly, without rebinding.
            mRoot.setOnClickListener(view -> {
                if (selectedEvents.contains(event)) {
                    selectedEvents.remove(event);
                    mCheckbox.setChecked(false);
                } else {
                    selectedEvents.add(event);
                    mCheckbox.setChecked(true);
                }
            });
        }
    }
}

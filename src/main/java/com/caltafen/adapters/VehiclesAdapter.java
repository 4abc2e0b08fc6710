/*
 * Lists vehicles as checkboxes that allow at most one selection, and filters them by a text query.
 * The full list is copied once at construction, and filter rebuilds the shown list from that copy.
 * Each tap changes the single selected vehicle and redraws every row, so the earlier check is
 * cleared.
 */
package com.caltafen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.models.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.VehicleHolder> {

    private List<Vehicle> vehicles = new ArrayList<>();
    /**
     * Filter always starts from this copy, so an earlier query does not narrow a later one.
     */
    private List<Vehicle> originalVehicles = new ArrayList<>();

    private Vehicle selectedVehicle;

    public VehiclesAdapter(List<Vehicle> vehicles) {
        if (vehicles != null) {
            // The shown list shares the caller's list until the first filter call replaces it. The
            // copy keeps the full set apart from it.
            originalVehicles = new ArrayList<>(vehicles);
            this.vehicles = vehicles;
        }
    }

    @Override
    public VehicleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vehicle, parent, false));
    }

    @Override
    public void onBindViewHolder(VehicleHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    public Vehicle getSelectedVehicle() {
        return selectedVehicle;
    }

    public void setSelectedVehicle(Vehicle selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
    }

    /**
     * Case-insensitive substring match on toString, so an empty query keeps every vehicle. The
     * selected vehicle stays set even when the filter hides it.
     */
    public void filter(String query) {
        vehicles = new ArrayList<>();
        for (Vehicle vehicle : originalVehicles) {
            if (vehicle.toString().toLowerCase().contains(query.toLowerCase())) {
                vehicles.add(vehicle);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so after filtering the same id can stand for a different vehicle.
        return position;
    }

    class VehicleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox mCheckbox;

        public VehicleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            Vehicle vehicle = vehicles.get(position);
            mCheckbox.setText(vehicle.toString());
            // Recomputed on every bind because holders are reused.
            mCheckbox.setChecked(selectedVehicle != null && selectedVehicle.equals(vehicle));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected vehicle clears the selection. Tapping any other vehicle
                    // replaces it.
                    if (selectedVehicle != vehicle) {
                        selectedVehicle = vehicle;
                        mCheckbox.setChecked(true);
                    } else {
                        mCheckbox.setChecked(false);
                        selectedVehicle = null;
                    }
                    // A full refresh is needed so that the row checked before is redrawn
                    // unchecked.
                    notifyDataSetChanged();
                }
            });
        }
    }
}

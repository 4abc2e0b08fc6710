/*
 * Shows a modal vehicle picker with a search box that narrows the list, and reports the outcome
 * through a two-method callback. The list adapter holds both the filtered rows and the current
 * selection, and each edit of the search box is passed to its filter. The OK button's handler is
 * installed only once the dialog is showing, so pressing OK with nothing selected shows a toast
 * and keeps the dialog open. A shared one-element flag is set before a confirmed dismissal, which
 * lets the dismiss listener tell a chosen vehicle from a cancellation.
 */
package com.caltafen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.adapters.VehiclesAdapter;
import com.caltafen.models.Vehicle;

import java.util.List;

import utils.DividerItemDecoration;
import utils.SimpleTextWatcher;

public class VehicleSelectDialog {

    public static void show(Context context, List<Vehicle> vehicles, VehicleCallback callback) {
        // Delegates with no preselected vehicle, so the list opens with no selection.
        show(context, null, vehicles, callback);
    }

    public static void show(Context context, Vehicle preselectedVehicle, List<Vehicle> vehicles, VehicleCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_with_search, null);
        final EditText searchInput = ButterKnife.findById(view, R.id.search_input);
        final RecyclerView recyclerView = ButterKnife.findById(view, R.id.list);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, false, true));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final VehiclesAdapter mAdapter = new VehiclesAdapter(vehicles);
        // The selection lives in the adapter, so filtering with the search box does not change
        // what OK will return.
        mAdapter.setSelectedVehicle(preselectedVehicle);
        recyclerView.setAdapter(mAdapter);

        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String s) {
                mAdapter.filter(s);
            }
        });

        // A one-element array because the anonymous listeners can only capture effectively final
        // locals, yet both the OK handler and the dismiss listener must share this mutable flag.
        final boolean[] vehicleChosen = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.select_vehicle)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs on every dismissal, but only reports a cancellation when no
                        // vehicle was picked.
                        if (!vehicleChosen[0]) {
                            callback.onSelectionCancelled();
                        }
                    }
                });

        final AlertDialog dialog = builder.create();
        // The positive button is looked up in onShow because AlertDialog creates its buttons only
        // when shown. Replacing its click listener overrides the builder's auto-dismiss, so the
        // dialog closes only when the code below calls dismiss().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Vehicle vehicle = mAdapter.getSelectedVehicle();
                        if (vehicle != null) {
                            // Must be set before dismiss(), otherwise the dismiss listener would
                            // also report a cancellation after a successful pick.
                            vehicleChosen[0] = true;
                            callback.onVehicleSelected(vehicle);
                            dialog.dismiss();
                        } else {
                            // No selection yet: warn and leave the dialog open so the driver can
                            // still pick or cancel.
                            Toast.makeText(context, context.getString(R.string.vehicle_not_selected), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    public interface VehicleCallback {
        void onVehicleSelected(Vehicle vehicle);
        void onSelectionCancelled();
    }

}

/*
 * Shows a selectable list of defects in an `AlertDialog` and builds that list from stored
 * inspection items. Each inspection becomes one defect entry, pre-selected with its comment when
 * the given defects include its id. The OK button hands the adapter's selected items to the
 * listener.
 */
package com.caltafen.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.adapters.DefectsAdapter;
import com.caltafen.db.DB;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerInspection;
import com.caltafen.db.VehicleDefect;
import com.caltafen.db.VehicleInspection;
import com.caltafen.db.interfaces.Defect;
import com.caltafen.db.interfaces.Inspection;

import java.util.ArrayList;
import java.util.List;

public class DefectsDialog {
	/**
	 * The list passed in is shown as given; callers normally build it with
	 * `createVehicleDefectsList` or `createTrailerDefectsList`.
	 */
	public static void show(Context context, DefectsListener listener, List<Defect> defectsList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
		RecyclerView recyclerView = ButterKnife.findById(view, R.id.list);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		builder.setView(view);
		final View focusThief = ButterKnife.findById(view, R.id.focus_thief);
		final DefectsAdapter mAdapter = new DefectsAdapter(defectsList);
		recyclerView.setAdapter(mAdapter);
		builder.setTitle(R.string.dvir_select_defects);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// Focus is moved to `focusThief` before the selection is read, taking it off
					// any field that is being edited.
					focusThief.requestFocus();
					listener.onDefectsSelected(mAdapter.getSelectedItems());
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();

		// Clearing these flags after `show` lets the soft keyboard appear for text fields inside
		// the list, which an `AlertDialog` otherwise may not allow.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public interface DefectsListener {
		void onDefectsSelected(List<? extends Defect> selectedDefects);
	}

	public static List<Defect> createVehicleDefectsList(List<VehicleDefect> defects) {
		return merge(defects, DB.getVehicleInspections());
	}

	public static List<Defect> createTrailerDefectsList(List<TrailerDefect> defects) {
		return merge(defects, DB.getTrailerInspections());
	}

	/**
	 * Null inputs become empty lists, so with no inspections the result is empty. Inspections that
	 * are neither vehicle nor trailer inspections are skipped. For example, inspections with ids
	 * 1, 2 and 3 and one defect with id 2 and comment "leak" give three entries, where only the
	 * second is selected and carries "leak".
	 */
	private static List<Defect> merge(List<? extends Defect> defects, List<? extends Inspection> inspections) {

		if (defects == null) {
			defects = new ArrayList<>();
		}

		if (inspections == null) {
			inspections = new ArrayList<>();
		}

		List<Defect> defectList = new ArrayList<>();
		for (Inspection inspection : inspections) {
			Defect defect;

			if (inspection instanceof VehicleInspection) {
				defect = new VehicleDefect();
				((VehicleDefect) defect).setVehicleInspection((VehicleInspection) inspection);
			} else if (inspection instanceof TrailerInspection) {
				defect = new TrailerDefect();
				((TrailerDefect) defect).setTrailerInspection((TrailerInspection) inspection);
			} else {
				continue;
			}

			// Only the first defect with a matching id is used.
			for (Defect d : defects) {
				if (inspection.getId() == d.getDefectId()) {
					defect.setSelected(true);
					defect.setComment(d.getComment());
					break;
				}
			}

			defectList.add(defect);
		}

		return defectList;
	}
}

/*
 * Fills a spinner-style list with the rule names of HOS cycles, using the caller's layout for both
 * the closed view and the drop-down rows, and writing each name into the layout's text1 view.
 */
package com.caltafen.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltafen.utils.hos.Hos;

import java.util.ArrayList;
import java.util.List;

public class HosCyclesAdapter extends ArrayAdapter<Hos> {

    /**
     * Must name a layout that contains a TextView with id text1, or getView fails.
     */
    private int resourceId;
    private List<Hos> hosCyclesList = new ArrayList<>();

    public HosCyclesAdapter(@NonNull Context context, @LayoutRes int resourceId, @NonNull List<Hos> objects) {
        super(context, resourceId, objects);
        this.resourceId = resourceId;
        // Keeps the same list ArrayAdapter holds, since getView indexes this field by position.
        if (objects != null)
            hosCyclesList = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are built the same way as the selected view.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call, with no parent; convertView is not reused.
        View view = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resourceId, null);
        ((TextView) view.findViewById(android.R.id.text1)).setText(hosCyclesList.get(position).getRuleName());

        return view;
    }
}

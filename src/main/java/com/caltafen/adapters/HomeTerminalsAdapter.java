/*
 * Fills a spinner-style list with home terminal names, using the caller's layout for both the
 * closed view and the drop-down rows. It writes each name into the layout's text1 view.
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

import com.caltafen.network.api.responses.HomeTerminal;

import java.util.ArrayList;
import java.util.List;

public class HomeTerminalsAdapter extends ArrayAdapter<HomeTerminal> {

    /**
     * Must name a layout that contains a TextView with id text1, or the cast or setText in getView
     * fails.
     */
    private int resourceId;
    private List<HomeTerminal> terminalList = new ArrayList<>();

    public HomeTerminalsAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<HomeTerminal> objects) {
        super(context, resource, objects);
        resourceId = resource;
        // Keeps the same list ArrayAdapter holds, since getView indexes this field by position.
        if (objects != null)
            terminalList = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are built exactly like the selected view.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on each call, with no parent, and leaves convertView unused.
        View view = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resourceId, null);
        ((TextView) view.findViewById(android.R.id.text1)).setText(terminalList.get(position).getName());
        return view;
    }
}

/*
 * Adapts OnItemSelectedListener so that a subclass implements only onSelected, which gets the
 * position. The view and row id are dropped, and a cleared selection is ignored.
 */
package utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemSelectedListener that only reports the selected position.
 */
public abstract class SimpleOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public abstract void onSelected(int position);

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

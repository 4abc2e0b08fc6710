/*
 * Shows a section heading row. LabelItem carries a string resource id, and bind puts that string
 * into the row's text view.
 */
package com.caltafen.adapters.recap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.R;

class LabelHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.label)
  TextView label;

  LabelHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  public void bind(LabelItem labelItem) {
    // label is a resource id, so setText looks up the string rather than printing the number.
    label.setText(labelItem.label);
  }

  static class LabelItem {
    int label;

    LabelItem(int label) {
      this.label = label;
    }
  }
}

/*
 * Shows a restart row whose text is the recap_restart string filled with the restart time in whole
 * hours.
 */
package com.caltafen.adapters.recap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.utils.hos.recap.Restart;

public class RestartHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.restart_text)
  TextView restartText;

  RestartHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(Restart item) {
    // Integer division by 3600 drops the fraction, so 124200 gives 34.
    restartText.setText(itemView.getContext()
        .getString(R.string.recap_restart, item.getRestartTime() / 3600));
  }
}

/*
 * Shows one recap row with a title and a duration. It holds either a day entry (weekday, date and
 * time worked) or a summary item (a label with the date hidden).
 */
package com.caltafen.adapters.recap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.recap.Daily;

public class RecapHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.hours_worked)
  TextView hoursWorked;
  @BindView(R.id.day)
  TextView day;
  @BindView(R.id.date)
  TextView date;

  RecapHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(Daily item) {
    day.setText(Utils.formatDate(item.getDateTimestamp(), "EEEE"));
    date.setText(Utils.formatDate(item.getDateTimestamp(), "MMM dd"));
    // Made visible again because a reused holder may have hidden it for a summary item.
    date.setVisibility(View.VISIBLE);
    // The time is divided by 60 and rounded, so 5430 becomes 90.5 and then 91 minutes.
    hoursWorked.setText(Utils.formatDuration((int) Math.round(item.getTime() / 60.0)));
  }

  public void bind(RecapTodayItem item) {
    day.setText(item.label);
    date.setVisibility(View.GONE);
    // A null or negative duration shows N/A instead of a time.
    if (item.duration != null && item.duration >= 0) {
      hoursWorked.setText(Utils.formatDuration((int) Math.round(item.duration / 60.0)));
    } else {
      hoursWorked.setText("N/A");
    }
  }

  static class RecapTodayItem {
    int label;
    Integer duration;

    RecapTodayItem(int label, Integer duration) {
      this.label = label;
      this.duration = duration;
    }
  }
}

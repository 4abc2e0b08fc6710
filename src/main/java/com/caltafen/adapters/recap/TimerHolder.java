/*
 * Shows one hours-of-service limit as remaining time, used time, total and a progress bar. The
 * timer text, the minus sign and the bar turn to the violation look once remaining drops below
 * zero. TimerItem carries the label resource id and the remaining and total values in seconds.
 */
package com.caltafen.adapters.recap;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.R;
import com.caltafen.utils.Utils;

import utils.widget.BaselineTextView;

public class TimerHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.label)
  TextView labelView;
  @BindView(R.id.minus)
  BaselineTextView minusView;
  @BindView(R.id.timer)
  BaselineTextView timerView;
  @BindView(R.id.used)
  TextView usedView;
  @BindView(R.id.total)
  TextView totalView;
  @BindView(R.id.progress)
  ProgressBar progressBarView;

  TimerHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(TimerItem item) {
    labelView.setText(item.label);

    // Seconds become rounded minutes: 150 gives 2.5, which rounds to 3, and -90 gives -1.5, which
    // rounds to -1.
    int remaining = (int) Math.round((item.remaining / 60.0));
    // Uses the raw seconds, so -20 shows the minus sign even though the rounded minutes are 0. The
    // color check below uses the rounded value.
    minusView.setVisibility(item.remaining < 0 ? View.VISIBLE : View.INVISIBLE);
    timerView.setText(Utils.formatDurationShort(remaining));
    timerView.setTextColor(ContextCompat.getColor(itemView.getContext(), remaining < 0 ? R.color.violation : R.color.textInput));
    usedView.setText(Utils.formatDurationShort((int) Math.round(((item.total - item.remaining) / 60.0))));
    totalView.setText(Utils.formatDurationShort((int) Math.round((item.total / 60.0))));
    // Used time as a percentage of the total. With total 39600 and remaining 9900, used is 29700,
    // which gives 75. A negative remaining pushes this above 100.
    int progress = Math.round(((float) (item.total - item.remaining) / (float) item.total) * 100);

    // This holds exactly when remaining is negative. Otherwise the filter is cleared, because a
    // reused holder may still carry the violation tint.
    if ((item.total - item.remaining) > item.total) {
      progressBarView.getProgressDrawable().setColorFilter(
          ContextCompat.getColor(itemView.getContext(), R.color.violation), android.graphics.PorterDuff.Mode.SRC_IN);
    } else {
      progressBarView.getProgressDrawable().clearColorFilter();
    }
    progressBarView.setProgress(progress);
  }

  static class TimerItem {
    int label;
    int remaining;
    int total;

    TimerItem(int label, int remaining, int total) {
      this.label = label;
      this.remaining = remaining;
      this.total = total;
    }
  }
}

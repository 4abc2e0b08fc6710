/*
 * Binds the LogsFragment's fields to views in its inflated layout and connects the status-change
 * click, then undoes all of it in unbind. Each field lookup fails at once if its id is missing or
 * the view has the wrong type. The view carrying the click handler is kept only so unbind can
 * remove its listener. unbind clears the target first, so it can run only once.
 */
package com.caltafen.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;
import com.caltafen.widget.chart.Chart;

public class LogsFragment_ViewBinding implements Unbinder {
  private LogsFragment target;

  /**
   * Stored only so unbind can remove the click listener; this view is not a fragment field.
   */
  private View viewCurrentDriverStatus;

  @UiThread
  public LogsFragment_ViewBinding(final LogsFragment target, View source) {
    this.target = target;

    View view;
    // The fragment's mCurrentDriverStatus (driver_status) is a different view from the clickable
    // current_driver_status bound below.
    target.mCurrentDriverStatus = Utils.findRequiredViewAsType(source, R.id.driver_status, "field 'mCurrentDriverStatus'", LinearLayout.class);
    target.mLastDaysHeader = Utils.findRequiredViewAsType(source, R.id.last_days_header, "field 'mLastDaysHeader'", TextView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mHoursWorked = Utils.findRequiredViewAsType(source, R.id.hours_worked, "field 'mHoursWorked'", TextView.class);
    target.mDvir = Utils.findRequiredViewAsType(source, R.id.dvir, "field 'mDvir'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mCurrentStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'mCurrentStatusIcon'", TextView.class);
    target.mCurrentStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mCurrentStatus'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mList'", RecyclerView.class);
    // Bound as a plain View without a cast, because the fragment only sets a click listener on it.
    target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
    target.mTodayChart = Utils.findRequiredViewAsType(source, R.id.today_chart, "field 'mTodayChart'", Chart.class);
    target.mHosViolation = Utils.findRequiredViewAsType(source, R.id.hos_violation, "field 'mHosViolation'", TextView.class);
    // Only a click handler is bound for this id, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.current_driver_status, "method 'onStatusChangeClick'");
    viewCurrentDriverStatus = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks starts
    // ChangeStatusActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatusChangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogsFragment target = this.target;
    // A second unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment does not keep views from a destroyed layout.
    target.mCurrentDriverStatus = null;
    target.mLastDaysHeader = null;
    target.mDay = null;
    target.mDate = null;
    target.mHoursWorked = null;
    target.mDvir = null;
    target.mIcon = null;
    target.mCurrentStatusIcon = null;
    target.mCurrentStatus = null;
    target.mList = null;
    target.mOverlay = null;
    target.mTodayChart = null;
    target.mHosViolation = null;

    // The anonymous listener captures the fragment, so clearing it removes the view's reference to
    // the fragment.
    viewCurrentDriverStatus.setOnClickListener(null);
    viewCurrentDriverStatus = null;
  }
}

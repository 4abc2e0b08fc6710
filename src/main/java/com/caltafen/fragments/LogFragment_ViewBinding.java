/*
 * Wires a LogFragment's views and click handlers to the view tree it is built from, and later
 * releases them. The constructor looks up each required view by id and stores it in the fragment's
 * fields. It also keeps the two clickable views so that unbind can remove their listeners. unbind
 * may run only once; after that the fragment no longer holds any bound view.
 */
package com.caltafen.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;
import com.caltafen.widget.chart.Chart;

public class LogFragment_ViewBinding implements Unbinder {
  private LogFragment target;

  /**
   * Kept only so unbind can clear the listener on this view; the fragment has no field for it.
   */
  private View viewNoSync;

  private View viewInsertEvent;

  @UiThread
  public LogFragment_ViewBinding(final LogFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type, and the quoted description is used in that error message.
    target.relativeLayoutItemDaySummary = Utils.findRequiredViewAsType(source, R.id.relativeLayoutItemDaySummary, "field 'relativeLayoutItemDaySummary'", RelativeLayout.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mHoursWorked = Utils.findRequiredViewAsType(source, R.id.hours_worked, "field 'mHoursWorked'", TextView.class);
    target.mDvir = Utils.findRequiredViewAsType(source, R.id.dvir, "field 'mDvir'", TextView.class);
    // A single lookup feeds both the mNoSync field and the click handler, so the view is fetched
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.no_sync, "field 'mNoSync' and method 'onNoSyncClicked'");
    target.mNoSync = Utils.castView(view, R.id.no_sync, "field 'mNoSync'", TextView.class);
    viewNoSync = view;
    // The debouncing listener drops rapid repeat taps, so onNoSyncClicked runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoSyncClicked();
      }
    });
    target.mError = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mError'", ImageView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.log_chart, "field 'mChart'", Chart.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mList'", RecyclerView.class);
    // Only a click handler is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.insert_event, "method 'insertEvent'");
    viewInsertEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.insertEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogFragment target = this.target;
    // A second unbind call fails fast here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutItemDaySummary = null;
    target.mDay = null;
    target.mDate = null;
    target.mHoursWorked = null;
    target.mDvir = null;
    target.mNoSync = null;
    target.mError = null;
    target.mChart = null;
    target.mList = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // the fragment alive.
    viewNoSync.setOnClickListener(null);
    viewNoSync = null;
    viewInsertEvent.setOnClickListener(null);
    viewInsertEvent = null;
  }
}

/*
 * Wires a DvirFragment to its inflated layout. The constructor finds each required view by id and
 * stores it in the fragment's fields. It also gives the add button a debounced click handler that
 * calls addDvirClick. unbind clears those fields and the listener, and each binding may be unbound
 * only once.
 */
package com.caltafen.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

public class DvirFragment_ViewBinding implements Unbinder {
  private DvirFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the target reference has been
   * dropped.
   */
  private View addDvirView;

  @UiThread
  public DvirFragment_ViewBinding(final DvirFragment target, View source) {
    this.target = target;

    View view;
    target.mDvirCount = Utils.findRequiredViewAsType(source, R.id.dvir_count, "field 'mDvirCount'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mList'", RecyclerView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_dvir, "method 'addDvirClick'");
    addDvirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDvirClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DvirFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDvirCount = null;
    target.mList = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;

    addDvirView.setOnClickListener(null);
    addDvirView = null;
  }
}

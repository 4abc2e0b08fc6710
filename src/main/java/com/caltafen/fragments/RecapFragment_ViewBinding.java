/*
 * Binds RecapFragment's four views from the inflated layout into its package-private fields,
 * failing with the field's description if an id is missing or of the wrong type. unbind clears
 * them again and may be called only once.
 */
package com.caltafen.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class RecapFragment_ViewBinding implements Unbinder {
  private RecapFragment target;

  @UiThread
  public RecapFragment_ViewBinding(RecapFragment target, View source) {
    this.target = target;

    target.mHosRuleName = Utils.findRequiredViewAsType(source, R.id.hos_rule_name, "field 'mHosRuleName'", TextView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ViewGroup.class);
  }

  /**
   * A second call throws because target is already null. Otherwise the four view fields are nulled
   * so the fragment keeps no views from a released layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHosRuleName = null;
    target.mErrorText = null;
    target.mList = null;
    target.mProgressBar = null;
  }
}

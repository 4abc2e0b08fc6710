/*
 * Links the fragment's webView field to its layout while the view exists, and clears that link
 * again when the view is destroyed.
 */
package com.caltafen.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

/**
 * Assigns DotDetailsFragment's web view. The layout must contain dotWebView as a WebView.
 */
public class DotDetailsFragment_ViewBinding implements Unbinder {
  private DotDetailsFragment target;

  @UiThread
  public DotDetailsFragment_ViewBinding(DotDetailsFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.dotWebView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DotDetailsFragment target = this.target;
    // A second unbind throws here, which is why AbstractFragment.onDestroyView nulls its Unbinder
    // after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field lets the WebView be freed while a pager keeps the fragment itself.
    target.webView = null;
  }
}

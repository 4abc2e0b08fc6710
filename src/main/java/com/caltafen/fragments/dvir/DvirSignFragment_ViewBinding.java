/*
 * Binds DvirSignFragment to its layout. The constructor fills the reset button, signature pad and
 * hint fields from the source view and makes the reset button call onResetClick. unbind nulls
 * those fields and removes the listener.
 */
package com.caltafen.fragments.dvir;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;
import com.williamww.silkysignature.views.SignaturePad;

public class DvirSignFragment_ViewBinding implements Unbinder {
  private DvirSignFragment target;

  /**
   * The reset button is kept so that unbind can remove its click listener.
   */
  private View view2131230985;

  @UiThread
  public DvirSignFragment_ViewBinding(final DvirSignFragment target, View source) {
    this.target = target;

    View view;
    // Found once as a plain view because it serves both as the typed mReset field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.reset, "field 'mReset' and method 'onResetClick'");
    target.mReset = Utils.castView(view, R.id.reset, "field 'mReset'", Button.class);
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
    target.mDrawHint = Utils.findRequiredViewAsType(source, R.id.draw_hint, "field 'mDrawHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DvirSignFragment target = this.target;
    // target is null after the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReset = null;
    target.mSignaturePad = null;
    target.mDrawHint = null;

    view2131230985.setOnClickListener(null);
    view2131230985 = null;
  }
}

/*
 * Connects SignFragment's views and click handlers to an inflated layout and disconnects them
 * again in unbind. The constructor fills the four view fields and wires save and reset to
 * onSaveClick and onResetClick; the two clicked views are kept in fields so unbind can remove
 * their listeners.
 */
package com.caltafen.fragments;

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

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  private View view2131230993;

  private View view2131230985;

  @UiThread
  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method when the layout has no save view.
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onSaveClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", Button.class);
    view2131230993 = view;
    // Debouncing drops a rapid second tap, so a double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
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
    target.mHint = Utils.findRequiredViewAsType(source, R.id.draw_hint, "field 'mHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    // A second unbind is an error, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSave = null;
    target.mReset = null;
    target.mSignaturePad = null;
    target.mHint = null;

    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
  }
}

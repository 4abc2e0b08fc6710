/*
 * Looks up the four views of a checkable defect row by id and stores them in the holder's fields,
 * then clears those fields on unbind. The constructor must run first, and unbind works only once:
 * it drops its holder reference before nulling the fields, so a second call finds none and throws.
 */
package com.caltafen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltafen.R;

public class DefectsAdapter$DefectsHolder_ViewBinding implements Unbinder {
  private DefectsAdapter.DefectsHolder target;

  @UiThread
  public DefectsAdapter$DefectsHolder_ViewBinding(DefectsAdapter.DefectsHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type, so the
    // layout and these fields must change together.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mDefectName = Utils.findRequiredViewAsType(source, R.id.defect_name, "field 'mDefectName'", TextView.class);
    target.mDefectComment = Utils.findRequiredViewAsType(source, R.id.defect_comment, "field 'mDefectComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefectsAdapter.DefectsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes any later unbind fail at the check above.
    this.target = null;

    target.mRoot = null;
    target.mCheckbox = null;
    target.mDefectName = null;
    target.mDefectComment = null;
  }
}

/*
 * Binds LoginActivity's email, password, two check boxes and connect-ELD button, and routes the
 * connect-ELD and login clicks to the activity's handlers. The constructor writes the views into
 * the activity's fields and installs the listeners. unbind undoes both and may run only once per
 * binding.
 */
package com.caltafen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

/**
 * Binds LoginActivity's form and its two click handlers: login and connect ELD.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target marks a binding that is already released.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener it set here.
   */
  private View connectEldView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the whole window as the search root, so every id below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, so a layout change fails at bind
    // time rather than later.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mOldTruck = Utils.findRequiredViewAsType(source, R.id.old_truck, "field 'mOldTruck'", CheckBox.class);
    target.mDemo = Utils.findRequiredViewAsType(source, R.id.demo, "field 'mDemo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.connect_eld, "field 'mConnectEld' and method 'onConnectEldClick'");
    target.mConnectEld = Utils.castView(view, R.id.connect_eld, "field 'mConnectEld'", Button.class);
    connectEldView = view;
    // Debouncing means a quick double tap calls onConnectEldClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConnectEldClick();
      }
    });
    // Login gets a handler but no field, so the activity holds no reference to this button.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mOldTruck = null;
    target.mDemo = null;
    target.mConnectEld = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so clicks after
    // unbind reach nothing.
    connectEldView.setOnClickListener(null);
    connectEldView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}

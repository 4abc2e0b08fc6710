/*
 * Connects each @BindView field of DrivingActivity to its view in the layout and attaches click
 * handlers for the action, keep-driving and change-status views. The constructor resolves every
 * view, failing if one is missing or of the wrong type. unbind reverses it by clearing the
 * activity fields and removing the listeners.
 */
package com.caltafen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;

public class DrivingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks bindings that were already released.
   */
  private DrivingActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; keep-driving and
   * change-status have no activity field.
   */
  private View actionButtonView;
  private View keepDrivingView;
  private View changeStatusView;

  @UiThread
  public DrivingActivity_ViewBinding(DrivingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingActivity_ViewBinding(final DrivingActivity target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'mStatusText'", TextView.class);
    // The description string names both the field and the handler, so a lookup failure names
    // everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onActionButtonClick'");
    target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", Button.class);
    actionButtonView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to the activity
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClick();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mCircleTopText = Utils.findRequiredViewAsType(source, R.id.circle_top_text, "field 'mCircleTopText'", TextView.class);
    target.mCircleCenterText = Utils.findRequiredViewAsType(source, R.id.circle_center_text, "field 'mCircleCenterText'", TextView.class);
    target.mCircleBottomText = Utils.findRequiredViewAsType(source, R.id.circle_bottom_text, "field 'mCircleBottomText'", TextView.class);
    target.mBottomMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mBottomMessage'", TextView.class);
    target.mGpsActive = Utils.findRequiredViewAsType(source, R.id.gps_active, "field 'mGpsActive'", ImageView.class);
    target.mCircle = Utils.findRequiredView(source, R.id.circle, "field 'mCircle'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mStationaryView = Utils.findRequiredViewAsType(source, R.id.stationary_container, "field 'mStationaryView'", ViewGroup.class);
    target.mBtStatus = Utils.findRequiredViewAsType(source, R.id.bt_status, "field 'mBtStatus'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keep_driving, "method 'onKeepDrivingClick'");
    keepDrivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeepDrivingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_status, "method 'onChangeStatusClick'");
    changeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeStatusClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an exception later in this method still leaves
    // the binding marked as released.
    this.target = null;

    target.mRoot = null;
    target.mStatusText = null;
    target.mActionButton = null;
    target.mProgress = null;
    target.mChronometer = null;
    target.mCircleTopText = null;
    target.mCircleCenterText = null;
    target.mCircleBottomText = null;
    target.mBottomMessage = null;
    target.mGpsActive = null;
    target.mCircle = null;
    target.mContent = null;
    target.mStationaryView = null;
    target.mBtStatus = null;
    target.mVersion = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    keepDrivingView.setOnClickListener(null);
    keepDrivingView = null;
    changeStatusView.setOnClickListener(null);
    changeStatusView = null;
  }
}

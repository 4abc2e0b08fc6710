/*
 * Binds ChangeStatusActivity's views from a layout root into the activity's fields and connects
 * ten of them to its handler methods, after the superclass has bound its own views. Eight views
 * get debounced click listeners and two checkboxes get checked-change listeners; each of those ten
 * views is also kept in a field here so unbind can detach its listener. Every lookup is required,
 * so a missing id or a view of the wrong class fails while binding rather than later. unbind
 * reverses the work: it nulls the activity's fields, clears the listeners, then lets the
 * superclass clear its part.
 */
package com.caltafen.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltafen.R;
import com.caltafen.ToolbarActivity_ViewBinding;
import com.caltafen.widget.chart.Chart;

public class ChangeStatusActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Activity whose fields receive the views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ChangeStatusActivity target;

  /**
   * Views that carry a listener are held so unbind can remove the listener from the same instance;
   * each is assigned in the constructor and cleared in unbind.
   */
  private View view2131230953;

  private View view2131230997;

  private View view2131230803;

  private View view2131230956;

  private View view2131230875;

  private View view2131230993;

  private View view2131231133;

  private View view2131230970;

  private View view2131231047;

  private View view2131230870;

  /**
   * Uses the activity window's decor view as the root to search, so every id below must be present
   * somewhere in the activity's content.
   */
  @UiThread
  public ChangeStatusActivity_ViewBinding(ChangeStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStatusActivity_ViewBinding(final ChangeStatusActivity target, View source) {
    // Runs first so the superclass's bindings are in place before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source; the quoted
    // text names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.off_circle, "field 'mOffCircle' and method 'onOffClick'");
    // castView checks the view against TextView and throws if it is another class, so a change of
    // widget type in the layout shows up here.
    target.mOffCircle = Utils.castView(view, R.id.off_circle, "field 'mOffCircle'", TextView.class);
    view2131230953 = view;
    // The debouncing listener drops a second click that arrives before its reset runs on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam converts the clicked View to the TextView the handler declares; v is the same
        // view found above, so the cast matches.
        target.onOffClick(Utils.<TextView>castParam(v, "doClick", 0, "onOffClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_circle, "field 'mSbCircle' and method 'onSbClick'");
    target.mSbCircle = Utils.castView(view, R.id.sb_circle, "field 'mSbCircle'", TextView.class);
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSbClick(Utils.<TextView>castParam(v, "doClick", 0, "onSbClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.d_circle, "field 'mDCircle' and method 'onDClick'");
    target.mDCircle = Utils.castView(view, R.id.d_circle, "field 'mDCircle'", TextView.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDClick(Utils.<TextView>castParam(v, "doClick", 0, "onDClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.on_circle, "field 'mOnCircle' and method 'onOnClick'");
    target.mOnCircle = Utils.castView(view, R.id.on_circle, "field 'mOnCircle'", TextView.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOnClick(Utils.<TextView>castParam(v, "doClick", 0, "onOnClick", 0, TextView.class));
      }
    });
    // Bound as a plain View with no listener, so no cast is needed.
    target.mDStatusHolder = Utils.findRequiredView(source, R.id.status_d, "field 'mDStatusHolder'");
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.get_location, "field 'mGetLocation' and method 'onGetLocationClick'");
    target.mGetLocation = Utils.castView(view, R.id.get_location, "field 'mGetLocation'", ImageButton.class);
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onGetLocationClick takes the raw View, so there is no castParam step.
        target.onGetLocationClick(v);
      }
    });
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'mNotes'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onSaveClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", Button.class);
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick(Utils.<Button>castParam(v, "doClick", 0, "onSaveClick", 0, Button.class));
      }
    });
    // The checkbox gets a checked-change listener, not a click listener, so its handler also runs
    // when the state is changed in code with setChecked.
    view = Utils.findRequiredView(source, R.id.yard_move_checkbox, "field 'mYardMoveCheckbox' and method 'onYardMoveChecked'");
    target.mYardMoveCheckbox = Utils.castView(view, R.id.yard_move_checkbox, "field 'mYardMoveCheckbox'", CheckBox.class);
    view2131231133 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not passed on; the handler receives the CheckBox and must read its state
        // from it.
        target.onYardMoveChecked(Utils.<CheckBox>castParam(buttonView, "onCheckedChanged", 0, "onYardMoveChecked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_use_checkbox, "field 'mPersonalUseCheckbox' and method 'onPersonalUseChecked'");
    target.mPersonalUseCheckbox = Utils.castView(view, R.id.personal_use_checkbox, "field 'mPersonalUseCheckbox'", CheckBox.class);
    view2131230970 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPersonalUseChecked(Utils.<CheckBox>castParam(buttonView, "onCheckedChanged", 0, "onPersonalUseChecked", 0, CheckBox.class));
      }
    });
    target.mMovementsModeHolder = Utils.findRequiredView(source, R.id.movement_modes_holder, "field 'mMovementsModeHolder'");
    target.mLogChartPreview = Utils.findRequiredViewAsType(source, R.id.logchart_preview, "field 'mLogChartPreview'", LinearLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.log_chart, "field 'mChart'", Chart.class);
    target.mTimeIntervals = Utils.findRequiredView(source, R.id.time_intervals, "field 'mTimeIntervals'");
    view = Utils.findRequiredView(source, R.id.started, "field 'mStarted' and method 'onStartedTimeClick'");
    // Assigned without castView, so the activity field takes a plain View.
    target.mStarted = view;
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not forwarded.
        target.onStartedTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.finished, "field 'mFinished' and method 'onFinishedTimeClick'");
    target.mFinished = view;
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishedTimeClick();
      }
    });
    target.mStartTimeView = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTimeView'", TextView.class);
    target.mFinishTimeView = Utils.findRequiredViewAsType(source, R.id.finish_time, "field 'mFinishTimeView'", TextView.class);
    target.mDurationTimeView = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTimeView'", TextView.class);
    target.mLocationProgress = Utils.findRequiredViewAsType(source, R.id.location_progress, "field 'mLocationProgress'", ContentLoadingProgressBar.class);
  }

  /**
   * Must be called at most once after construction; a second call throws IllegalStateException
   * because the first one nulled target.
   */
  @Override
  public void unbind() {
    ChangeStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes so this binding no longer holds the activity.
    this.target = null;

    target.mOffCircle = null;
    target.mSbCircle = null;
    target.mDCircle = null;
    target.mOnCircle = null;
    target.mDStatusHolder = null;
    target.mLocation = null;
    target.mGetLocation = null;
    target.mNotes = null;
    target.mSave = null;
    target.mYardMoveCheckbox = null;
    target.mPersonalUseCheckbox = null;
    target.mMovementsModeHolder = null;
    target.mLogChartPreview = null;
    target.mChart = null;
    target.mTimeIntervals = null;
    target.mStarted = null;
    target.mFinished = null;
    target.mStartTimeView = null;
    target.mFinishTimeView = null;
    target.mDurationTimeView = null;
    target.mLocationProgress = null;

    // Each removed listener captured target, so detaching it stops the views from holding the
    // activity through it.
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    ((CompoundButton) view2131231133).setOnCheckedChangeListener(null);
    view2131231133 = null;
    ((CompoundButton) view2131230970).setOnCheckedChangeListener(null);
    view2131230970 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;

    // Called last so the superclass clears its bindings after this class's, the reverse of the
    // constructor where super ran first.
    super.unbind();
  }
}

/*
 * Runs the full-screen driving screen, which shows either a countdown to an hours-of-service
 * violation or a speed circle for personal conveyance and yard move. onCreate picks the mode from
 * the launch intent; the normal mode works out the time left on a background thread and then
 * builds the UI on the main thread. Main-thread event handlers for driving state, speed and
 * Bluetooth status update the views. A stationary overlay counts down and ends driving unless the
 * driver reacts. Two CountDownTimers and a Chronometer are the live state, and every close goes
 * through finish(), which notifies DrivingProcessor.
 */
package com.caltafen.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.AbstractActivity;
import com.caltafen.BuildConfig;
import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BleService;
import com.caltafen.bluetooth.DrivingProcessor;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.BTStatus;
import com.caltafen.events.DrivingEvent;
import com.caltafen.events.DrivingEvent.DrivingState;
import com.caltafen.events.SpeedEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.HosChecker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrivingActivity extends AbstractActivity {
	public static final String TAG = DrivingActivity.class.getSimpleName();

	public static final String DRIVING_STATE = "driving_state";
	public static final String MOVEMENT_MODE = "movement_mode";
	public static final String SPEED = "speed";
	public static final String IS_GPS = "is_gps";

	/**
	 * Set true in onStart and false in onStop and onDestroy, so other code can tell whether this
	 * screen is currently started.
	 */
	public static boolean isRunning;

	/**
	 * Request code for the change-status screen, matched in onActivityResult.
	 */
	public static final int CHANGE_DUTY_STATUS_REQUEST = 90;

	@BindView(R.id.root) RelativeLayout mRoot;
	@BindView(R.id.top_text) TextView mStatusText;
	@BindView(R.id.action_button) Button mActionButton;
	@BindView(R.id.progress_bar) ProgressBar mProgress;
	@BindView(R.id.chronometer) Chronometer mChronometer;
	@BindView(R.id.circle_top_text) TextView mCircleTopText;
	@BindView(R.id.circle_center_text) TextView mCircleCenterText;
	@BindView(R.id.circle_bottom_text) TextView mCircleBottomText;
	@BindView(R.id.message) TextView mBottomMessage;
	@BindView(R.id.gps_active) ImageView mGpsActive;
	@BindView(R.id.circle) View mCircle;
	@BindView(R.id.content) View mContent;
	@BindView(R.id.stationary_container) ViewGroup mStationaryView;
	@BindView(R.id.bt_status) TextView mBtStatus;
	@BindView(R.id.version) TextView mVersion;

	/**
	 * Starts as DRIVING to match the colours onCreate applies directly, because setStyle ignores a
	 * style equal to the current one.
	 */
	private UiStyle mCurrentUiStyle = UiStyle.DRIVING;
	private Config.MovementMode mMovementMode = Config.MovementMode.NONE;
	private CountDownTimer mStationaryCountDownTimer;
	private CountDownTimer mViolationCountDownTimer;
	/**
	 * Last speed shown, -1 when unknown; setupProgress only changes the status text to the
	 * violation wording when this is above zero.
	 */
	private int mSpeed = -1;
	/**
	 * False until the first onResume, so the resume that follows onCreate does not repeat the
	 * rendering onCreate already started.
	 */
	private boolean mShouldExecuteOnResume = false;

	private enum UiStyle {
		DRIVING, WARNING, VIOLATION, PERSONAL_CONVEYANCE, YARD_MOVE
	}

	/**
	 * Builds the launch intent; the extras are read back in onCreate and setupUi.
	 */
	public static Intent newInstance(
			Context context,
			DrivingState drivingState,
			Config.MovementMode movementMode,
			int speed, boolean isGpsSpeed) {
		Log.i(TAG, "Starting driving activity");
		Intent intent = new Intent(context, DrivingActivity.class);
		intent.putExtra(DRIVING_STATE, drivingState);
		intent.putExtra(MOVEMENT_MODE, movementMode);
		intent.putExtra(SPEED, speed);
		intent.putExtra(IS_GPS, isGpsSpeed);

		// NEW_TASK allows a start from a non-activity Context, and CLEAR_TOP removes activities
		// above an existing instance in its task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Window flags are added before the content is set, so the screen stays on, shows over the
		// lock screen and can turn the display on.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
		);

		super.onCreate(savedInstanceState);
		Log.i(TAG,"Creating driving activity...");
		setContentView(R.layout.activity_driving);
		ButterKnife.bind(this);

		Utils.animateBackgroundColorChange(mRoot, R.color.driving);
		setStatusBarColor(R.color.drivingDark);

		if (getIntent().hasExtra(MOVEMENT_MODE)) {
			mMovementMode = (Config.MovementMode) getIntent().getSerializableExtra(MOVEMENT_MODE);
		}

		// Personal conveyance and yard move skip the violation check and show speed only; any
		// other mode, including a missing extra, computes the time to violation first.
		if (mMovementMode == Config.MovementMode.PERSONAl_CONVEYANCE) {
			setStyle(UiStyle.PERSONAL_CONVEYANCE);
			setupUi();
		} else if (mMovementMode == Config.MovementMode.YARD_MOVE) {
			setStyle(UiStyle.YARD_MOVE);
			setupUi();
		} else {
			checkHos();
		}

		showVersion();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The old-truck case shows a fixed text instead of the current Bluetooth status.
		showConnectionStatus(Preferences.isOldTruck() ? getString(R.string.eld_not_in_use_short) :
				new BTStatus(BleService.mBtStatus).getStatusText(this));

		if (mShouldExecuteOnResume) {
			Log.i(TAG,"Resuming  driving activity...");
			// On later resumes the screen closes its task if driving has ended meanwhile;
			// otherwise it re-renders the stored driving state.
			if (!DrivingProcessor.getInstance(this).isDriving()) {
				finishAndRemoveTask();
			} else {
				showState(AppPreferences.getDrivingState());
			}
		} else {
			mShouldExecuteOnResume = true;
		}
	}

	/**
	 * Shows a progress message and computes the time to violation off the main thread;
	 * onHosChecked then moves the result back onto the UI thread.
	 */
	private void checkHos() {
		super.showProgress(getString(R.string.driving_calculating_to_violation));

		new Thread(() -> {
			if (Preferences.isDriverLoggedIn()) {
				HosChecker hosChecker = new HosChecker();
				hosChecker.checkDriverCycleViolations(false);
				onHosChecked(hosChecker.timeToViolation());
			} else {
				StatusEvent currentStatus = DB.getCurrentStatusEvent();
				if (currentStatus != null) {
					// Without a logged-in driver the current status duration is passed as a
					// negative value, so the chronometer counts up from it. For example, 120 s
					// gives -120000 ms, the violation branch, and a chronometer showing 2:00
					// elapsed.
					long durationMillis = -currentStatus.getDurationSeconds() * 1000;
					onHosChecked(durationMillis);
				} else {
					// With no current status, zero starts the violation display at 0:00.
					onHosChecked(0);
					L.error(TAG, "Current status not found when starting driving.");
				}
			}

			hideProgress();
		}).start();
	}

	/**
	 * Sets the colour style, then the countdown or chronometer, then the remaining views, all on
	 * the UI thread because checkHos calls this from a worker thread.
	 */
	public void onHosChecked(final long restTimeMillis) {
		runOnUiThread(() -> {
			setupViewFromTime(restTimeMillis);
			setupProgress(restTimeMillis);

			setupUi();

			hideProgress();
		});
	}

	private void setupUi() {
		mContent.setVisibility(View.VISIBLE);
		showSpeed(getIntent().getIntExtra(SPEED, -1), getIntent().getBooleanExtra(IS_GPS, false));
		showState(AppPreferences.getDrivingState());
		// The action button is forced visible when Bluetooth is not connected or a movement mode
		// is active; otherwise its visibility is left as it is here.
		if (BleService.mBtStatus != BTStatus.Status.CONNECTED || mMovementMode != Config.MovementMode.NONE) {
			mActionButton.setVisibility(View.VISIBLE);
		}
		mActionButton.setText(getString(Preferences.isDriverLoggedIn() ? R.string.driving_change_status : R.string.driving_log_in));

		// A stored stationary start above zero means a stationary period is already running, so
		// the overlay or the stopped state is restored.
		if (AppPreferences.getStationaryStart() > 0) {
			showStationary();
		}
	}

	/**
	 * A value of zero or less shows elapsed violation time on the chronometer. A positive value
	 * runs a one-second CountDownTimer whose onFinish calls this method again with 0, switching to
	 * the violation display.
	 */
	private void setupProgress(long timeToViolation) {
		if (timeToViolation <= 0) {
			mCircleCenterText.setVisibility(View.GONE);

			mChronometer.setVisibility(View.VISIBLE);
			mChronometer.setOnChronometerTickListener(mTickListener);
			// The base is set in the future by the overdue amount; with -120000 the tick listener
			// computes now - base = 120000 ms.
			mChronometer.setBase(SystemClock.elapsedRealtime() + timeToViolation);
			mChronometer.start();

			setStyle(UiStyle.VIOLATION);
			if (mSpeed > 0) {
				setDrivingStatusText(UiStyle.VIOLATION);
			}

			showViolationProgress();
		} else {
			mChronometer.setVisibility(View.GONE);
			mCircleCenterText.setVisibility(View.VISIBLE);

			showProgressToViolation(timeToViolation);

			mViolationCountDownTimer = new CountDownTimer(timeToViolation, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					mCircleCenterText.setText(Utils.millisToTime(millisUntilFinished));
					// Each tick re-evaluates the style, so the colours turn to WARNING once less
					// than one hour remains.
					setupViewFromTime(millisUntilFinished);
				}

				@Override
				public void onFinish() {
					setupProgress(0);
				}
			};
			mViolationCountDownTimer.start();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		isRunning = true;
		Log.i(TAG, "Driving activity started running");
	}

	@Override
	public void onStop() {
		super.onStop();
		isRunning = false;
		Log.i(TAG, "Driving activity stopped running");
	}

	@Override
	public void onDestroy() {
		// Both timers are cancelled so their callbacks cannot update views or end driving after
		// destruction.
		super.onDestroy();
		isRunning = false;
		Log.i(TAG, "Driving activity destroyed");
		if (mViolationCountDownTimer != null) {
			mViolationCountDownTimer.cancel();
			mViolationCountDownTimer = null;
		}
		if (mStationaryCountDownTimer != null) {
			mStationaryCountDownTimer.cancel();
			mStationaryCountDownTimer = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DrivingEvent event) {
		showState(event.getDrivingState());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SpeedEvent speedEvent) {
		showSpeed(speedEvent.getSpeed(), speedEvent.isGps());
	}

	/**
	 * NOT_DRIVING and the stationary states are handled before the movement-mode check, so they
	 * act in every mode; the remaining states go to a mode-specific renderer.
	 */
	private void showState(DrivingEvent.DrivingState state) {
		if (state == DrivingState.NOT_DRIVING) {
			Log.i(TAG, "NOT DRIVING event received");
			finish();
		} else if (state == DrivingState.STATIONARY) {
			Log.i(TAG, "STATIONARY event received");
			showStationary();
		} else if (state == DrivingState.CANCEL_STATIONARY) {
			Log.i(TAG, "CANCEL STATIONARY event received");
			cancelStationary(false, false);
		} else if (mMovementMode == Config.MovementMode.PERSONAl_CONVEYANCE
				|| mMovementMode == Config.MovementMode.YARD_MOVE) {
			showDrivingStateWithMovementMode(state);
		} else {
			showDrivingState(state);
		}
	}

	/**
	 * Only DRIVING and STOPPED change the views; other states are ignored here.
	 */
	private void showDrivingState(DrivingEvent.DrivingState state) {
		switch (state) {
			case DRIVING:
				Log.d(TAG, "Driving event received");
				setDrivingStatusText(mCurrentUiStyle);

				mActionButton.setVisibility(View.INVISIBLE);

				// The bottom message shows only while no driver is logged in.
				mBottomMessage.setVisibility(Preferences.isDriverLoggedIn() ? View.GONE : View.VISIBLE);

				break;
			case STOPPED:
				Log.d(TAG, "Stopped event received");
				mStatusText.setText(getString(R.string.driving_stopped));
				if (Preferences.isDriverLoggedIn ()) {
					mBottomMessage.setVisibility(View.VISIBLE);
				}
				mActionButton.setVisibility(View.VISIBLE);

				break;
			default:
				break;
		}
	}

	/**
	 * In movement modes the state only gets a log entry; the speed circle stays as setStyle laid
	 * it out.
	 */
	private void showDrivingStateWithMovementMode(DrivingEvent.DrivingState state) {
		switch (state) {
			case DRIVING:
				Log.d(TAG, "Driving event received");
				break;
			case STATIONARY:
				Log.d(TAG, "Stationary driving event received");
				// falls through
			case STOPPED:
				Log.d(TAG, "Stopped event received");
				break;
			default:
				break;
		}
	}

	private void showSpeed(int speed, boolean isGpsSpeed) {
		mSpeed = speed;
		// A negative speed, such as the -1 default from the intent, is shown as "-".
		final String speedText = getString(R.string.driving_speed,
				speed >= 0 ? String.valueOf(speed) : "-");

		// In movement modes the centre of the circle is the speed display; in the normal mode the
		// centre holds the countdown, so speed goes to the bottom text.
		if (mMovementMode != Config.MovementMode.NONE) {
			mCircleCenterText.setText(speedText);
		} else {
			mCircleBottomText.setText(speedText);
		}
		mGpsActive.setVisibility(isGpsSpeed ? View.VISIBLE : View.GONE);
		Log.i(TAG, "Speed view updated : " + speed + " mph. Speed from GPS: " + isGpsSpeed);
	}

	@OnClick(R.id.keep_driving)
	void onKeepDrivingClick() {
		Log.i(TAG, "Keep driving clicked.");
		// The STOPPED state is saved first so that the showState call at the end of
		// cancelStationary renders the stopped state.
		AppPreferences.saveDrivingState(DrivingState.STOPPED);
		cancelStationary(true, true);
	}

	@OnClick(R.id.change_status)
	void onChangeStatusClick() {
		onActionButtonClick();
	}

	/**
	 * The overlay appears only after five minutes stationary, and only while DrivingProcessor
	 * still has an active stationary event. Its one-minute countdown is shortened by the time
	 * already past five minutes: 320000 ms stationary gives 20000 ms of progress and a 40-second
	 * timer.
	 */
	private void showStationary() {
		// time since stationary start in ms
		final int timeAfterLastLocationDriving = (int) (System.currentTimeMillis() - AppPreferences.getStationaryStart());
		Log.i(TAG, String.format("Driver stationary time: %d s.", timeAfterLastLocationDriving / 1000));

		// Show stationary view after 5 minutes
		if (timeAfterLastLocationDriving > 5 * 60 * 1000 && DrivingProcessor.getInstance(this).isStationaryEventActive()) {
			final int timerTotalValueMillis = 60 * 1000;
			final int timerProgress = timeAfterLastLocationDriving - (5 * 60 * 1000);
			showStationaryView(timerTotalValueMillis - timerProgress);
		} else {
			showState(DrivingState.STOPPED);
		}
	}

	/**
	 * Any previous stationary timer is cancelled before a new one starts, so only one countdown
	 * can end driving. When it finishes, driving ends without further input.
	 */
	private void showStationaryView(int timerValueMillis) {
		Log.i(TAG, "Showing stationary view...");
		mStationaryView.setVisibility(View.VISIBLE);
		mStationaryView.bringToFront();
		// The version and Bluetooth labels are raised above the overlay so they stay visible.
		mVersion.bringToFront();
		mBtStatus.bringToFront();

		final String buttonTextWithTimer = getString(Preferences.isDriverLoggedIn() ? R.string.driving_change_status_timer : R.string.driving_end_driving_timer);
		final Button actionButton = ButterKnife.findById(this, R.id.change_status);
		if (mStationaryCountDownTimer != null) {
			mStationaryCountDownTimer.cancel();
			mStationaryCountDownTimer = null;
		}
		mStationaryCountDownTimer = new CountDownTimer(timerValueMillis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The button string is a format with one numeric argument, filled with the whole
				// seconds left.
				actionButton.setText(String.format(
						buttonTextWithTimer,
						millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				L.debug(TAG, "Stationary countdown finished");
				DrivingProcessor.getInstance(DrivingActivity.this).endDriving(false);
			}
		};
		mStationaryCountDownTimer.start();
	}

	/**
	 * Hides the overlay and stops its countdown. Only when newEvent is true is DrivingProcessor
	 * told to cancel the stationary event. It ends by re-rendering the stored driving state.
	 */
	private void cancelStationary(boolean hidePreviousEventDialog, boolean newEvent) {
		Log.i(TAG, "Canceling stationary view.");
		if (mStationaryView.isShown()) {
			mStationaryView.setVisibility(View.GONE);
			mVersion.bringToFront();
			mBtStatus.bringToFront();
		}
		if (mStationaryCountDownTimer != null) {
			mStationaryCountDownTimer.cancel();
			mStationaryCountDownTimer = null;
			Log.i(TAG, "Count down cancelled.");
		}

		if (newEvent) {
			DrivingProcessor.getInstance(this).cancelStationaryEvent(hidePreviousEventDialog, false);
		}
		showState(AppPreferences.getDrivingState());
	}

	@OnClick(R.id.action_button)
	void onActionButtonClick() {
		// The stationary countdown is stopped first so it cannot end driving while the
		// change-status screen is open or during the logout path.
		cancelStationary(true, true);
		if (Preferences.isDriverLoggedIn()) {
			startActivityForResult(ChangeStatusActivity.newInstance(this, null, ChangeStatusActivity.UiMode.CREATE), CHANGE_DUTY_STATUS_REQUEST);
		} else {
			DrivingProcessor.getInstance(this).endDriving(false);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful status change closes this screen; a cancelled one leaves it open.
		if (requestCode == CHANGE_DUTY_STATUS_REQUEST && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	@Override
	public void finish() {
		L.debug(TAG, "Opening main activity from driving screen");

		DrivingProcessor.getInstance(this).finish(false);

		super.finish();
	}

	/**
	 * Drains the bar from its current maximum to zero, linearly over the whole time to violation;
	 * RTL with a 90-degree rotation sets the direction it empties in.
	 */
	private void showProgressToViolation(long timeToViolation) {
		mProgress.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		mProgress.setRotation(90);
		ObjectAnimator animation = ObjectAnimator.ofInt(mProgress, "progress", mProgress.getMax(), 0);
		animation.setDuration(timeToViolation);
		animation.setInterpolator(new LinearInterpolator());
		animation.start();
	}

	private void showViolationProgress() {
		mProgress.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		mProgress.setRotation(-90);
		// With the maximum set to 3600000, one progress unit is one millisecond, so the bar fills
		// over one hour of violation.
		mProgress.setMax(3600000);
		ObjectAnimator animation = ObjectAnimator.ofInt(mProgress, "progress", 0, mProgress.getMax());
		animation.setDuration(3600000);
		animation.setInterpolator(new LinearInterpolator());
		animation.start();
	}

	/**
	 * Maps the remaining time to a style: zero or less is VIOLATION, under one hour (for example
	 * 2700000 ms) is WARNING, and anything longer is DRIVING.
	 */
	private void setupViewFromTime(long timeToViolationMillis) {
		if (timeToViolationMillis <= 0) {
			setStyle(UiStyle.VIOLATION);
		} else if (timeToViolationMillis < 3600000L) {
			setStyle(UiStyle.WARNING);
		} else {
			setStyle(UiStyle.DRIVING);
		}
	}

	/**
	 * Shows the time elapsed since the base, prefixed with "-" when a driver is logged in, so
	 * overdue time reads as negative.
	 */
	Chronometer.OnChronometerTickListener mTickListener = chronometer -> {
		// Update chronometer display
		long time = SystemClock.elapsedRealtime() - chronometer.getBase();
		chronometer.setText(String.format(
				Preferences.isDriverLoggedIn() ? "-%s" : "%s",
				Utils.millisToTime(time)));
	};

	private void setStyle(UiStyle style) {
		// Returning early avoids restarting the background colour animations on every countdown
		// tick.
		if (mCurrentUiStyle == style) { // if state not changed return
			return;
		}
		mCurrentUiStyle = style;

		switch (mCurrentUiStyle) {
			case DRIVING:
				Utils.animateBackgroundColorChange(mRoot, R.color.driving);
				Utils.animateBackgroundColorChange(mStationaryView, R.color.driving);
				setStatusBarColor(R.color.drivingDark);
				mCircleTopText.setText(getString(R.string.driving_time_left));
				break;
			case WARNING:
				Utils.animateBackgroundColorChange(mRoot, R.color.violationWarning);
				Utils.animateBackgroundColorChange(mStationaryView, R.color.violationWarning);
				setStatusBarColor(R.color.violationWarningDark);
				mCircleTopText.setText(getString(R.string.driving_violation_approaching));
				break;
			case VIOLATION:
				Utils.animateBackgroundColorChange(mRoot, R.color.violation);
				Utils.animateBackgroundColorChange(mStationaryView, R.color.violation);
				setStatusBarColor(R.color.violationDark);
				// Without a logged-in driver, a violation is labelled as plain driving and the
				// bottom message warns about unidentified driving.
				if (Preferences.isDriverLoggedIn()) {
					mCircleTopText.setText(getString(R.string.driving_violation));
				} else {
					mCircleTopText.setText(getString(R.string.driving_driving));
					mBottomMessage.setVisibility(View.VISIBLE);
					mBottomMessage.setText(getString(R.string.driving_unidentified_driving));
				}
				break;
			case PERSONAL_CONVEYANCE:
				Utils.animateBackgroundColorChange(mRoot, R.color.backgroundDark);
				Utils.animateBackgroundColorChange(mStationaryView, R.color.backgroundDark);
				setStatusBarColor(R.color.darkStatusBar);
				mStatusText.setText(getString(R.string.driving_personal_conveyance));
				mCircleTopText.setText(getString(R.string.driving_your_speed));
				mBottomMessage.setVisibility(View.GONE);
				mCircle.setVisibility(View.VISIBLE);
				mCircle.setBackgroundResource(R.drawable.circle_pc);
				mCircleBottomText.setVisibility(View.INVISIBLE);
				mProgress.setVisibility(View.GONE);
				break;
			case YARD_MOVE:
				Utils.animateBackgroundColorChange(mRoot, R.color.backgroundDark);
				Utils.animateBackgroundColorChange(mStationaryView, R.color.backgroundDark);
				setStatusBarColor(R.color.darkStatusBar);
				mStatusText.setText(getString(R.string.driving_yard_move));
				mCircleTopText.setText(getString(R.string.driving_your_speed));
				mBottomMessage.setVisibility(View.GONE);
				mCircle.setVisibility(View.VISIBLE);
				mCircle.setBackgroundResource(R.drawable.circle_ym);
				mCircleBottomText.setVisibility(View.INVISIBLE);
				mProgress.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Without a logged-in driver the text is always the plain driving string. A logged-in driver
	 * gets text for DRIVING, WARNING or VIOLATION, and the movement-mode styles leave it
	 * unchanged.
	 */
	private void setDrivingStatusText(UiStyle style) {
		if (!Preferences.isDriverLoggedIn()) {
			mStatusText.setText(getString(R.string.driving_driving));
		} else {
			switch (style) {
				case DRIVING:
					mStatusText.setText(getString(R.string.driving_driving));
					break;
				case WARNING:
					mStatusText.setText(getString(R.string.driving_rest_coming));
					break;
				case VIOLATION:
					mStatusText.setText(getString(R.string.driving_time_to_stop));
					break;
				default:
					break;
			}
		}
	}

	private void showVersion() {
		String version = getString(R.string.version_format, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);
		mVersion.setText(version);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBtStatusChanged(BTStatus btStatus) {
		showConnectionStatus(btStatus.getStatusText(this));
	}

	public void showConnectionStatus(String status) {
		mBtStatus.setText(status);
	}
}

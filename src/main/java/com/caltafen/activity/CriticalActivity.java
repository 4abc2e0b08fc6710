/*
 * Shows a full-screen report of a critical error passed in as a Critical extra and offers one
 * recovery action for some error kinds. getIntent packs the event into an intent; onCreate reads
 * it back and fills the text views in showEvent. By error kind, the action button is wired to turn
 * Bluetooth on, to switch the Bluetooth connection type to SPP and post a restart event, or to go
 * to the login screen. Without an event the activity finishes at once. Back presses do nothing, so
 * the close or action button is the way out.
 */
package com.caltafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.AbstractActivity;
import com.caltafen.R;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.bluetooth.BtProvider;
import com.caltafen.events.BtRestartEvent;
import com.caltafen.logger.Critical;
import com.caltafen.logger.L;
import com.caltafen.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class CriticalActivity extends AbstractActivity {
  public final static String TAG = CriticalActivity.class.getSimpleName();
  public final static String EVENT = "event";

  @BindView(R.id.error_code)
  TextView mErrorCode;
  @BindView(R.id.error_name)
  TextView mErrorName;
  @BindView(R.id.error_description)
  TextView mErrorDescription;
  @BindView(R.id.time)
  TextView mTime;
  @BindView(R.id.action_button)
  Button mActionButton;
  @BindView(R.id.close)
  ImageButton mClose;

  /**
   * Builds an intent that opens this activity in a new task
   * for the given critical event.
   */
  public static Intent getIntent(Context context, Critical event) {
    Intent intent = new Intent(context, CriticalActivity.class);
    // NEW_TASK lets the intent be started from a Context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Critical is stored as a Serializable extra and read back by getEvent.
    intent.putExtra(EVENT, event);

    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    Log.i(TAG, "Critical event happen!");
    //Show over the lock screen, turn the screen on and keep it on
    getWindow().addFlags(
        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    // The window flags are added before super.onCreate and setContentView, so they are in place
    // when the window is first shown.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_critical);
    ButterKnife.bind(this);
    setStatusBarColor(R.color.darkStatusBar);

    // Default close behaviour; setupForOutdatedCredentials replaces this listener.
    mClose.setOnClickListener(view -> finish());

    // getEvent deserializes the extra again on each call, so this branch reads it up to three
    // times.
    if (getEvent() == null) {
      L.info(TAG, "Can't show CriticalEvent view without event!");
      finish();
    } else {
      showEvent(getEvent());
      L.info(TAG, "Critical event! Error code: " + getEvent().getError().getCode());
    }
  }

  /**
   * Returns null when the intent carries no EVENT extra.
   */
  private Critical getEvent() {
    return (Critical) getIntent().getSerializableExtra(EVENT);
  }

  private void showEvent(Critical event) {
    Critical.Error error = event.getError();

    mErrorCode.setText(getString(R.string.error_code, error.getCode()));
    mErrorName.setText(error.getName());
    mErrorDescription.setText(error.getDescription());
    // hh with a gives 12-hour time with an AM/PM marker, for example 03:05 PM.
    mTime.setText(getString(R.string.error_time,
        Utils.formatDate(event.getTime(), "yyyy-MM-dd hh:mm a")));

    // Error kinds not listed here get no action button setup, so the button keeps the state the
    // layout gives it.
    switch (error) {
      case OUTDATED_CREDENTIALS:
        setupForOutdatedCredentials();
        break;
      case BT_TURNED_OFF:
        setupForTurnedOffBluetooth();
        break;
      case CANT_READ_PARAMETERS:
        setupForNotSupportedBluetooth();
        break;
    }
  }

  private void setupForTurnedOffBluetooth() {
    mActionButton.setVisibility(View.VISIBLE);
    mActionButton.setText(getString(R.string.critical_action_turn_on_bt));
    mActionButton.setOnClickListener(view -> {
      // Passes true to BtManager.enableBluetooth and closes at once without waiting for a result.
      BtManager.enableBluetooth(true);
      Toast.makeText(this, R.string.bt_starting, Toast.LENGTH_LONG).show();
      finish();
    });
  }

  private void setupForNotSupportedBluetooth() {
    mActionButton.setVisibility(View.VISIBLE);
    mActionButton.setText(getString(R.string.critical_action_change_bt_type));
    mActionButton.setOnClickListener(view -> {
      // The preference is written before the restart event is posted.
      AppPreferences.setBtConnectionType(BtProvider.BtType.SPP);
      EventBus.getDefault().post(new BtRestartEvent());
      finish();
    });
  }

  private void setupForOutdatedCredentials() {
    // One listener serves both buttons, so even closing sends the user to login.
    View.OnClickListener listener = view -> {
      Intent intent = new Intent(this, LoginActivity.class);
      // CLEAR_TOP reuses an existing LoginActivity in the task and removes the activities above it
      // instead of stacking a new one.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    };

    mActionButton.setVisibility(View.VISIBLE);
    mActionButton.setText(getString(R.string.critical_action_go_to_login));
    mActionButton.setOnClickListener(listener);
    mClose.setOnClickListener(listener);
  }

  @Override public void onBackPressed() {
    //Back press is ignored; the close button leaves this screen
  }
}

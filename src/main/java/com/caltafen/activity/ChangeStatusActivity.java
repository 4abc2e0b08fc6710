/*
 * Screen for creating, viewing, editing or inserting one duty status event of a day log. The
 * intent extras supply a StatusEvent and a UiMode. getExtras copies the event into the selection
 * fields and keeps an untouched clone as the baseline, and setUiMode then enables or hides
 * controls to suit the mode. The status circles, movement checkboxes, time picker and chart
 * seekbar all write to the same fields: mSelectedStatus, mSelectedMovementMode, mStartTime,
 * mEndTime and the working mStatusEvent. On save, isDataValid acts as the gate. CREATE stores a
 * freshly generated event, while the other modes build a change request, compare it with the clone
 * and run it through StatusEventsEditor before a new log version is made and sync is started.
 */
package com.caltafen.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.ToolbarActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.DrivingProcessor;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.events.DrivingEvent;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.receivers.DrivingChangesReceiver;
import com.caltafen.utils.Errors;
import com.caltafen.utils.GeoUtils;
import com.caltafen.utils.StatusUtils;
import com.caltafen.utils.Utils;
import com.caltafen.utils.log_edit.LogHistoryManager;
import com.caltafen.utils.log_edit.StatusEventsEditor;
import com.caltafen.widget.chart.Chart;
import com.caltafen.widget.chart.ChartRange;

import org.joda.time.DateTime;

/**
 * EDIT and INSERT share all behaviour here except the title, and VIEW is read-only with the save
 * button hidden.
 */
public class ChangeStatusActivity extends ToolbarActivity {

    public static final String TAG = "ChangeStatusActivity";

    /**
     * Intent keys written by newInstance and read by getExtras; a missing UI mode extra ends up as
     * CREATE in setUiMode.
     */
    public static final String EXTRA_EVENT = "extra_event";
    public static final String EXTRA_UI_MODE = "extra_ui_mode";

    @BindView(R.id.d_circle)
    TextView mDCircle;
    @BindView(R.id.on_circle)
    TextView mOnCircle;
    @BindView(R.id.sb_circle)
    TextView mSbCircle;
    @BindView(R.id.off_circle)
    TextView mOffCircle;

    @BindView(R.id.log_chart)
    Chart mChart;

    @BindView(R.id.location)
    TextInputEditText mLocation;

    @BindView(R.id.get_location)
    ImageButton mGetLocation;

    @BindView(R.id.notes)
    TextInputEditText mNotes;

    @BindView(R.id.yard_move_checkbox)
    CheckBox mYardMoveCheckbox;

    @BindView(R.id.personal_use_checkbox)
    CheckBox mPersonalUseCheckbox;

    @BindView(R.id.time_intervals)
    View mTimeIntervals;

    @BindView(R.id.save)
    Button mSave;

    @BindView(R.id.started)
    View mStarted;

    @BindView(R.id.finished)
    View mFinished;

    @BindView(R.id.movement_modes_holder)
    View mMovementsModeHolder;

    @BindView(R.id.status_d)
    View mDStatusHolder;

    @BindView(R.id.logchart_preview)
    LinearLayout mLogChartPreview;

    @BindView(R.id.location_progress)
    ContentLoadingProgressBar mLocationProgress;

    /**
     * Clone of the event as it arrived, taken before anything mutates mStatusEvent; onSaveClick
     * compares against it to skip unchanged edits. It stays null when no event extra is given.
     */
    private StatusEvent mOriginalStatusEvent;

    /**
     * Starts at NONE, which isDataValid rejects, so in CREATE mode a status circle must be tapped
     * before saving.
     */
    private Config.DutyStatus mSelectedStatus = Config.DutyStatus.NONE;
    private Config.MovementMode mSelectedMovementMode = Config.MovementMode.NONE;

    /**
     * Working copy of the event interval, changed by the time picker and the chart seekbar and
     * pushed into mStatusEvent by updateEventTimes.
     */
    private DateTime mStartTime;
    private DateTime mEndTime;

    /**
     * Working event; its status and times are changed live so the chart preview follows the form,
     * and the edit menu gives it a new id.
     */
    private StatusEvent mStatusEvent;
    /**
     * Day log that owns the event, loaded by the event's log id; the chart, seekbar bounds and
     * both time validators read it.
     */
    private DayLog mDayLog;

    /**
     * Copied from the driver profile in onCreate; showMovementModeSelection uses them to decide
     * which movement checkbox may appear.
     */
    private boolean mYardMoveAvailable = false;
    private boolean mPersonalConveyanceAvailable = false;
    /**
     * Decides whether D events get the edit menu item and whether the D circle is shown in EDIT
     * and INSERT.
     */
    private boolean mIsDrivingEditEnabled = false;

    /**
     * Location and address text from the last lookup; the address fills the location field and the
     * Location object is written into events by addData. It starts with no location and an empty
     * address.
     */
    private Pair<Location, String> mGeo = new Pair<>(null, "");

    /**
     * Both extras travel as Serializable values, which getExtras reads back with getSerializable.
     */
    public static Intent newInstance(Context context, StatusEvent statusEvent, UiMode uiMode) {
        Intent statusIntent = new Intent(context, ChangeStatusActivity.class);
        statusIntent.putExtra(EXTRA_EVENT, statusEvent);
        statusIntent.putExtra(EXTRA_UI_MODE, uiMode);
        return statusIntent;
    }

    private UiMode mUiMode;

    /**
     * Receives both bounds at once when the chart range is dragged and accepts them without
     * checks; isDataValid checks the times again at save.
     */
    ChartRange.OnRangeChangeListener mRangeChangeListener = new ChartRange.OnRangeChangeListener() {
        @Override
        public void onRangeChanged(DateTime startTime, DateTime endTime) {
            mStartTime = startTime;
            mEndTime = endTime;
            mStatusEvent.setStartTime(startTime.getMillis());
            mStatusEvent.setEndTime(endTime.getMillis());
            // Highlights the new range first, then updateEventTimes redraws the bold line and
            // refreshes the time labels.
            mChart.highlight(mStatusEvent);
            updateEventTimes();
        }


    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // keep the screen on and show the activity over the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The window flags are added before super.onCreate, so they are already on the window when
        // the content is created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_duty_status);
        showBack(true);
        // Binding must come before getExtras, which writes into the location, notes and time
        // views.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getExtras();
        Driver driver = Preferences.getDriver();
        // The movement mode flags come from the driver profile, so without a driver the screen
        // closes before any mode is applied.
        if (driver == null) {
            L.error(TAG, "Driver not found when opening StatusChangeActivity.");
            finish();
            return;
        }
        mYardMoveAvailable = driver.isYardMoveAvailable();
        mPersonalConveyanceAvailable = driver.isPersonalUseAvailable();
        mIsDrivingEditEnabled = Preferences.isDrivingEditEnabled();
        // A null mode from the extras becomes CREATE inside setUiMode.
        setUiMode(mUiMode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // Evaluation short-circuits, so mStatusEvent is only read in VIEW mode. For example, VIEW
        // on an ON event shows Edit, and VIEW on a D event hides it unless driving edit is
        // enabled.
        menu.findItem(R.id.edit)
                .setVisible(mUiMode == UiMode.VIEW && (mStatusEvent.getDutyStatus() != Config.DutyStatus.D || mIsDrivingEditEnabled));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                L.debug(TAG, "ChangeStatusActivity closed");
                finish();
                break;

            // An event still in progress cannot be edited. Otherwise the working event gets a
            // fresh id, while mOriginalStatusEvent keeps the old one, and the screen switches to
            // EDIT.
            case R.id.edit:
                if (mStatusEvent != null) {
                    if (!mStatusEvent.isCurrent()) {
                        mStatusEvent.setId(Utils.generateId());
                        setUiMode(UiMode.EDIT);
                    } else {
                        Toast.makeText(this, getString(R.string.error_current_status), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
        // Returns true for every item, including ids that are not matched.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        L.debug(TAG, "ChangeStatusActivity closed");
    }

    /**
     * Selects the circle that matches the current status, or none for NONE. It also writes the
     * status into the working event so the chart's bold line shows the choice straight away.
     */
    private void updateStatusButtonState() {
        mOffCircle.setSelected(mSelectedStatus == Config.DutyStatus.OFF);
        mOnCircle.setSelected(mSelectedStatus == Config.DutyStatus.ON);
        mSbCircle.setSelected(mSelectedStatus == Config.DutyStatus.SB);
        mDCircle.setSelected(mSelectedStatus == Config.DutyStatus.D);

        if (mStatusEvent != null) {
            mStatusEvent.setDutyStatus(mSelectedStatus);
            mChart.showBoldLine(mStatusEvent);
        }
    }

    /**
     * Used in VIEW to show the stored movement mode by checking and revealing its box; NONE leaves
     * the checkboxes as they are. Checking a box also fires its checked listener, which sets the
     * same mode again.
     */
    private void setMovementModeCheckboxes(Config.MovementMode movementMode) {
        switch (movementMode) {
            case YARD_MOVE:
                mYardMoveCheckbox.setChecked(true);
                mYardMoveCheckbox.setVisibility(View.VISIBLE);
                mMovementsModeHolder.setVisibility(View.VISIBLE);
                break;
            case PERSONAl_CONVEYANCE:
                mPersonalUseCheckbox.setChecked(true);
                mPersonalUseCheckbox.setVisibility(View.VISIBLE);
                mMovementsModeHolder.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Central mode switch: isEnabled turns false only for VIEW, and the shared block at the end
     * toggles every input control to match.
     */
    private void setUiMode(UiMode uiMode) {
        mUiMode = uiMode;
        if (mUiMode == null) {
            mUiMode = UiMode.CREATE;
        }
        setTitle(mUiMode);
        boolean isEnabled = true;
        switch (mUiMode) {
            case CREATE:
                // The D circle appears in CREATE only when manual driving is enabled. The chart
                // and time range are hidden because the new event starts at the moment of saving.
                mDStatusHolder.setVisibility(Preferences.isManualDrivingOnEnabled() ? View.VISIBLE : View.GONE);
                mLogChartPreview.setVisibility(View.GONE);
                mTimeIntervals.setVisibility(View.GONE);
                mGeo = GeoUtils.getCachedLocationAndAddress();
                mLocation.setText(mGeo.second);
                break;
            case VIEW:
                isEnabled = false;
                showChart();
                setMovementModeCheckboxes(mSelectedMovementMode);
                updateStatusButtonState();
                mTimeIntervals.setVisibility(View.VISIBLE);
                mTimeIntervals.setVisibility(View.VISIBLE);
                mStarted.setClickable(false);
                mFinished.setClickable(false);
                mStartTimeView.setEnabled(false);
                mFinishTimeView.setEnabled(false);

                mDStatusHolder.setVisibility(View.VISIBLE);
                // Empty notes show as "-" in read-only mode.
                mNotes.setText(!mStatusEvent.getNotes().isEmpty() ? mStatusEvent.getNotes() : "-");
                break;
            case EDIT:
            case INSERT:
                showChart();
                // Passing false keeps the movement mode loaded from the event while showing only
                // the checkbox the status allows.
                showMovementModeSelection(false);
                mTimeIntervals.setVisibility(View.VISIBLE);
                mTimeIntervals.setVisibility(View.VISIBLE);
                mStarted.setClickable(true);
                mFinished.setClickable(true);
                mStartTimeView.setEnabled(true);
                mFinishTimeView.setEnabled(true);
                mDStatusHolder.setVisibility(mIsDrivingEditEnabled ? View.VISIBLE : View.GONE);
                // Shows empty notes as an empty field, replacing the "-" that getExtras put in, so
                // the placeholder is not saved as a note.
                mNotes.setText(!mStatusEvent.getNotes().isEmpty() ? mStatusEvent.getNotes() : "");
                // The seekbar is bounded by the start of the log's first duty event and the end of
                // its last. This needs mDayLog and mStatusEvent from the extras.
                mChart.initSeekbar(mRangeChangeListener, mStartTime, mEndTime, mDayLog.getFirstDutyEvent().getFrom().getMillis(), mDayLog.getLastDutyEvent().getTo().getMillis(), mStatusEvent.getTimezoneOffset());
                break;
        }
        mOffCircle.setEnabled(isEnabled);
        mSbCircle.setEnabled(isEnabled);
        mOnCircle.setEnabled(isEnabled);
        mDCircle.setEnabled(isEnabled);
        mLocation.setEnabled(isEnabled);
        mGetLocation.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        mNotes.setEnabled(isEnabled);
        mYardMoveCheckbox.setEnabled(isEnabled);
        mPersonalUseCheckbox.setEnabled(isEnabled);
        mSave.setVisibility(isEnabled ? View.VISIBLE : View.GONE);

        // Rebuilds the options menu so the Edit item's visibility follows the new mode.
        invalidateOptionsMenu();
    }

    private void setTitle(UiMode uiMode) {
        switch (uiMode) {
            case CREATE:
                setTitle(getString(R.string.title_change_duty_status));
                L.debug(TAG, "Duty change");
                break;
            case VIEW:
                setTitle(getString(R.string.title_view_duty_status));
                L.debug(TAG, "Duty preview");
                break;
            case EDIT:
                setTitle(getString(R.string.title_edit_duty_status));
                L.debug(TAG, "Duty edit");
                break;
            case INSERT:
                setTitle(getString(R.string.title_insert_duty_status));
                L.debug(TAG, "Duty insert");
                break;
            default:
                setTitle("");
                L.debug(TAG, "UI Mode missing in when changing status");
                break;
        }

    }

    /**
     * Without extras or without an event, every field keeps its default and mDayLog stays null.
     */
    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUiMode = (UiMode) bundle.getSerializable(EXTRA_UI_MODE);
            mStatusEvent = (StatusEvent) bundle.getSerializable(EXTRA_EVENT);

            if (mStatusEvent != null) {
                // The clone is taken before updateStatusButtonState writes into mStatusEvent, so
                // the baseline reflects the stored event.
                mOriginalStatusEvent = mStatusEvent.clone();
                mDayLog = DB.getLog(mStatusEvent.getLogId());
                mSelectedStatus = mStatusEvent.getDutyStatus();
                mLocation.setText(mStatusEvent.getLocation());
                // Puts in the "-" placeholder for empty notes; EDIT and INSERT swap it for an
                // empty string.
                mNotes.setText(!mStatusEvent.getNotes().isEmpty() ? mStatusEvent.getNotes() : "-");
                mSelectedMovementMode = mStatusEvent.getMovementMode();
                mStartTime = mStatusEvent.getFrom();
                mEndTime = mStatusEvent.getTo();
                updateStatusButtonState();
                updateTimeIntervals();
            }
        }
    }

    /**
     * Shared by the seekbar listener and the time picker: it pushes the times into the event,
     * redraws the bold line and refreshes the labels.
     */
    private void updateEventTimes() {
        mStatusEvent.setStartTime(mStartTime.getMillis());
        mStatusEvent.setEndTime(mEndTime.getMillis());
        mChart.showBoldLine(mStatusEvent);
        updateTimeIntervals();
    }

    @BindView(R.id.start_time)
    TextView mStartTimeView;
    @BindView(R.id.finish_time)
    TextView mFinishTimeView;
    @BindView(R.id.duration_time)
    TextView mDurationTimeView;

    private void updateTimeIntervals() {
        // Uses a 12-hour clock with AM/PM. For example, 08:15 AM to 10:45 AM gives 150 minutes for
        // formatDurationShort.
        mStartTimeView.setText(Utils.formatDate(mStartTime, "hh:mm a"));
        mFinishTimeView.setText(Utils.formatDate(mEndTime, "hh:mm a"));
        mDurationTimeView.setText(Utils.formatDurationShort(Utils.minutesBetween(mStartTime, mEndTime)));
    }

    /**
     * Each status circle sets the selection and calls showMovementModeSelection(true), so a yard
     * move or personal use choice never carries over to another status.
     */
    @OnClick(R.id.off_circle)
    void onOffClick(TextView view) {
        mSelectedStatus = Config.DutyStatus.OFF;
        updateStatusButtonState();
        showMovementModeSelection(true);

        L.debug(TAG, "OFF selected");
    }

    @OnClick(R.id.sb_circle)
    void onSbClick(TextView view) {
        mSelectedStatus = Config.DutyStatus.SB;
        updateStatusButtonState();
        showMovementModeSelection(true);
        L.debug(TAG, "SB selected");
    }

    @OnClick(R.id.d_circle)
    void onDClick(TextView view) {
        mSelectedStatus = Config.DutyStatus.D;
        updateStatusButtonState();
        showMovementModeSelection(true);
        L.debug(TAG, "D selected");
    }

    @OnClick(R.id.on_circle)
    void onOnClick(TextView view) {
        mSelectedStatus = Config.DutyStatus.ON;
        updateStatusButtonState();
        showMovementModeSelection(true);

        L.debug(TAG, "ON selected");
    }

    @OnClick(R.id.get_location)
    void onGetLocationClick(View view) {
        L.debug(TAG, "Geolocation button clicked.");
        // The button is hidden and the spinner shown until the lookup result is applied.
        mLocationProgress.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);

        GeoUtils.getLocationAndAddress(this, pair ->
                new Handler().postDelayed(() -> {
                    // The new result replaces mGeo even when its address is empty; in that case
                    // the field keeps its old text and a toast is shown.
                    mGeo = pair;
                    if (!mGeo.second.isEmpty()) {
                        mLocation.setText(mGeo.second);
                        // Clears the empty-field error that isDataValid may have set.
                        mLocation.setError(null);
                    } else {
                        Toast.makeText(this, getString(R.string.error_no_location), Toast.LENGTH_LONG).show();
                    }
                    mLocationProgress.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }, 300));

    }

    @OnClick(R.id.save)
    void onSaveClick(Button saveButton) {
        if (!isDataValid()) {
            return;
        }
        super.hideSoftKeyboard();

        // Disabled to block repeated taps; it is enabled again only when the editor rejects the
        // change.
        saveButton.setEnabled(false);

        if (mSelectedStatus == null) return;

        if (mUiMode == UiMode.CREATE) {
            // The new event starts at the current time.
            StatusEvent statusEvent = EventGenerator.getDutyEvent(mSelectedStatus);
            statusEvent.setStartTime(System.currentTimeMillis());
            addData(statusEvent);

            DB.addStatusEvent(statusEvent);

            // D saves the DRIVING state; every other status saves NOT_DRIVING.
            if (mSelectedStatus != Config.DutyStatus.D) {
                AppPreferences.saveDrivingState(DrivingEvent.DrivingState.NOT_DRIVING);
                setResult(RESULT_OK);
            } else {//if D selected
                AppPreferences.saveDrivingState(DrivingEvent.DrivingState.DRIVING);
            }
        } else {
            // Reached for the modes other than CREATE; since save is hidden in VIEW, in practice
            // this means EDIT or INSERT.
            L.info(TAG, "Log in edit: " + mDayLog.toString());
            StatusEvent changeRequest = createChangeRequest();

            // Status, movement mode, start, end, location and notes are compared. If none of them
            // changed, the screen closes without saving.
            if ((changeRequest.getDutyStatus() == mOriginalStatusEvent.getDutyStatus())
                    && (changeRequest.getMovementMode() == mOriginalStatusEvent.getMovementMode())
                    && (changeRequest.getFromMillis() == mOriginalStatusEvent.getFromMillis())
                    && (changeRequest.getEndMillis() == mOriginalStatusEvent.getEndMillis())
                    && (changeRequest.getLocation().equals(mOriginalStatusEvent.getLocation()))
                    && (changeRequest.getNotes().equals(mOriginalStatusEvent.getNotes()))) {
                L.debug(TAG, "Nothing changed. Finishing activity.");
                finish();
                return;
            }

            // The editor gets the change request, the working event, the log's duty events and the
            // driving-edit flag. On failure its message is shown and the user can try again.
            StatusEventsEditor statusEventsEditor = new StatusEventsEditor(
                    changeRequest, mStatusEvent, mDayLog.getDutyEvents(), Preferences.isDrivingEditEnabled());
            if (!statusEventsEditor.process()) {
                Toast.makeText(this, statusEventsEditor.getErrorMessage(), Toast.LENGTH_LONG).show();
                saveButton.setEnabled(true);
                return;
            }
            // A successful edit becomes a new version of the day log built from the editor's
            // events.
            LogHistoryManager.createNewVersion(mDayLog, statusEventsEditor.getEvents());
        }
        DataSyncService.startService(this, true);

        L.debug(TAG, "Duty change save.");
        // When the screen was opened with the EXTRA_OPEN_MAIN flag, the driving processor is
        // finished with false after saving.
        if (getIntent().getBooleanExtra(DrivingChangesReceiver.EXTRA_OPEN_MAIN, false)) {
            DrivingProcessor.getInstance(this).finish(false);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Hides both checkboxes and, if asked, clears the selection. It then shows yard move only for
     * ON when allowed and personal use only for OFF when allowed. For example, SB always hides the
     * holder. Unchecking also fires the listeners, which set NONE.
     */
    void showMovementModeSelection(boolean clearSelection) {
        mPersonalUseCheckbox.setVisibility(View.GONE);
        mYardMoveCheckbox.setVisibility(View.GONE);
        boolean hideMovementModes = true;
        if (clearSelection) {
            mSelectedMovementMode = Config.MovementMode.NONE;
            mPersonalUseCheckbox.setChecked(false);
            mYardMoveCheckbox.setChecked(false);
        }
        if (mSelectedStatus == Config.DutyStatus.ON && mYardMoveAvailable) {
            mYardMoveCheckbox.setVisibility(View.VISIBLE);
            hideMovementModes = false;
        } else if (mSelectedStatus == Config.DutyStatus.OFF && mPersonalConveyanceAvailable) {
            mPersonalUseCheckbox.setVisibility(View.VISIBLE);
            hideMovementModes = false;
        }
        mMovementsModeHolder.setVisibility(hideMovementModes ? View.GONE : View.VISIBLE);
    }

    @OnCheckedChanged(R.id.personal_use_checkbox)
    void onPersonalUseChecked(CheckBox checkBox) {
        // Unchecking sets NONE, so only one movement mode is held at a time.
        mSelectedMovementMode = checkBox.isChecked()
                ? Config.MovementMode.PERSONAl_CONVEYANCE
                : Config.MovementMode.NONE;
        L.debug(TAG, "Personal use: " + checkBox.isChecked());

    }

    @OnCheckedChanged(R.id.yard_move_checkbox)
    void onYardMoveChecked(CheckBox checkBox) {
        mSelectedMovementMode = checkBox.isChecked()
                ? Config.MovementMode.YARD_MOVE
                : Config.MovementMode.NONE;
        L.debug(TAG, "Yard move: " + checkBox.isChecked());

    }

    /**
     * Checks run in order and the first failure shows its message and stops, so only one error
     * appears per tap.
     */
    private boolean isDataValid() {
        if (mSelectedStatus == null || mSelectedStatus == Config.DutyStatus.NONE) {
            Toast.makeText(this, getString(R.string.error_select_status), Toast.LENGTH_LONG).show();
            return false;
        }

        StatusEvent currentStatusEvent = DB.getCurrentStatusEvent();
        Config.DutyStatus currentDutyStatus = currentStatusEvent.getDutyStatus();
        Config.MovementMode currentMovementMode = currentStatusEvent.getMovementMode();
        // In CREATE, repeating the status and movement mode already in progress is rejected. For
        // example, with ON/yard move current, ON with yard move fails, but ON without yard move
        // passes.
        if (mUiMode == UiMode.CREATE
                && currentDutyStatus == mSelectedStatus
                && currentMovementMode == mSelectedMovementMode) {
            Toast.makeText(this, getString(R.string.error_status_in_progress), Toast.LENGTH_LONG).show();
            return false;
        }

        // Only EDIT and INSERT have a time range to check; CREATE always starts now.
        if (mUiMode == UiMode.EDIT || mUiMode == UiMode.INSERT) {
            if (!isStartTimeValid(mDayLog, mStartTime)) {
                Toast.makeText(this, getString(R.string.wrong_start_interval), Toast.LENGTH_LONG).show();
                return false;
            }
            if (!isEndTimeValid(mDayLog, mEndTime)) {
                Toast.makeText(this, getString(R.string.wrong_finish_interval), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        if (mStatusEvent != null && mStatusEvent.isCurrent()) {
            Toast.makeText(this, getString(R.string.error_current_status), Toast.LENGTH_LONG).show();
            return false;
        }


        // The location is required and must not be blank after trimming.
        if (mLocation.getText().toString().trim().isEmpty()) {
            Errors.setEmptyError(mLocation);
            return false;
        }
        return true;
    }

    /**
     * CREATE makes a new event from now, VIEW is read-only, and EDIT and INSERT allow changing the
     * time range.
     */
    public enum UiMode {
        CREATE, VIEW, EDIT, INSERT
    }

    private void showChart() {
        mLogChartPreview.setVisibility(View.VISIBLE);
        DayLog currentLog = DB.getCurrentLog();
        // Validation is called as optional when this day log equals the current log.
        boolean isOptional = mDayLog.equals(currentLog);
        StatusUtils.getInstance().validateEvents(mDayLog, isOptional);
        mChart.setData(mDayLog.getDutyEvents(), null);
        mChart.highlight(mStatusEvent);
    }

    @OnClick(R.id.started)
    void onStartedTimeClick() {
        showTimePicker(mStartTime, true);
    }

    @OnClick(R.id.finished)
    void onFinishedTimeClick() {
        showTimePicker(mEndTime, false);
    }

    /**
     * Opens a 12-hour dialog seeded with the given time and keeps the date of the value being
     * changed. An invalid pick shows a toast and leaves the old time in place.
     */
    private void showTimePicker(DateTime currentTime, boolean isStartTime) {
        new TimePickerDialog(this, (view, newHours, newMinutes) -> {
            DateTime newDateTime;
            if (isStartTime) {
                newDateTime = mStartTime.withHourOfDay(newHours).withMinuteOfHour(newMinutes);
                if (!isStartTimeValid(mDayLog, newDateTime)) {
                    Toast.makeText(this, getString(R.string.wrong_start_interval), Toast.LENGTH_LONG).show();
                    return;
                }
                mStartTime = newDateTime;
                L.debug(TAG, "Duty start time set using time picker");
            } else {
                newDateTime = mEndTime.withHourOfDay(newHours).withMinuteOfHour(newMinutes);
                // When the interval crosses midnight, the end is moved to the start's day. For
                // example, with start 22:00 and end 00:00 the next day, picking 23:30 gives 23:30
                // on the start day.
                if (mStartTime.getDayOfYear() != mEndTime.getDayOfYear()) {
                    newDateTime = newDateTime.minusDays(1);
                } else if (newHours == 0 && newMinutes == 0) {
                    newDateTime = newDateTime.plusDays(1);
                }
                if (!isEndTimeValid(mDayLog, newDateTime)) {
                    Toast.makeText(this, getString(R.string.wrong_finish_interval), Toast.LENGTH_LONG).show();
                    return;
                }
                mEndTime = newDateTime;
                L.debug(TAG, "Duty end time set using time picker");
            }
            updateEventTimes();
            // Keeps the chart seekbar in step with times chosen in the dialog.
            mChart.updateSeekbar(mStartTime.getMillis(), mEndTime.getMillis());

        }, currentTime.getHourOfDay(), currentTime.getMinuteOfHour(), false).show();
    }

    private StatusEvent createChangeRequest() {
        // Works on a clone, so mStatusEvent stays the pre-change event that the editor also
        // receives.
        StatusEvent clonedEvent = mStatusEvent.clone();
        clonedEvent.setStartTime(mStartTime.getMillis());
        clonedEvent.setEndTime(mEndTime.getMillis());
        addData(clonedEvent);
        L.debug(TAG, "Created duty status change request");
        return clonedEvent;
    }

    /**
     * Copies the form into the event: the status, the movement mode as its getValue(), the
     * location and the trimmed notes.
     */
    private void addData(StatusEvent statusEvent) {
        statusEvent.setDutyStatus(mSelectedStatus);
        statusEvent.setMovementMode(mSelectedMovementMode.getValue());
        statusEvent.setLocation(mLocation.getText().toString().trim());
        statusEvent.setLocation(mGeo.first);
        statusEvent.setNotes(mNotes.getText().toString().trim());
    }

    private boolean isStartTimeValid(DayLog dayLog, DateTime startTime) {
        StatusEvent firstDutyEvent = dayLog.getFirstDutyEvent();
        // The log's first event cannot move its start. Any other start must be strictly before the
        // current mEndTime and not before the log's first start; for example, with end 10:00,
        // 09:59 passes and 10:00 fails.
        if ((mStatusEvent.equals(firstDutyEvent)) && (Utils.getTimestamp(firstDutyEvent.getFrom()).getMillis() != Utils.getTimestamp(startTime).getMillis())) {
            return false;
        }
        return Utils.getTimestamp(startTime).getMillis() < Utils.getTimestamp(mEndTime).getMillis() && Utils.getTimestamp(startTime).getMillis() >= Utils.getTimestamp(firstDutyEvent.getFrom()).getMillis();
    }

    private boolean isEndTimeValid(DayLog dayLog, DateTime endTime) {
        StatusEvent lastDutyEvent = dayLog.getLastDutyEvent();
        // Mirror of the start check: the log's last event keeps its end fixed, and any other end
        // must be after the current mStartTime and no later than the end of the log's last event.
        if ((mStatusEvent.equals(lastDutyEvent)) && (Utils.getTimestamp(lastDutyEvent.getTo()).getMillis() != Utils.getTimestamp(endTime).getMillis())) {
            return false;
        }
        return Utils.getTimestamp(endTime).getMillis() > Utils.getTimestamp(mStartTime).getMillis() && Utils.getTimestamp(endTime).getMillis() <= Utils.getTimestamp(lastDutyEvent.getTo()).getMillis();
    }

}

/*
 * Shows the driver's logs for the selected HOS cycle. The first DayLog returned by DB fills a
 * summary header with the chart, hours worked, DVIR and signed state, and the current duty status;
 * the other days go to a RecyclerView through LogsAdapter. Data is reloaded on every onResume and
 * whenever an UpdateUiEvent arrives on the main thread. Taps on the chart overlay or on a list row
 * open LogDetailsActivity, and a tap on the status area starts ChangeStatusActivity. Views must be
 * bound in onCreateView before showLogs runs, because every render step writes to them.
 */
package com.caltafen.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.activity.ChangeStatusActivity;
import com.caltafen.activity.LogDetailsActivity;
import com.caltafen.adapters.LogsAdapter;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.ApiErrorEvent;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.StatusUtils;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.Hos;
import com.caltafen.widget.chart.Chart;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.DividerItemDecoration;

public class LogsFragment extends AbstractFragment implements LogsAdapter.ClickListener {
    public static final String TAG = "LogsFragment";
    /**
     * Passed to the host activity's startActivityForResult, so the result reaches the activity
     * rather than this fragment.
     */
    public static final int CHANGE_DUTY_STATUS_REQUEST = 91;
    /**
     * Index of the entry drawn in the header; showLogList skips this same entry when it fills the
     * list.
     */
    private static final int CURRENT_DAY_ITEM = 0;
    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.hours_worked)
    TextView mHoursWorked;
    @BindView(R.id.dvir)
    TextView mDvir;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.status_icon)
    TextView mCurrentStatusIcon;
    @BindView(R.id.status)
    TextView mCurrentStatus;
    @BindView(R.id.driver_status)
    LinearLayout mCurrentDriverStatus;
    @BindView(R.id.recycler_view)
    RecyclerView mList;
    @BindView(R.id.overlay)
    View mOverlay;
    @BindView(R.id.today_chart)
    Chart mTodayChart;
    @BindView(R.id.hos_violation)
    TextView mHosViolation;
    @BindView(R.id.last_days_header)
    TextView mLastDaysHeader;

    private LogsAdapter mAdapter;

    public LogsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_logs, container, false);
        ButterKnife.bind(this, rootView);

        // The adapter is created once per view; later reloads only call updateData on it.
        mAdapter = new LogsAdapter();
        mAdapter.setClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mList.addItemDecoration(new DividerItemDecoration(mList.getContext(), true, true));
        mList.setLayoutManager(linearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made in the status or details screens when the
        // user comes back.
        showLogs();
    }

    @DebugLog
    private void showLogs() {
        Hos hos = Preferences.getSelectedHosCycle();
        List<DayLog> logs = DB.getLogs(hos);

        // isEmpty runs before the null check, so DB.getLogs must return a non-null list even when
        // no cycle is selected. An empty list or a missing cycle shows the re-login error instead
        // of any logs.
        if (logs.isEmpty() || hos == null) {
            showError(getString(R.string.error_please_login_again));
            L.critical(TAG, "No logs found when logs list opened.");
        } else {
            // For example, with 8 logs, entry 0 fills the header and the other 7 go to the list.
            setCurrentDayView(logs.get(CURRENT_DAY_ITEM));
            showLogList(logs, hos.getLogsCount());
        }
    }

    public void setCurrentDayView(DayLog day) {
        // A null day leaves the header showing whatever it showed before.
        if (day != null) {
            mDay.setText(Utils.getDayName(day.getLogDate()));
            mDate.setText(Utils.formatDate(day.getLogDate(), "MMMM dd"));
            mHoursWorked.setText(Utils.formatDuration(Utils.calculateWorkingDuration(day.getDutyEvents())));
            mDvir.setText(getString(day.hasDvir() ? R.string.log_has_dvir : R.string.log_no_dvir));

            if (day.isSigned()) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(R.drawable.ic_signed);
            } else {
                // INVISIBLE keeps the icon's space so the header layout does not shift between
                // signed and unsigned days.
                mIcon.setVisibility(View.INVISIBLE);
            }

            mHosViolation.setVisibility(day.hasViolations() ? View.VISIBLE : View.GONE);

            setupChart(day);
            setCurrentStatus(day);
        }
    }

    private void setupChart(@NonNull DayLog day) {
        // Validation runs before setData, so the chart gets the day's events only after
        // StatusUtils has processed them.
        StatusUtils.getInstance().validateEvents(day, true);
        mTodayChart.setData(day.getDutyEvents(), day.getHosViolations());
        // The overlay listener is replaced on each render, and the lambda captures this day, so a
        // tap opens the day shown most recently.
        mOverlay.setOnClickListener(v -> startActivity(LogDetailsActivity.newInstance(getContext(), day.getId())));
    }

    private void showLogList(@NonNull List<DayLog> logs, @NonNull int logsCount) {
        // subList is a view backed by logs. When there is one log or none, an empty list is passed
        // and the header below is hidden.
        mAdapter.updateData(logs.size() > 1 ? logs.subList(1, logs.size()) : new ArrayList<>());
        mLastDaysHeader.setVisibility(logs.size() > 1 ? View.VISIBLE : View.GONE);
        // The header shows the cycle's logsCount, not the number of rows. For example, a cycle
        // count of 7 is shown even if only 5 past days are listed.
        mLastDaysHeader.setText(getString(R.string.label_last_days_logs, logsCount));
    }

    @OnClick(R.id.current_driver_status)
    public void onStatusChangeClick() {
        // Uses CREATE mode with a null second argument and the request code declared above.
        getActivity().startActivityForResult(
                ChangeStatusActivity.newInstance(getActivity(), null, ChangeStatusActivity.UiMode.CREATE),
                CHANGE_DUTY_STATUS_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiErrorEvent event) {
        // API errors are shown through the same showError path as a missing log.
        showError(event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        // Any UI update event triggers a full reload from DB, the same as onResume.
        showLogs();
    }

    @Override
    public void onItemClick(String dayLogId) {
        // Called by LogsAdapter with the id of the tapped past day.
        startActivity(LogDetailsActivity.newInstance(getContext(), dayLogId));
    }

    private void setCurrentStatus(DayLog day) {
        // Without a last duty event, the status icon, text and background keep their previous
        // values.
        if (day != null && day.getLastDutyEvent() != null) {
            StatusEvent event = day.getLastDutyEvent();

            mCurrentStatusIcon.setText(event.getDutyStatus().getValue());
            mCurrentStatus.setText(getStatusName(event));
            setStatusBackground(event.getDutyStatus());
        }
    }

    /**
     * Adds the movement mode in parentheses for personal conveyance or yard move, giving "<status
     * name> (<mode label>)". Other modes return the plain status name.
     */
    private String getStatusName(final StatusEvent event) {
        String statusName = event.getDutyStatus().getName();
        if (event.getMovementMode() == Config.MovementMode.PERSONAl_CONVEYANCE) {
            statusName = String.format("%s (%s)", statusName, getString(R.string.label_personal_conveyance));
        } else if (event.getMovementMode() == Config.MovementMode.YARD_MOVE) {
            statusName = String.format("%s (%s)", statusName, getString(R.string.label_yard_move));
        }
        return statusName;
    }

    private void setStatusBackground(Config.DutyStatus status) {
        // A status other than these four cases leaves the background colour unchanged.
        switch (status) {
            case OFF:
                mCurrentDriverStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.statusOff));
                break;
            case SB:
                mCurrentDriverStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.statusSb));
                break;
            case D:
                mCurrentDriverStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.statusD));
                break;
            case ON:
                mCurrentDriverStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.statusOn));
                break;
        }
    }
}

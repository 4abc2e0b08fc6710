/*
 * Shows one day log taken from the hosting LogDetailsActivity. The header holds the day, date,
 * worked hours, DVIR state and violation icon, followed by a duty-status chart and a list of duty
 * events. setData fills all of these at view creation and again on each UpdateUiEvent. Tapping an
 * event or the insert button opens ChangeStatusActivity, started from the activity with request
 * code LOG_EDIT. Tapping the no-sync label starts a data sync when the network is up.
 */
package com.caltafen.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.activity.ChangeStatusActivity;
import com.caltafen.activity.LogDetailsActivity;
import com.caltafen.adapters.StatusEventsAdapter;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.eld_data.EventGenerator;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.StatusUtils;
import com.caltafen.utils.Utils;
import com.caltafen.utils.log_edit.StatusEventsEditor;
import com.caltafen.widget.chart.Chart;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import utils.DividerItemDecoration;
import utils.ViewUtils;

public class LogFragment extends AbstractFragment implements StatusEventsAdapter.ClickListener {
	public static final String TAG = "LogFragment";
	/**
	 * Passed to the activity's startActivityForResult, so the result comes back to the activity's
	 * onActivityResult rather than to this fragment.
	 */
	public static final int LOG_EDIT = 45334;

	@BindView(R.id.log_chart) Chart mChart;
	@BindView(R.id.day) TextView mDay;
	@BindView(R.id.date) TextView mDate;
	@BindView(R.id.hours_worked) TextView mHoursWorked;
	@BindView(R.id.dvir) TextView mDvir;
	@BindView(R.id.icon) ImageView mError;
	@BindView(R.id.no_sync) TextView mNoSync;
	@BindView(R.id.recycler_view) RecyclerView mList;
	@BindView(R.id.relativeLayoutItemDaySummary) RelativeLayout relativeLayoutItemDaySummary;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_log, container, false);
		bindViews(root);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mList.getContext(), true, true);
		mList.addItemDecoration(dividerItemDecoration);
		mList.setLayoutManager(mLayoutManager);
		mList.setItemAnimator(new DefaultItemAnimator());


		DayLog currentLog = ((LogDetailsActivity) getActivity()).getLog();
		setData(currentLog, true);

		relativeLayoutItemDaySummary.setClickable(false);

		return root;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateUiEvent event) {
		DayLog currentLog = ((LogDetailsActivity) getActivity()).getLog();
		setData(currentLog, false);
	}

	/**
	 * A null log leaves every view as it was.
	 */
	public void setData(DayLog log, boolean isInitialSetUp) {
		if (log != null) {
			mDay.setText(Utils.getDayName(log.getLogDate()));
			mDate.setText(Utils.formatDate(log.getLogDate(), "MMMM dd"));
			mHoursWorked.setText(Utils.formatDuration(Utils.calculateWorkingDuration(log.getDutyEvents())));
			mDvir.setText(App.getStr(log.hasDvir() ? R.string.log_has_dvir : R.string.log_no_dvir));

			if (log.hasViolations()) {
				mError.setVisibility(View.VISIBLE);
				mError.setImageResource(R.drawable.ic_attention);
			} else {
				mError.setVisibility(View.GONE);
			}

			// Unsent events show the label on the first setup whatever the network state. On later
			// refreshes the label shows only while offline. For example, unsent events on a
			// refresh with the network up hide the label.
			if (!log.isEventsSent() && (isInitialSetUp || !Utils.isNetworkAvailable())) {
				mNoSync.setVisibility(View.VISIBLE);
			} else {
				mNoSync.setVisibility(View.GONE);
			}

			DayLog currentLog = DB.getCurrentLog();
			// validateEvents is told whether this log equals the current log from the database.
			StatusUtils.getInstance().validateEvents(log, log.equals(currentLog));
			List<StatusEvent> dutyEvents = log.getDutyEvents();

			// With no duty events, the chart and list keep their earlier content.
			if (dutyEvents != null && dutyEvents.size() > 0) {
				mChart.setData(dutyEvents, log.getHosViolations());
				createEventsList(dutyEvents);
			}
			ViewUtils.setTextViewDrawableColor(mHoursWorked, R.color.textSecondary);
			ViewUtils.setTextViewDrawableColor(mDvir, R.color.textSecondary);
			ViewUtils.setTextViewDrawableColor(mNoSync, R.color.textSecondary);
		}
	}

	private void createEventsList(List<StatusEvent> list) {
		// A new adapter is built on each refresh, and this fragment receives its item clicks.
		StatusEventsAdapter mAdapter = new StatusEventsAdapter(list, this);
		mList.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(StatusEvent event) {
		getActivity().startActivityForResult(ChangeStatusActivity.newInstance(
				getActivity(), event, ChangeStatusActivity.UiMode.VIEW), LOG_EDIT);
	}

	@OnClick(R.id.button_insert_event)
	void insertEvent() {
		getActivity().startActivityForResult(ChangeStatusActivity.newInstance(
				getActivity(), getEventForInsert(), ChangeStatusActivity.UiMode.INSERT), LOG_EDIT);
	}

	@OnClick(R.id.no_sync)
	void onNoSyncClicked() {
		if (Utils.isNetworkAvailable()) {
			DataSyncService.startService(getActivity(), true);
			// The label is hidden right after the sync starts. A later refresh shows it again only
			// if the events are still unsent and the device is offline.
			mNoSync.setVisibility(View.GONE);
			Toast.makeText(getActivity(), R.string.data_sync_started, Toast.LENGTH_LONG).show();
			L.info(TAG, "Data sync clicked.");
		} else {
			Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
			L.info(TAG, "Data sync clicked, but network is not available.");
		}
	}

	private StatusEvent getEventForInsert() {
		DayLog log = ((LogDetailsActivity) getActivity()).getLog();
		// The insert template is an OFF duty event. It carries the log's id, timezone and
		// terminal, and takes its start and end from StatusEventsEditor's default insert interval
		// for the log.
		StatusEvent event = EventGenerator.getDutyEvent(Config.DutyStatus.OFF);
		event.setLogId(log.getId());
		event.setTimezoneOffset(log.getTimezoneOffset());
		event.setTimezoneId(log.getTimezoneId());
		event.setTerminalId(log.getTerminalId());

		Pair<DateTime, DateTime> pair = StatusEventsEditor.getDefaultInsertInterval(log);
		event.setStartTime(pair.first.getMillis());
		event.setEndTime(pair.second.getMillis());

		return event;
	}
}

/*
 * Collects the driving events of every unassigned log from UIDRepository.getLogs, sorts them with
 * ChartItem.timeComparator and, if there are any, shows a dialog that lets the user pick events to
 * claim. The report button runs the selected events through UIDMerger.merge after a 250 ms delay.
 * Success or the cancel button marks the check done in Preferences and posts UidReportFinishEvent.
 * A failed merge hides progress, shows a toast and rebuilds the same dialog. Progress display is
 * driven by ProgressEvent posts on the default EventBus.
 */
package com.caltafen.unidentified;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.adapters.UnreportedEventsAdapter;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.ProgressEvent;
import com.caltafen.events.UidReportFinishEvent;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.widget.chart.ChartItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class UID {
    @SuppressWarnings("unused")
    public static final String TAG = "UID";

    private Context mContext;
    private Timezone mTimezone;

    public UID(Context context, Timezone timezone) {
        mContext = context;
        mTimezone = timezone;
    }

    /**
     * Returns true only when at least one event exists and the dialog has been shown; false means
     * nothing is pending and no dialog appears.
     */
    public boolean check() {
        List<DayLog> logs = UIDRepository.getLogs();

        List<StatusEvent> statusEvents = new ArrayList<>();
        for (DayLog dayLog : logs) {
            statusEvents.addAll(dayLog.getDrivingEvents());
        }

        // Events from several logs are concatenated one log after another, so the combined list is
        // re-sorted to show them in time order across days.
        Collections.sort(statusEvents, ChartItem.timeComparator);

        if (statusEvents.size() > 0) {
            showUnreportedHoursDialog(statusEvents);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The full event list is kept so that a failed merge can rebuild this dialog with a fresh
     * adapter.
     */
    private void showUnreportedHoursDialog(final List<StatusEvent> events) {
        final UnreportedEventsAdapter nAdapter = new UnreportedEventsAdapter(events, mTimezone);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_list, null);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.list);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(nAdapter);

        // setCancelable(false) stops back presses and outside touches from dismissing the dialog,
        // so it closes through one of the two button handlers.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.ud_dialog_title)
                .setView(view)
                .setPositiveButton(R.string.ud_report, (dialog, which) -> {
                    // The success path posts no ProgressEvent(false); only onMergeFailed turns
                    // progress off here.
                    EventBus.getDefault().post(new ProgressEvent(true, mContext.getString(R.string.ud_reporting_hours)));
                    // The selection is read once, at click time. observeOn comes before map, so
                    // UIDMerger.merge runs on the Android main thread after the delay; subscribeOn
                    // only affects where just emits.
                    Observable.just(nAdapter.getSelected())
                            .delay(250, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(UIDMerger::merge)
                            .subscribe(result -> {
                                if (result) {
                                    onMergeFinish();
                                } else {
                                    onMergeFailed(events);
                                }
                            });
                }).setNegativeButton(R.string.cancel, (dialog, which) -> onMergeFinish())
                .setCancelable(false).show();
    }

    /**
     * Also bound to the cancel button, so declining is recorded exactly like a successful report.
     */
    private static void onMergeFinish() {
        Preferences.setUidChecked();
        EventBus.getDefault().post(new UidReportFinishEvent());
    }

    /**
     * Reopens with the original events, not just the selection, so the user sees the whole list
     * again.
     */
    private void onMergeFailed(List<StatusEvent> events) {
        EventBus.getDefault().post(new ProgressEvent(false));
        Toast.makeText(mContext, R.string.ud_cant_report, Toast.LENGTH_LONG).show();
        showUnreportedHoursDialog(events);
    }
}

/*
 * Shows recap rows for the current HOS state, driven by HosCheckedEvent rather than by a load in
 * its own lifecycle. onCreateView sets up the RecyclerView with a RecapAdapter. Each event passes
 * its timers and recap to showRecaps, which builds a timeline for the current day log and fills
 * the adapter and rule name. showError switches between the list and the error text, and hides the
 * progress view in both cases.
 */
package com.caltafen.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.AbstractFragment;
import com.caltafen.R;
import com.caltafen.adapters.recap.RecapAdapter;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.events.HosCheckedEvent;
import com.caltafen.utils.hos.Hos;
import com.caltafen.utils.hos.ViolationTimers;
import com.caltafen.utils.hos.recap.Recap;
import com.caltafen.utils.hos.recap.TimeLine;
import com.caltafen.utils.hos.recap.TimeLineFactory;

import hugo.weaving.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecapFragment extends AbstractFragment {

    public static final String TAG = "RecapFragment";

    /**
     * Created in onCreateView and refilled by each showRecaps call.
     */
    private RecapAdapter mAdapter;

    @BindView(R.id.hos_rule_name) TextView mHosRuleName;
    @BindView(R.id.error_text) TextView mErrorText;
    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.progress) ViewGroup mProgressBar;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recaps, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(mLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RecapAdapter();
        mList.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Because it is sticky, the latest HosCheckedEvent posted before this subscriber registers is
     * also delivered on registration. MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHosChecked(HosCheckedEvent event) {
        Log.i(TAG, "HOS event received.");
        showRecaps(event.getTimers(), event.getRecap());
    }

    @SuppressLint("CheckResult")
    @DebugLog
    private void showRecaps(ViolationTimers timers, Recap recap) {
        // Missing timers or a missing recap show the error state instead of an empty list.
        if (timers == null || recap == null) {
            Log.i(TAG, "Can't show recaps. Data is null.");

            showError(true);
            return;
        }

        // The recap is emitted after a 250 ms delay. Because map follows observeOn(mainThread),
        // the day-log read and the timeline build run on the main thread. Any exception thrown
        // there reaches the error handler below.
        Observable.just(recap)
                .delay(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(mRecap -> {
                    DayLog currentLog = DB.getCurrentLog();

                    // The timeline is anchored at the start of the current log's date in
                    // milliseconds. The HOS rule is looked up by the name stored on that same log.
                    long dayStart = currentLog.getLogDate().getMillis();
                    TimeLine timeLine = TimeLineFactory.INSTANCE.getTimeLine(recap, dayStart);
                    Hos hos = Hos.getByName(currentLog.getHOS());

                    return Pair.create(timeLine, hos);
                })
                .subscribe(pair -> {
                    Hos hos = pair.second;
                    mHosRuleName.setText(hos.getRuleName());

                    // The adapter gets the event's timers together with the timeline and rule
                    // built above.
                    mAdapter.setData(timers, pair.first, hos);

                    showError(false);
                }, e -> {
                    e.printStackTrace();
                    showError(true);
                });
    }

    /**
     * The progress view is hidden whether the outcome is data or an error, so it disappears after
     * the first result.
     */
    private void showError(boolean show) {
        mList.setVisibility(show ? View.GONE : View.VISIBLE);
        mHosRuleName.setVisibility(show ? View.GONE : View.VISIBLE);
        mErrorText.setVisibility(show ? View.VISIBLE : View.GONE);

        mProgressBar.setVisibility(View.GONE);
    }
}

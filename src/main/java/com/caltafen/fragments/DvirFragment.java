/*
 * Lists the DVIRs attached to the DayLog of the hosting LogDetailsActivity, or shows an empty
 * message naming the log's date when there are none. The list is rebuilt in onResume, so a DVIR
 * added through DvirActivity appears when the user returns. Tapping a row asks the activity to
 * show that DVIR by id, and the add button opens DvirActivity for the current log's id.
 */
package com.caltafen.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.R;
import com.caltafen.activity.DvirActivity;
import com.caltafen.activity.LogDetailsActivity;
import com.caltafen.adapters.DvirAdapter;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.utils.Utils;

import utils.DividerItemDecoration;

/**
 * Create and show list of DVIRs
 */
public class DvirFragment extends AbstractFragment implements DvirAdapter.ClickListener {

    public static final String TAG = "DvirFragment";

    @BindView(R.id.recycler_view)
    RecyclerView mList;
    @BindView(R.id.dvir_count)
    TextView mDvirCount;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.list_view)
    RelativeLayout mListView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dvir, container, false);

        bindViews(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The divider decoration takes the RecyclerView's own context so dividers match its theme.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mList.getContext(), true, true);
        mList.addItemDecoration(itemDecoration);
        mList.setLayoutManager(layoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be a LogDetailsActivity; a missing log closes the
        // activity, and the return keeps the code below from using null.
        LogDetailsActivity activity = (LogDetailsActivity) getActivity();
        DayLog log = activity.getLog();
        if (log == null) {
            getActivity().finish();
            return;
        }
        // Exactly one of the list and the empty view is visible at a time.
        if (log.hasDvir()) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // A fresh adapter is created on each resume, so edits made in other screens are picked
            // up, and the count label is read from that adapter so it matches the rows shown.
            DvirAdapter adapter = new DvirAdapter(log.getDvirs(), this);
            mList.setAdapter(adapter);
            mDvirCount.setText(getString(R.string.dvir_count, adapter.getItemCount()));
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyText.setText(getString(R.string.dvir_no_report, Utils.formatDate(log.getLogDate(), "MMMM dd")));
        }
    }

    @OnClick(R.id.add_button)
    void addDvirClick() {
        // The log is read again at click time rather than cached, because the activity may no
        // longer hold one.
        DayLog log = ((LogDetailsActivity) getActivity()).getLog();
        if (log != null) {
            startActivity(DvirActivity.newInstance(getContext(), log.getId(), ""));
        } else {
            Log.i(TAG, "Can't create new DVIR because DayLog is null");
        }
    }

    /**
     * Showing a DVIR is delegated to the activity, which receives only the DVIR's id.
     */
    @Override
    public void onClick(Dvir dvir) {
        ((LogDetailsActivity) getActivity()).showDvir(dvir.getId());
    }
}

/*
 * Shows the DOT screen with two actions: opening DotDetailsActivity to inspect logs, and opening
 * SendDotLogsDialog to send them. Whenever the fragment becomes visible to the user, both
 * description texts are refreshed with the number of log days of the HOS cycle currently selected
 * in Preferences.
 */
package com.caltafen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltafen.AbstractFragment;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.activity.DotDetailsActivity;
import com.caltafen.utils.dot.SendDotLogsDialog;
import com.caltafen.utils.hos.Hos;

public class DotFragment extends AbstractFragment {

    public static final String TAG = "DotFragment";
    @BindView(R.id.inspect_description)
    TextView mInspectDescription;
    @BindView(R.id.send_description)
    TextView mSendDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dot, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshing on each visibility change picks up a cycle changed elsewhere since the last
        // view.
        if (isVisibleToUser) {
            showText(Preferences.getSelectedHosCycle());
        }
    }

    private void showText(Hos hos) {
        // The same day count fills both format strings, so the inspect and send descriptions
        // always agree.
        int days = hos.getLogsCount();
        mInspectDescription.setText(getString(R.string.inspect_logs_for_previous_days, days));
        mSendDescription.setText(getString(R.string.send_logs_for_previous_days, days));
    }

    @OnClick(R.id.begin_inspection)
    void beginInspectionClick() {
        Intent startInspection = new Intent(getContext(), DotDetailsActivity.class);
        startActivity(startInspection);
    }

    @OnClick(R.id.send_logs)
    void sendLogs() {
        SendDotLogsDialog.show(getContext());
    }
}

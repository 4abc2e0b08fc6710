package com.caltafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.ToolbarActivity;
import com.caltafen.adapters.ViewPagerAdapter;
import com.caltafen.events.UidReportFinishEvent;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.fragments.DotFragment;
import com.caltafen.fragments.LogsFragment;
import com.caltafen.fragments.ProfileFragment;
import com.caltafen.fragments.RecapFragment;
import com.caltafen.unidentified.UID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen of a logged-in driver: logs (page 0), recap, DOT and profile pages. After a
 * login it offers the unidentified driving recorded on this device for review.
 */
public class MainActivity extends ToolbarActivity {

    public static final String TAG = "MainActivity";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LogsFragment(), getString(R.string.tab_logs));
        adapter.addFragment(new RecapFragment(), getString(R.string.tab_recap));
        adapter.addFragment(new DotFragment(), getString(R.string.tab_dot));
        adapter.addFragment(new ProfileFragment(), getString(R.string.tab_profile));
        // All pages stay attached: DotFragment reads its context when it becomes visible, which a
        // page created by a jump (a tab click) is not yet.
        mViewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);

        // A notification can open this screen with no driver logged in.
        if (Preferences.isDriverLoggedIn() && !Preferences.isUidChecked()) {
            new UID(this, Preferences.getDriver().getHomeTerminal().getTimezone()).check();
        }
    }

    public void showPage(int page) {
        mViewPager.setCurrentItem(page, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new duty status is drawn from the saved log.
        if (requestCode == LogsFragment.CHANGE_DUTY_STATUS_REQUEST && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new UpdateUiEvent());
        }
    }

    /**
     * The review ended (reported or cancelled): the claimed driving now shows in the logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUidReportFinish(UidReportFinishEvent event) {
        hideProgress();
        EventBus.getDefault().post(new UpdateUiEvent());
    }
}

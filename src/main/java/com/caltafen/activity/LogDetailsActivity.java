package com.caltafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.caltafen.R;
import com.caltafen.ToolbarActivity;
import com.caltafen.adapters.ViewPagerAdapter;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.fragments.DvirFragment;
import com.caltafen.fragments.FormFragment;
import com.caltafen.fragments.LogFragment;
import com.caltafen.fragments.SignFragment;
import com.caltafen.fragments.dvir.DvirDefectsFragment;
import com.caltafen.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * One day log in four tabs: events, form, DVIRs and signature. A DVIR preview covers the tabs
 * until back is pressed.
 */
public class LogDetailsActivity extends ToolbarActivity {

    public static final String EXTRA_LOG_ID = "extra_log_id";
    private static final int FORM_TAB = 1;

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.dvir_preview)
    View mDvirPreview;
    private String mLogId;

    public static Intent newInstance(Context context, String logId) {
        Intent intent = new Intent(context, LogDetailsActivity.class);
        intent.putExtra(EXTRA_LOG_ID, logId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogId = getIntent().getStringExtra(EXTRA_LOG_ID);
        setContentView(R.layout.activity_log_details);
        showBack(true);

        setTitle(Utils.formatDate(getLog().getLogDate(), "MMMM dd, yyyy"));

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LogFragment(), getString(R.string.tab_log));
        adapter.addFragment(new FormFragment(), getString(R.string.tab_form));
        adapter.addFragment(new DvirFragment(), getString(R.string.tab_dvir));
        adapter.addFragment(new SignFragment(), getString(R.string.tab_sign));
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);

        // The preview container is shown while a preview is on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> mDvirPreview.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * Read from DB on every call, so each tab sees what the others and other screens saved.
     */
    public DayLog getLog() {
        return DB.getLog(mLogId);
    }

    public void showDvir(String dvirId) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dvir_preview, DvirDefectsFragment.newInstance(dvirId))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Marks the form tab; showForm also switches to it. FormFragment may call this while the pager
     * lays out its first pages, so the mark is set after that pass, as is its removal.
     */
    public void showFormError(boolean showForm) {
        mTabs.post(() -> mTabs.getTabAt(FORM_TAB).setIcon(R.drawable.ic_attention));
        if (showForm) {
            mViewPager.setCurrentItem(FORM_TAB);
        }
    }

    public void removeFormError() {
        mTabs.post(() -> mTabs.getTabAt(FORM_TAB).setIcon(null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An event was edited or inserted: the tabs redraw from the saved log.
        if (requestCode == LogFragment.LOG_EDIT && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new UpdateUiEvent());
        }
    }
}

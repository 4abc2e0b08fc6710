package com.caltafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltafen.R;
import com.caltafen.ToolbarActivity;
import com.caltafen.adapters.ViewPagerAdapter;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.fragments.dvir.DvirDefectsFragment;
import com.caltafen.fragments.dvir.DvirGeneralFragment;
import com.caltafen.fragments.dvir.DvirSignFragment;
import com.caltafen.logger.L;

/**
 * Writes a new DVIR for a day log, or edits an existing one, over three pages. The toolbar's
 * right text is this screen's save action.
 */
public class DvirActivity extends ToolbarActivity {

    public static final String TAG = "DvirActivity";
    public static final String EXTRA_LOG_ID = "extra_log_id";
    public static final String EXTRA_DVIR_ID = "extra_dvir_id";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    private DvirGeneralFragment mGeneralFragment;
    private DvirDefectsFragment mDefectsFragment;
    private DvirSignFragment mSignFragment;
    private Dvir mDvir;

    /**
     * An empty dvirId starts a new DVIR for the log.
     */
    public static Intent newInstance(Context context, String logId, String dvirId) {
        Intent intent = new Intent(context, DvirActivity.class);
        intent.putExtra(EXTRA_LOG_ID, logId);
        intent.putExtra(EXTRA_DVIR_ID, dvirId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvir);
        showClose(true);
        setTitle(getIntent().getStringExtra(EXTRA_DVIR_ID).isEmpty() ?
                R.string.title_new_dvir : R.string.title_edit_dvir);

        mGeneralFragment = new DvirGeneralFragment();
        mDefectsFragment = new DvirDefectsFragment();
        mSignFragment = new DvirSignFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(mGeneralFragment, getString(R.string.tab_dvir_general));
        adapter.addFragment(mDefectsFragment, getString(R.string.tab_dvir_defects));
        adapter.addFragment(mSignFragment, getString(R.string.tab_dvir_sign));
        // All pages keep their views, so a drawn signature or typed text survives page changes.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
    }

    /**
     * Loaded once: a copy from DB for an edit, or an empty DVIR in the log's time zone.
     */
    public Dvir getDvir() {
        if (mDvir == null) {
            String dvirId = getIntent().getStringExtra(EXTRA_DVIR_ID);
            if (dvirId.isEmpty()) {
                DayLog log = DB.getLog(getIntent().getStringExtra(EXTRA_LOG_ID));
                mDvir = Dvir.initEmpty();
                mDvir.setLogId(log.getId());
                mDvir.setTimezoneOffset(log.getTimezoneOffset());
                mDvir.setTimezoneId(log.getTimezoneId());
            } else {
                mDvir = DB.getDvir(dvirId);
            }
        }
        return mDvir;
    }

    /**
     * An invalid page is shown and nothing is saved. Otherwise every page writes into the DVIR,
     * which is stored with its log and sent. Bound to rightText in place of ToolbarActivity's
     * Bluetooth restart click.
     */
    @OnClick(R.id.rightText)
    void onSaveClick() {
        if (!mGeneralFragment.isDataValid()) {
            mViewPager.setCurrentItem(0);
            return;
        }
        if (!mDefectsFragment.isDataValid()) {
            mViewPager.setCurrentItem(1);
            return;
        }
        hideSoftKeyboard();
        mGeneralFragment.saveData();
        mDefectsFragment.saveData();
        mSignFragment.saveData();
        DB.createOrUpdateDvir(getDvir());
        L.info(TAG, "DVIR saved");
        DataSyncService.startService(this, true);
        finish();
    }
}

/*
 * Pages through recent day logs one day per page, with arrow buttons and swipes, and asks for a
 * password before leaving. setupViewPager walks the days of the selected Hos cycle ending on the
 * current log's date. It adds a DotDetailsFragment for each day that has logs in the lazily loaded
 * logs map. The pager opens on the newest page, and the page listener keeps the title and arrow
 * visibility in step with the selected page.
 */
package com.caltafen.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.ToolbarActivity;
import com.caltafen.adapters.ViewPagerAdapter;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.fragments.DotDetailsFragment;
import com.caltafen.unidentified.UIDRepository;
import com.caltafen.utils.EnterPasswordDialog;
import com.caltafen.utils.Utils;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class DotDetailsActivity extends ToolbarActivity {

  @BindView(R.id.dotDetailsViewPager)
  ViewPager mViewPager;
  @BindView(R.id.toolbarTitle)
  TextView mToolbarTitle;
  @BindView(R.id.rightIcon)
  TextView mRightIcon;
  @BindView(R.id.leftIcon)
  TextView mLeftIcon;

  private ViewPagerAdapter mAdapter;
  /**
   * Cache of DB.getLogsMap(), keyed by yyyy-MM-dd date strings as setupViewPager looks them up;
   * loaded on the first getLogsMap call and not refreshed afterwards.
   */
  private Map<String, List<DayLog>> logsMap;
  private Map<String, List<DayLog>> unidentifiedLogsMap;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dot_details);
    showBack(true);
    setupViewPager(mViewPager);
    // Opens on the last page, which holds the most recent day because pages are added oldest
    // first.
    mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
    // The listener is added after the first setCurrentItem, so that initial selection does not run
    // onPageSelected.
    addPageListener();
    setTitle(mAdapter.getPageTitle(mViewPager.getCurrentItem()));
  }

  @Override
  public void onBackPressed() {
    // Leaving needs a confirmed password; when the dialog reports false the activity stays open.
    EnterPasswordDialog.show(this, confirmed -> {
      if (confirmed) {
        finish();
      }
    });
  }

  public Map<String, List<DayLog>> getUnidentifiedLogsMap() {
    if (unidentifiedLogsMap == null) {
      unidentifiedLogsMap = UIDRepository.getUnidentifiedLogsMap();
    }
    return unidentifiedLogsMap;
  }

  public Map<String, List<DayLog>> getLogsMap() {
    if (logsMap == null) {
      logsMap = DB.getLogsMap();
    }
    return logsMap;
  }

  @Override
  public void setTitle(CharSequence title) {
    mToolbarTitle.setText(title);
  }

  @OnClick(R.id.rightIcon)
  void rightClick() {
    int nextPage = mViewPager.getCurrentItem() + 1;
    // No move on the last page.
    if (nextPage < mAdapter.getCount()) {
      mViewPager.setCurrentItem(nextPage, true);
    }
  }

  @OnClick(R.id.leftIcon)
  void leftClick() {
    int prevPage = mViewPager.getCurrentItem() - 1;
    // prevPage is -1 on the first page, which the >= 0 test stops.
    if (prevPage >= 0 && prevPage < mAdapter.getCount()) {
      mViewPager.setCurrentItem(prevPage, true);
    }
  }

  private void setupViewPager(ViewPager viewPager) {
    mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    // One more day than the cycle's log count. With a log count of 7, daysCount is 8; date starts
    // 8 days before the current log date, and the first plusDays makes it 7 days before. The loop
    // therefore covers those 7 days plus the current day, oldest first.
    int daysCount = Preferences.getSelectedHosCycle().getLogsCount() + 1;
    DateTime date = DB.getCurrentLog().getLogDate().minusDays(daysCount);
    for (int i = 0; i < daysCount; ++i) {
      date = date.plusDays(1);
      String curDate = Utils.formatDate(date, "yyyy-MM-dd");

      // Days with no entry or an empty list get no page, so page indexes do not match day offsets.
      if (getLogsMap().containsKey(curDate)) {
        List<DayLog> listLogs = getLogsMap().get(curDate);
        if (listLogs.size() > 0) {
          mAdapter.addFragment(DotDetailsFragment.newInstance(date),
              Utils.formatDate(date, "MMMM dd, yyyy"));
        }
      }
    }
    viewPager.setAdapter(mAdapter);
  }

  private void addPageListener() {
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        setTitle(mAdapter.getPageTitle(position));
        if (position == mAdapter.getCount() - 1) {
          mRightIcon.setVisibility(View.INVISIBLE);
          mLeftIcon.setVisibility(View.VISIBLE);
        } else if (position == 0) {
          mRightIcon.setVisibility(View.VISIBLE);
          mLeftIcon.setVisibility(View.INVISIBLE);
        } else {
          mRightIcon.setVisibility(View.VISIBLE);
          mLeftIcon.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }
}

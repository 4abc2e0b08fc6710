/*
 * Builds a mixed list for an hours-of-service recap screen: up to four limit timers, four summary
 * rows for today and tomorrow, then a headed list of recap entries. setData stores the inputs and
 * rebuilds a flat list of item objects. getItemViewType maps each object's class to a view type,
 * onCreateViewHolder picks the layout and holder for that type, and onBindViewHolder casts the
 * object back and binds it. setData must run before the list is shown, because mViews is null
 * until then.
 */
package com.caltafen.adapters.recap;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.caltafen.R;
import com.caltafen.utils.hos.Hos;
import com.caltafen.utils.hos.ViolationTimers;
import com.caltafen.utils.hos.recap.Daily;
import com.caltafen.utils.hos.recap.RecapEntry;
import com.caltafen.utils.hos.recap.Restart;
import com.caltafen.utils.hos.recap.TimeLine;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RecapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Daily items and today-summary items share the RecapHolder layout, though they keep separate
   * type values.
   */
  private static final int TIMER_ITEM = 0;
  private static final int RECAP_ITEM = 1;
  private static final int DAILY_ITEM = 2;
  private static final int RESTART_ITEM = 3;
  private static final int LABEL_ITEM = 4;

  private ViolationTimers mTimers;
  private TimeLine mTimeLine;
  private Hos mHosCycle;
  /**
   * Item objects in display order. Their classes decide the view types.
   */
  private List<Object> mViews;

  public RecapAdapter() {
  }

  public void setData(@NonNull ViolationTimers timers, @NonNull TimeLine timeline, @NonNull Hos hos) {
    mTimers = timers;
    mTimeLine = timeline;
    mHosCycle = hos;
    // The fields are assigned first because createViewStack reads mTimers, mTimeLine and mHosCycle
    // rather than only its parameters.
    mViews = createViewStack(timers, timeline);
    notifyDataSetChanged();
  }

  private List<Object> createViewStack(ViolationTimers timers, TimeLine timeline) {
    List<Object> views = new ArrayList<>();

    // Each timer row is added only when its remaining value is non-null. The matching limit from
    // the HOS cycle becomes the row's total.
    if (timers.getBreakTime() != null) {
      views.add(new TimerHolder.TimerItem(
          R.string.recap_break,
          mTimers.getBreakTime(),
          mHosCycle.getBreakRule()));
    }
    if (timers.getDriving() != null) {
      views.add(new TimerHolder.TimerItem(
          R.string.recap_driving,
          mTimers.getDriving(),
          mHosCycle.getDrivingLimit()));
    }
    if (timers.getDuty() != null) {
      views.add(new TimerHolder.TimerItem(
          R.string.recap_shift,
          mTimers.getDuty(),
          mHosCycle.getDutyLimit()));
    }
    if (timers.getCycle() != null) {
      views.add(new TimerHolder.TimerItem(
          R.string.recap_cycle,
          mTimers.getCycle(),
          mHosCycle.getCycleWorkHours()));
    }

    // The summary rows and the recap entries are skipped entirely when no timeline is set.
    if (mTimeLine != null) {
      Integer sinceRestart = null;

      if (mTimeLine.getLastRestartAt() != null) {
        DateTime now = new DateTime();
        // The last restart value is taken as milliseconds and turned into seconds. A restart two
        // hours ago gives 7,200,000 / 1000 = 7200 s, which RecapHolder shows as 120 minutes. With
        // no restart the value stays null and the row shows N/A.
        sinceRestart = (int) ((now.getMillis() - mTimeLine.getLastRestartAt()) / 1000);
      }

      views.add(new RecapHolder.RecapTodayItem(R.string.recap_hours_since_restart,
          sinceRestart));
      views.add(new RecapHolder.RecapTodayItem(R.string.recap_available_today,
          mTimeLine.getHoursAvailableToday()));
      views.add(new RecapHolder.RecapTodayItem(R.string.recap_worked_today,
          mTimeLine.getHoursWorkedToday()));
      views.add(new RecapHolder.RecapTodayItem(R.string.recap_hours_available_tomorrow,
          mTimeLine.getHoursAvailableTomorrow()));

      // The heading is added only when there is at least one entry to show under it.
      if (timeline.getEventsForView().size() > 0) {
        views.add(new LabelHolder.LabelItem(R.string.recap_hos_recap));
        for (RecapEntry entry : timeline.getEventsForView()) {
          // Both kinds of entry are added unchanged. getItemViewType later tells Daily and Restart
          // apart by class.
          if (entry instanceof Restart) {
            views.add(entry);
          } else {
            views.add(entry);
          }
        }
      }
    }

    return views;
  }

  @Override
  public int getItemViewType(int position) {
    Object obj = mViews.get(position);
    if (obj instanceof TimerHolder.TimerItem) {
      return TIMER_ITEM;
    } else if (obj instanceof RecapHolder.RecapTodayItem) {
      return RECAP_ITEM;
    } else if (obj instanceof Daily) {
      return DAILY_ITEM;
    } else if (obj instanceof Restart) {
      return RESTART_ITEM;
    } else if (obj instanceof LabelHolder.LabelItem) {
      return LABEL_ITEM;
    }

    // -1 matches no case in onCreateViewHolder, which then returns null.
    return -1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TIMER_ITEM:
        return new TimerHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.recap_timer_item, parent, false));
      case RECAP_ITEM:
      case DAILY_ITEM:
        return new RecapHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.recap_item, parent, false));
      case RESTART_ITEM:
        return new RestartHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.recap_restart_item, parent, false));
      case LABEL_ITEM:
        return new LabelHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.recap_label_item, parent, false));
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The holder's type came from getItemViewType for this position, so each cast matches the
    // object stored there.
    switch (holder.getItemViewType()) {
      case TIMER_ITEM:
        ((TimerHolder) holder).bind((TimerHolder.TimerItem) mViews.get(position));
        break;
      case RECAP_ITEM:
        ((RecapHolder) holder).bind((RecapHolder.RecapTodayItem) mViews.get(position));
        break;
      case DAILY_ITEM:
        ((RecapHolder) holder).bind((Daily) mViews.get(position));
        break;
      case RESTART_ITEM:
        ((RestartHolder) holder).bind((Restart) mViews.get(position));
        break;
      case LABEL_ITEM:
        ((LabelHolder) holder).bind((LabelHolder.LabelItem) mViews.get(position));
        break;
    }
  }

  @Override
  public int getItemCount() {
    return mViews.size();
  }

}

// Stand-in for the calendar library's month pager: one MonthView page per month, today's month in the
// middle of the page range.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;

import java.util.Calendar;

public class MonthCalendarView extends ViewPager {

    private static final int PAGE_COUNT = 1200;
    private static final int TODAY_PAGE = PAGE_COUNT / 2;

    private final SparseArray<MonthView> views = new SparseArray<>();
    private final int todayMonthIndex;

    public MonthCalendarView(Context context, final ScheduleLayout owner) {
        super(context);
        Calendar today = Calendar.getInstance();
        todayMonthIndex = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int index = todayMonthIndex + position - TODAY_PAGE;
                MonthView view = new MonthView(container.getContext(), owner, index / 12, index % 12);
                container.addView(view);
                views.put(position, view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                views.remove(position);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int index = todayMonthIndex + position - TODAY_PAGE;
                Calendar calendar = Calendar.getInstance();
                calendar.set(index / 12, index % 12, 1);
                owner.onMonthShown(index / 12, index % 12, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        });
        setCurrentItem(TODAY_PAGE);
    }

    public MonthView getCurrentMonthView() {
        return views.get(getCurrentItem());
    }

    /** Redraws the month pages that exist, after a selection or hint change. */
    public void refresh() {
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).refresh();
        }
    }
}

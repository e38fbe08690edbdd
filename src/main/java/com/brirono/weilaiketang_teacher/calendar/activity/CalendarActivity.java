/*
 * Hosts a calendar screen with a side drawer that lists event sets, and switches the main area
 * between a calendar fragment and a fragment for one chosen event set. On start it builds the
 * title bar and the drawer list, shows the calendar fragment, registers a broadcast receiver and
 * loads the stored event sets in the background. If none come back, six default sets are saved one
 * by one, and each is added to the drawer as its save reports back. Sets are also appended from
 * the add screen's result and from the receiver's broadcasts. The title bar shows either the
 * selected date or the name of the event set being shown.
 */
package com.brirono.weilaiketang_teacher.calendar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmy.common.bean.EventSet;
import com.brirono.weilaiketang_teacher.calendar.adapter.EventSetAdapter;
import com.brirono.weilaiketang_teacher.schedule.task.eventset.LoadEventListTask;
import com.brirono.weilaiketang_teacher.schedule.task.eventset.SaveEventTask;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.calendar.fragment.CalendarFragment;
import com.brirono.weilaiketang_teacher.calendar.fragment.EventSetFragment;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.ThreadUtils;
import calendar.common.data.callback.DataCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarActivity extends BaseActivity implements   DataCallback<List<EventSet> >, CalendarFragment.MainTitleListener{

    /**
     * Broadcast action the receiver listens for; a matching intent must carry the set under
     * AddEventSetActivity.EVENT_SET_OBJ.
     */
    public static  String ADD_EVENT_SET_ACTION = "action.add.event.set";

    /**
     * Request code for the add screen; onActivityResult only handles results tagged with it.
     */
    public static int ADD_EVENT_SET_CODE = 1;


    /**
     * Replaced by a new fragment when gotoEventSetFragment switches to a different set;
     * showCalendarFragment only hides it.
     */
    private BaseLazyFragment eventSetFragment;

    @BindView(2131296354)
    DrawerLayout dlMain;

    @BindView(2131296458)
    LinearLayout llTitleDate;

    @BindView(2131296699)
    TextView tvTitleMonth;


    @BindView(2131296698)
    TextView tvTitleDay;


    @BindView(2131296697)
    TextView tvTitle;

    @BindView(2131296595)
    RecyclerView rvMenuEventSetList;

    @BindView(2131296691)
    TextView tvMenuTitle;

    /**
     * Created on the first showCalendarFragment call and afterwards only shown or hidden.
     */
    private BaseLazyFragment calendarFragment;

    private EventSetAdapter eventSetAdapter;

    /**
     * The set whose fragment was last shown; gotoEventSetFragment compares it by reference to
     * decide whether to reuse that fragment.
     */
    private EventSet currentEventSet;

    private List<EventSet> eventSets;

    /**
     * Last date passed to resetMainTitleDate; month is zero-based, as in Calendar.MONTH.
     */
    private int selectedYear, selectedMonth ,selectedDay;

    private EventSetReceiver  eventSetReceiver;

    private String[] monthNames;


    /**
     * Default sets created when storage holds none. eventSetColors pairs with these by index, and
     * the creation loop runs over the names' length, so both arrays must keep the same length.
     */
    private String[] eventSetTypeNames = new String[]{"上课","备课","辅导","作业","考试","其它"};
    private int[] eventSetColors = new int[]{0,1,2,3,4,5};

    private void setSelectedDate(int year, int month, int day){
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }


    /**
     * Swaps the date title for a plain text title.
     */
    private void showTitle(String title){
        llTitleDate.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);

    }


    private void openAddEventSet(){
        Intent intent = new Intent(this, AddEventSetActivity.class);
        startActivityForResult(intent,ADD_EVENT_SET_CODE);
    }


    /**
     * commitAllowingStateLoss keeps a switch made after the activity's state was saved from
     * throwing, though that change may be lost on restore. Closing the drawer at the end means a
     * pick from the menu returns straight to the content.
     */
    private void showCalendarFragment(){

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // The title listener is attached only when the fragment is created, so date changes in the
        // calendar reach resetMainTitle.
        if(calendarFragment == null){
            calendarFragment = CalendarFragment.newInstance();
            ((CalendarFragment) calendarFragment).setMainTitleListener(this);
            transaction.add(2131296383,calendarFragment);
        }
        if(eventSetFragment != null){
            transaction.hide(eventSetFragment);
        }
        transaction.show(calendarFragment);
        transaction.commitAllowingStateLoss();
        llTitleDate.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        dlMain.closeDrawer(Gravity.LEFT);
    }



    /**
     * The null check stops repeated calls from registering a second receiver; onDestroy
     * unregisters it and resets the field.
     */
    private void registerEventSetReceiver(){
        if(eventSetReceiver == null){
            eventSetReceiver = new EventSetReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ADD_EVENT_SET_ACTION);
            registerReceiver(eventSetReceiver,intentFilter);
        }

    }



    /**
     * The adapter is built over an empty list and filled later by onTaskFinished, so this must run
     * before the load task starts. Change animations are off so that updating a row does not
     * cross-fade.
     */
    private void initMenuList(){

        eventSets = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMenuEventSetList.setLayoutManager(layoutManager);
        SimpleItemAnimator itemAnim = new DefaultItemAnimator();
        itemAnim.setSupportsChangeAnimations(false);
        rvMenuEventSetList.setItemAnimator(itemAnim);

        eventSetAdapter = new EventSetAdapter(this,eventSets);

        rvMenuEventSetList.setAdapter(eventSetAdapter);
    }


    /**
     * Locking the drawer closed stops swipe gestures from opening it, while the menu button still
     * opens it through openDrawer. monthNames is loaded here and indexed by the zero-based
     * Calendar.MONTH value, so it needs an entry for every month and must be set before
     * resetMainTitleDate runs.
     */
    private void initTitleBar(){
        dlMain.setScrimColor(Color.TRANSPARENT);

        dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        monthNames = getResources().getStringArray(2130903040);

        llTitleDate.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);

        tvTitleMonth.setText(monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
        tvTitleDay.setText(getString(2131689517));

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            tvMenuTitle.setGravity(Gravity.CENTER_VERTICAL);
        }
    }


    public  static void launch(Context context){
        Intent intent = new Intent(context, CalendarActivity.class);
        context.startActivity(intent);
    }



    @OnClick({2131296410,2131296453,2131296454,2131296690})
    public void Onclick(View view){

        switch (view.getId()){

            // opens the event set menu drawer
            case 2131296410:
                dlMain.openDrawer(Gravity.LEFT);
                break;

            case 2131296454:
                showCalendarFragment();
                break;
            // shows an unsaved event set that stands for all event sets
            case 2131296453:
                currentEventSet = new EventSet();
                currentEventSet.setName( getString(2131689583));
                gotoEventSetFragment(currentEventSet);
                break;


            case 2131296690:
                openAddEventSet();
                break;

        }
    }




    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        initTitleBar();
        initMenuList();

        showCalendarFragment();
        registerEventSetReceiver();

        Calendar today = Calendar.getInstance();
        resetMainTitleDate(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH));
        new LoadEventListTask(this,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }






    @Override
    protected int getLayoutId() {
        return 2131492898;
    }



    /**
     * A new fragment replaces the old one when the set is a different object from currentEventSet
     * or its id is 0; otherwise the existing fragment is shown again. The all-sets click assigns
     * currentEventSet before calling here, so for that click only the id check can force a new
     * fragment. calendarFragment must already exist, because it is hidden unconditionally.
     */
    public void gotoEventSetFragment(EventSet eventSet){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if(currentEventSet != eventSet ||eventSet.getId() == 0){
            if(eventSetFragment != null){

                transaction.remove(eventSetFragment);
            }
            eventSetFragment = EventSetFragment.newInstance(eventSet);
            transaction.add(2131296383,eventSetFragment);
        }
        transaction.hide(calendarFragment);
        transaction.show(eventSetFragment);
        transaction.commitAllowingStateLoss();
        showTitle(eventSet.getName());
        dlMain.closeDrawer(Gravity.LEFT);
        // Recorded last so that the reference check above compares against the previously shown
        // set.
        currentEventSet = eventSet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the add screen carrying its finish code is read; a null extra leaves
        // the list unchanged.
        if(requestCode == ADD_EVENT_SET_CODE &&resultCode == AddEventSetActivity.ADD_EVENT_SET_FINISH ){
            EventSet eventSet = (EventSet) data.getSerializableExtra(AddEventSetActivity.EVENT_SET_OBJ);
            if(eventSet != null){
                eventSetAdapter.addEventSet(eventSet);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if(dlMain.isDrawerOpen(Gravity.LEFT)){
           dlMain.closeDrawer(Gravity.LEFT);
        }else{
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        if(eventSetReceiver != null){
            unregisterReceiver(eventSetReceiver);
            eventSetReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTaskFinished(List<EventSet> eventSets) {
        eventSetAdapter.setEventSets(eventSets);
        if(eventSets != null && eventSets.size() == 0) {

            // no event sets stored yet: create the default ones one after another
            ThreadUtils.postToWork(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < eventSetTypeNames.length; i++) {
                        EventSet eventSet = new EventSet();
                        eventSet.setName(eventSetTypeNames[i]);
                        eventSet.setColor(eventSetColors[i]);
                        // Each save reports through its own callback and a null result is skipped,
                        // so a failed save leaves that default out of the menu.
                        new SaveEventTask(CalendarActivity.this, new DataCallback<EventSet>() {
                            @Override
                            public void onTaskFinished(EventSet eventSet) {
                                if (eventSet != null) eventSetAdapter.addEventSet(eventSet);
                            }
                        }, eventSet).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        // Starts one save every 100 ms, in array order. The saves themselves run
                        // on the thread pool; each saved set joins the menu.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }


    @Override
    public void resetMainTitle(int year, int month,int day) {
        resetMainTitleDate(year,month,day);

    }


    /**
     * Chooses the title form by comparing the date with today. Today shows the month name and a
     * fixed day text. Another day in this year shows the month name and the formatted day. A day
     * in another year puts the formatted year before the month name. For example, day 5 of month
     * index 2 in the current year shows monthNames[2] and the day format applied to 5.
     */
    public void resetMainTitleDate(int year, int month,int day){

        llTitleDate.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        Calendar calendar =  Calendar.getInstance();
        if(year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) && day == calendar.get(Calendar.DAY_OF_MONTH)){
            tvTitleMonth.setText(monthNames[month]);
            tvTitleDay.setText(getString(2131689517));

        }else{
            if(year == calendar.get(Calendar.YEAR)){
                tvTitleMonth.setText(monthNames[month]);
            }else{
                tvTitleMonth.setText(String.format("%s%s",String.format(getString(2131689518),year),monthNames[month]));
            }

            tvTitleDay.setText(String.format(getString(2131689516),day));
        }
        setSelectedDate(year,month,day);
    }


    /**
     * Adds each set broadcast under ADD_EVENT_SET_ACTION to the drawer list; intents that carry no
     * set are ignored.
     */
    private class EventSetReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logError("fdsafasfdafa ");
            if(ADD_EVENT_SET_ACTION.equals(intent.getAction())){
                EventSet eventSet = (EventSet) intent.getSerializableExtra(AddEventSetActivity.EVENT_SET_OBJ);
                if(eventSet != null){
                    eventSetAdapter.addEventSet(eventSet);
                }
            }
        }

    }
}

/*
 * Shows a calendar for one sign-in folder, with each day that has a stored SignInWork record shown
 * as selected, and lets the user add or remove a day's record through a popup. onCreateView reads
 * the folder from the fragment arguments, adds two decorators that disable days and then enable
 * the folder's start date through today, limits the calendar range, and calls reloadSignIns.
 * reloadSignIns queries the folder's records and redraws the selection. Tapping a day calls
 * onDateSelected, which opens the popup; an insert or delete writes through the greenDAO session,
 * reloads, and posts a CountDownEvent so other subscribers can refresh.
 */
package cn.lordafen.counter.fragments.clock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.greendao.SignInWorkDao;
import cn.lordafen.counter.vo.SignInFolderVo;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dao.DaoManager;

import event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;

import com.lxj.xpopup.XPopup;

import org.greenrobot.greendao.AbstractDao;

import com.lxj.xpopup.interfaces.OnSelectListener;

import base.BaseFragment;

import util.DateUtils;

public class SignInWorkFragment extends BaseFragment implements OnDateSelectedListener {
    /**
     * Turns the tapped day into the same "yyyy-MM-dd" text stored in DateTimeString, so that
     * deletion can match records by string equality.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private SignInFolderVo folderVo;
    /**
     * In-memory copy of the folder's records, rebuilt from the database on each reloadSignIns
     * call.
     */
    private List<SignInWork> signInWorks = new ArrayList<>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");;

    @BindView(R.id.widget)
    MaterialCalendarView widget;

    @BindView(R.id.tvSignInNum)
    TextView tvSignInNum;

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;

    /**
     * Stores the folder under the "signInFolderVo" key, which onCreateView reads back, so the
     * fragment has to be created here for onCreateView to find its folder.
     */
    public static SignInWorkFragment newInstance(SignInFolderVo folderVo){
        SignInWorkFragment fragment= new SignInWorkFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("signInFolderVo",folderVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Splits the string at fixed offsets, so it needs zero-padded "yyyy-MM-dd" text; a month of
     * "03" becomes CalendarDay month 2 because months here count from zero, matching
     * Calendar.JANUARY in onCreateView.
     */
    private void applyDate(MaterialCalendarView view, String dateStr,Boolean selected){
        String year = dateStr.substring(0, 4);
        String month = dateStr.substring(5, 7);
        String day = dateStr.substring(8, 10);
        view.setDateSelected(CalendarDay.from(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day)), selected);
        view.setOnDateChangedListener(this);
        view.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
    }

    /**
     * Marks or clears each record's day on the fragment's own calendar; an empty list leaves the
     * calendar as it is.
     */
    private void applyDates(List<SignInWork> signInWorks, Boolean selected){
        if(signInWorks.size()>0){
            for(SignInWork signInWork : signInWorks){
                applyDate ( widget, signInWork.getDateTimeString(), selected );
            }
        }
    }

    /**
     * Needs the views bound and folderVo read in onCreateView first. The selection is cleared
     * before re-marking so that days whose records were deleted lose their mark; two records for
     * one day count twice in the total but mark the day once.
     */
    public void reloadSignIns(){
        signInWorks.clear();
        List<SignInWork> loadedWorks = DaoManager.getInstance().getDaoSession(context).getSignInWorkDao().queryBuilder().where(SignInWorkDao.Properties.ParentFolderId.eq(folderVo.getSignInFolderId())).list();
        for(SignInWork signInWork : loadedWorks){
            signInWorks.add(signInWork);
        }
        tvSignInNum.setText(String.valueOf(signInWorks.size()));
        widget.clearSelection();
        applyDates ( signInWorks, true );
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView view,
                  @NonNull CalendarDay date, boolean selected) {

                final String dateString = dateFormatter.format(date.getDate());
                // Single-element array so the anonymous listener can write to it; it becomes true
                // only once the user picks an entry.
                final Boolean[] result = {false};
                // Closing the popup by back press or an outside touch skips onSelect, so nothing
                // is written to the database.
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed ( true )
                        .dismissOnTouchOutside ( true )
                        .asCenterList ( dateString, new String[]{ "打卡", "撤销", "取消" },
                                new OnSelectListener () {
                                    @Override
                                    public void onSelect(int position, String item) {
                                        AbstractDao signInWorkDao = DaoManager.getInstance().getDaoSession ( context ).getSignInWorkDao ();
                                        result[0] = true;
                                        switch (position) {
                                            case 0:
                                                // The first entry inserts only when this tap
                                                // selected the day, meaning the day was not marked
                                                // before; on a marked day it does nothing.
                                                if(!selected){
                                                    break;
                                                }
                                                SignInWork signInWork = new SignInWork ();
                                                signInWork.setParentFolderId(folderVo.getSignInFolderId());
                                                signInWork.setCreateTime(new Date().getTime());
                                                signInWork.setDateTimeString(dateString);
                                                signInWork.setCreateTime(new Date().getTime());
                                                signInWorkDao.insert(signInWork);
                                                // Redraws the calendar and the count from the
                                                // database so the new record shows as a marked day.
                                                reloadSignIns();
                                                CountDownEvent insertEvent = new CountDownEvent ();
                                                insertEvent.setMessage("signInFolderUpdate" );
                                                // Subscribers watching for "signInFolderUpdate" can
                                                // refresh their own figures after the insert.
                                                EventBus.getDefault ().post(insertEvent);
                                                break;
                                            case 1:
                                                // The second entry deletes only when this tap
                                                // deselected a marked day; it removes every record
                                                // of this folder with that date string, so duplicate
                                                // records go together.
                                                if(selected){
                                                    break;
                                                }
                                                signInWorkDao.queryBuilder ().where(SignInWorkDao.Properties.ParentFolderId.eq(folderVo.getSignInFolderId()),SignInWorkDao.Properties.DateTimeString.eq(dateString))
                                                        .buildDelete().executeDeleteWithoutDetachingEntities ();
                                                reloadSignIns();
                                                CountDownEvent deleteEvent = new CountDownEvent ();
                                                deleteEvent.setMessage("signInFolderUpdate" );
                                                EventBus.getDefault ().post(deleteEvent);
                                                break;
                                            case 2:
                                                break;
                                        }
                                    }
                                }).show();
                // show() returns before the user chooses, so result[0] is still false here: a
                // newly selected day is deselected again and a deselected day is reselected. The
                // tap is undone until a choice reloads the calendar from the database.
                if(selected){
                    applyDate ( view, dateString, result[0] );
                }else{
                    applyDate ( view, dateString, true );
               }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
           View view = inflater.inflate(R.layout.fragment_clock_in_sign, container, false);
           ButterKnife.bind(this, view);
           initToolbar(view, R.id.toolbar);
        // Throws if the fragment was built without newInstance, since the arguments would then be
        // missing.
        folderVo = (SignInFolderVo) getArguments().getSerializable("signInFolderVo");
        toolbar.setTitle(folderVo.getSignInFolderName());
        // EnabledDaysDecorator is added first and DateRangeDecorator second, so that days within
        // the folder's range are enabled after the table has disabled them.
        widget.addDecorator(new EnabledDaysDecorator());
        widget.addDecorator(new DateRangeDecorator(DateUtils.formatDate(folderVo.getSignInFolderStartTime()),getActivity()));
        Calendar today = Calendar.getInstance();
        // Selectable range runs from January 1 of the current year to October 31 of the next year.
        CalendarDay start = CalendarDay.from(today.get(Calendar.YEAR), Calendar.JANUARY, 1);
        CalendarDay end = CalendarDay.from(today.get(Calendar.YEAR)+1, Calendar.OCTOBER, 31);
        widget.state().edit().setMinimumDate(start).setMaximumDate(end).commit();
        tvStartTime.setText(DateUtils.formatDate(folderVo.getSignInFolderStartTime()));
        widget.setOnDateChangedListener(this);
        widget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        reloadSignIns();


        return view;
    }

    // Disables every day whose day-of-month index is flagged in the table
    private static class EnabledDaysDecorator implements com.prolificinteractive.materialcalendarview.DayViewDecorator{

        /**
         * Indexed by CalendarDay.getDay(); indices 0 through 31 are true and the last three
         * entries are false.
         */
        private static boolean[] disabledDays = new boolean[]{true,true,true,true,true,true,true,true,true,true,true,true,true,
                true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,false,false,false};
        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return disabledDays[day.getDay()];
        }
    }

    // Re-enables the days from the folder's start date up to today
    private static class DateRangeDecorator implements com.prolificinteractive.materialcalendarview.DayViewDecorator{
        private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date selectedDate;
        Context context;
        Date startDate;
        Date endDate;
        private String startTime;

        /**
         * startTime is kept as text and parsed with the "yyyy-MM-dd" pattern on each check.
         */
        public DateRangeDecorator(String startTime, Context context){
            this.startTime = startTime;
            this.context = context;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Formatting and then parsing drops the time of day, so days are compared as whole
            // dates. Both bounds are inclusive: a day equal to the start date or to today is
            // enabled. The end bound is recomputed on every call, so it follows the current date.
            String selectedDateStr = dateFormatter.format(day.getDate());
            try {
                this.selectedDate = dateFormat.parse(selectedDateStr);
                this.startDate = dateFormat.parse(startTime);
                this.endDate = dateFormat.parse(dateFormat.format(new Date()));
            }catch (Exception e){
                e.printStackTrace();
            }

            return this.selectedDate.getTime()>=this.startDate.getTime() && this.selectedDate.getTime()<=this.endDate.getTime();
        }
    }

}

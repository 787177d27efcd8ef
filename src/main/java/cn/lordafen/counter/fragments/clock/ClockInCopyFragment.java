/*
 * Screen that lists sign-in folders from the greenDAO database and lets the user add one through a
 * dialog. onCreateView inflates and binds the layout once and keeps it for later calls. It also
 * registers with EventBus and loads the list. The nested dialog inserts a SignInFolder and posts a
 * "signInFolderUpdate" CountDownEvent, which onGetMessage receives on the main thread to reload
 * the list. Each folder becomes a SignInFolderVo carrying its work count and whether it has a
 * sign-in dated today, and the empty-state text follows the list size.
 */
package cn.lordafen.counter.fragments.clock;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import text.StringUtils;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import toast.ToastUtils;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.SignInFolderAdapter;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.SignInFolder;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.greendao.SignInFolderDao;
import cn.lordafen.counter.model.greendao.SignInWorkDao;
import cn.lordafen.counter.vo.SignInFolderVo;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import dao.DaoManager;

import event.CountDownEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import base.BaseFragment;

import util.DateUtils;

import util.OrderIndexUtil;

public class ClockInCopyFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Kept across onCreateView calls so that inflating, binding and EventBus registration happen
     * only once per fragment instance.
     */
    private View rootView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fab_btn)
    FloatingActionButton fabButton;
    @BindView(R.id.tv_sign_in_folder_is_null)
    TextView tvSignInFolderIsNull;

    @BindColor(R.color.toolbar_text_color)
    int toolbarTextColor;

    private SignInFolderAdapter adapter;
    private Toolbar toolbar;

    /**
     * Shared with the adapter by reference, so loadFolders clears and refills this same list and
     * the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<SignInFolderVo> folders = new ArrayList<>();

    /**
     * Uses the same pattern as the dialog's parser, so the date text shown in the dialog can be
     * parsed back on confirm.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(rootView!=null){
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned to be attached again.
            if(rootView.getParent()!=null){
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.sign_in_folder_view, container, false);
        ButterKnife.bind(this, rootView);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("签到打卡");
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.sign_in_folder_list_menu);
        toolbar.setTitleTextColor(toolbarTextColor);

        // Placed after the cached-view return so that repeat calls never register again; EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SignInFolderAdapter(getActivity(), folders, this);
        recyclerView.setAdapter(adapter);
        // The adapter is already attached, so the refresh inside loadFolders reaches the
        // RecyclerView.
        loadFolders();
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment();
                dialogFragment.show(getActivity().getSupportFragmentManager(), "test-simple-calendar");
            }
        });
        return rootView;
    }

    /** Registered once with the view that this screen keeps, so it stops listening when destroyed. */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Dialog that creates a sign-in folder from a name and a start date chosen in a calendar.
     * Being static, it reaches the list only through the EventBus event.
     */
    public static class DatePickerDialogFragment extends AppCompatDialogFragment implements OnDateSelectedListener {
        AlertDialog dialog;
        private EditText etName ;
        private TextView tvSelectedDate;
        private TextView tvHideCalendar;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * Set in onCreateDialog before focusAndShowKeyboard schedules the task that reads it.
         */
        private  FragmentActivity activity;

        public void focusAndShowKeyboard(EditText editText) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // The keyboard toggle runs once, 300 ms later, on the Timer's own thread, and the
            // timer cancels itself after that run so its thread ends. toggleSoftInput flips the
            // current keyboard state rather than forcing it to show.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager)
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    timer.cancel();
                }
            }, 300);
        }

        @Override
        public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
            // Keeps the label in yyyy-MM-dd form, which the confirm handler parses back into a
            // start time.
            tvSelectedDate.setText(DATE_FORMATTER.format(date.getDate()));
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            activity = getActivity();
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.create_clock_in_dialog, null);
            RelativeLayout calendarLayout = contentView.findViewById(R.id.calendar_layout);
            MaterialCalendarView mcv = contentView.findViewById(R.id.calendarView);
            etName = contentView.findViewById(R.id.et_clock_in_name);
            // Only the focus is immediate; the keyboard follows after the timer delay.
            focusAndShowKeyboard(etName);
            tvSelectedDate = contentView.findViewById(R.id.tv_select_date);
            tvHideCalendar = contentView.findViewById(R.id.tv_hide_calendar);
            tvHideCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarLayout.setVisibility(View.GONE);
                }
            });
            // The label and the calendar both start on today, so confirming without picking a date
            // uses today.
            tvSelectedDate.setText(DATE_FORMATTER.format(CalendarDay.today().getDate()));
            tvSelectedDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the calendar is shown; tvHideCalendar reverses
                    // only the calendar's visibility.
                    imm.hideSoftInputFromWindow(mcv.getWindowToken(),0);
                    calendarLayout.setVisibility(View.VISIBLE);
                }
            });
            mcv.setSelectedDate(CalendarDay.today());
            mcv.setOnDateChangedListener(this);
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("新建打卡任务")
                    .setView(contentView)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DatePickerDialogFragment.this.dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // An empty name shows a toast, and nothing is inserted.
                            if (StringUtils.isEmpty(etName.getText().toString())) {
                                ToastUtils.show(getActivity(), "名称不能为空");
                            } else {
                                AbstractDao<SignInFolder, Long> dao = DaoManager.getInstance()
                                        .getDaoSession(getActivity()).getSignInFolderDao();

                                SignInFolder folder = new SignInFolder();
                                folder.setSignInFolderName(String.valueOf(etName.getText()));

                                try {
                                    // Parses the date label back to epoch milliseconds; if parsing
                                    // fails, the trace is printed, the start time is left unset,
                                    // and the insert still goes ahead.
                                    folder.setSignInFolderStartTime(dateFormat.parse(tvSelectedDate.getText().toString()).getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The next order index for the sign-in folder table is narrowed to
                                // int; loadFolders sorts by this column in descending order.
                                folder.setOrderIndex(OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_SIGN_IN_FOLDER.getMyTable(), dao).intValue());
                                folder.setCreateTime(new Date().getTime());
                                dao.insert(folder);

                                // This message makes the list fragment's onGetMessage reload from
                                // the database.
                                CountDownEvent countDownEvent = new CountDownEvent();
                                countDownEvent.setMessage("signInFolderUpdate");
                                EventBus.getDefault().post(countDownEvent);
                                DatePickerDialogFragment.this.dialog.dismiss();
                            }

                        }
                    })
                    .create();
            return dialog;
        }
    }


    /**
     * Rebuilds the list with one query for the folders, ordered by OrderIndex descending, then two
     * more queries per folder, so three folders cost seven queries.
     */
    private void loadFolders() {
        folders.clear();
        AbstractDao<SignInFolder, Long> signInFolderDao = DaoManager.getInstance()
                .getDaoSession(hostActivity).getSignInFolderDao();
        List<SignInFolder> signInFolders = signInFolderDao.queryBuilder()
                .orderDesc(SignInFolderDao.Properties.OrderIndex)
                .build().list();

        for (SignInFolder item : signInFolders) {
            SignInFolderVo folderVo = new SignInFolderVo();
            folderVo.setSignInFolderId(item.getSignInFolderId());
            folderVo.setSignInFolderName(item.getSignInFolderName());
            folderVo.setSignInFolderStartTime(item.getSignInFolderStartTime());
            folderVo.setOrderIndex(item.getOrderIndex());
            folderVo.setCreateTime(item.getCreateTime());
            folderVo.setSignInWorkNum(countWorksInFolder(folderVo.getSignInFolderId()));
            folderVo.setTodaySignIn(isTodaySignedIn(folderVo.getSignInFolderId()));
            folders.add(folderVo);
        }
        // 为了更新最新的数据
        adapter.notifyDataSetChanged();

        // The empty-state text is shown only when no folder was loaded.
        if (folders.size() > 0) {
            tvSignInFolderIsNull.setVisibility(View.GONE);
        } else {
            tvSignInFolderIsNull.setVisibility(View.VISIBLE);
        }
    }

    private int countWorksInFolder(Long folderId) {
        // Loads every matching work row and counts them in memory.
        List<SignInWork> workList = DaoManager.getInstance()
                .getDaoSession(hostActivity).getSignInWorkDao()
                .queryBuilder()
                .where(SignInWorkDao.Properties.ParentFolderId.eq(folderId))
                .build().list();
        return workList.size();
    }

    private Boolean isTodaySignedIn(Long folderId) {
        Date currentDate = new Date();
        // Today is formatted with DateUtils.DATE_FORMAT and matched as text against
        // DateTimeString, so only rows stored in that same format are found.
        String today = DateUtils.DATE_FORMAT.format(currentDate.getTime());

        QueryBuilder<SignInWork> QB = DaoManager.getInstance()
                .getDaoSession(hostActivity).getSignInWorkDao().queryBuilder();
        List<SignInWork> workList = QB.where(SignInWorkDao.Properties.ParentFolderId.eq(folderId),
                SignInWorkDao.Properties.DateTimeString.eq(today)).build().list();
        // True when at least one work in the folder carries today's date string.
        return workList.size() > 0;
    }




    /**
     * Runs on the main thread so loadFolders can touch the adapter and views; messages other than
     * signInFolderUpdate are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent event) {
        if ("signInFolderUpdate".equals(event.getMessage())) {
            loadFolders();
        }
    }

    /**
     * Only the settings item does anything, and it opens the folder management screen; false is
     * returned for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_setting) {
            getNavigator().start(new OperateSignInFolderFragment());
        }
        return false;
    }
}

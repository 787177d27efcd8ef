/*
 * Lists sign-in folders from the greenDAO database and lets the user add a new one through a
 * nested dialog. For each folder it also shows how many sign-in works it holds and whether one of
 * them is dated today. loadFolders rebuilds the shared folders list in place and then notifies the
 * adapter. It runs once when the view is first built and again whenever a "signInFolderUpdate"
 * CountDownEvent arrives, which the dialog posts after it inserts a folder. The root view is built
 * once and then reused, so binding, toolbar setup and EventBus registration happen only on that
 * first pass.
 */
package cn.lordafen.counter.fragments.clock;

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

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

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

import text.StringUtils;

import toast.ToastUtils;

import dao.DaoManager;

import event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import base.BaseFragment;

import util.DateUtils;
import util.OrderIndexUtil;

public class ClockInFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener{
    /**
     * Null until the first onCreateView call, then kept for the fragment's lifetime and returned
     * again on later calls.
     */
    private View rootView;

    private SignInFolderAdapter adapter;

    /**
     * The same list object is passed to the adapter and refilled by loadFolders, never reassigned.
     */
    private List<SignInFolderVo> folders = new ArrayList<>();

    @BindView(R.id.fab_button)
    FloatingActionButton fabButton;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_sign_in_folder_is_null)
    TextView tvSignInFolderIsNull;

    @BindColor(R.color.toolbar_text_color)
    int toolbarTextColor;

    /**
     * Pattern used for the date text in AddClockInFolderDialog, which as a static nested class can
     * reach this static field.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Loads every work whose ParentFolderId equals folderId and returns the list size, so a folder
     * with no works gives 0.
     */
    private int countSignInWorks(Long folderId) {
        List<SignInWork> signInWorks = DaoManager.getInstance().getDaoSession(context).getSignInWorkDao()
                .queryBuilder()
                .where(SignInWorkDao.Properties.ParentFolderId.eq(folderId))
                .build()
                .list();
        return signInWorks.size();
    }

    /**
     * Each folder costs two more queries (count and today check), so five folders mean eleven
     * queries in all, counting the folder query itself.
     */
    private void loadFolders() {
        folders.clear();
        // Highest OrderIndex first, so a folder with index 7 is listed above one with index 3.
        List<SignInFolder> signInFolders = DaoManager.getInstance().getDaoSession(context).getSignInFolderDao()
                .queryBuilder()
                .orderDesc(SignInFolderDao.Properties.OrderIndex)
                .build()
                .list();
        for (SignInFolder folder: signInFolders) {
            SignInFolderVo vo = new SignInFolderVo();
            vo.setSignInFolderId(folder.getSignInFolderId());
            vo.setSignInFolderName(folder.getSignInFolderName());
            vo.setSignInFolderStartTime(folder.getSignInFolderStartTime());
            vo.setOrderIndex(folder.getOrderIndex());
            vo.setCreateTime(folder.getCreateTime());
            vo.setSignInWorkNum(countSignInWorks(vo.getSignInFolderId()));
            vo.setTodaySignIn(isSignedInToday(vo.getSignInFolderId()));
            folders.add(vo);
        }
        // Needs the adapter to exist, which is why onCreateView creates and attaches it before the
        // first loadFolders call.
        adapter.notifyDataSetChanged();
        // The empty-list hint is shown only when no folder was loaded.
        if (folders.size() > 0) {
            tvSignInFolderIsNull.setVisibility(View.GONE);
        } else {
            tvSignInFolderIsNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when at least one work in the folder has a DateTimeString equal to today's date as
     * formatted by DateUtils.DATE_FORMAT; the match is on the exact string, so works stored in any
     * other format never count.
     */
    private Boolean isSignedInToday(Long id) {
        Date todayDate = new Date();
        String todayDateString = DateUtils.DATE_FORMAT.format(todayDate.getTime());
        List<SignInWork> signInWorks = DaoManager.getInstance().getDaoSession(context).getSignInWorkDao().queryBuilder()
                .where(SignInWorkDao.Properties.ParentFolderId.eq(id), SignInWorkDao.Properties.DateTimeString.eq(todayDateString))
                .build()
                .list();
        if (signInWorks.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // before it is returned for reuse. Returning early also skips a second EventBus register,
        // which EventBus rejects for an already registered subscriber.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_clock_in, container, false);
        // Must run before the toolbar, recycler and button are touched, since it fills those
        // fields from rootView.
        ButterKnife.bind(this, rootView);

        initToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("签到打卡");
        toolbar.setOnMenuItemClickListener(this);
        // Clicks on these menu items go to onMenuItemClick through the listener set just above.
        toolbar.inflateMenu(R.menu.edit_and_add_menu);

        // 注册EventBus，ClockIn记录变化后的回调
        EventBus.getDefault().register(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter gets the live folders list, so later in-place refills only need a notify.
        adapter = new SignInFolderAdapter(getActivity(), folders, this);
        recyclerView.setAdapter(adapter);
        loadFolders();

        // Each tap builds a fresh dialog; the tag only names it inside the fragment manager.
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddClockInFolderDialog dialog = new AddClockInFolderDialog();
                dialog.show(getActivity().getSupportFragmentManager(), "test-simple-calendar");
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
     * Static, so it holds no reference to the outer fragment and the fragment manager can recreate
     * it; it reports a new folder only by posting a CountDownEvent.
     */
    public static class AddClockInFolderDialog extends AppCompatDialogFragment implements OnDateSelectedListener{
        /**
         * Stored in onCreateDialog and read later by the timer task in focusAndShowKeyboard.
         */
        private FragmentActivity activity;

        /**
         * Kept as a field because each button handler's own dialog parameter shadows it, so they
         * dismiss via AddClockInFolderDialog.this.dialog.
         */
        AlertDialog dialog;
        private TextView dateText;
        private EditText nameEdit;
        private TextView toggleCalendarButton;

        /**
         * Called from onCreateDialog, before the dialog window is showing. The 300 ms delay gives
         * the dialog time to appear. The task runs on the Timer's own thread, which it then ends, and
         * uses the activity stored in onCreateDialog. toggleSoftInput hides the keyboard if it is
         * already open.
         */
        public void focusAndShowKeyboard(EditText editText) {
            // Focus is set on the UI thread before the delayed task runs, so the edit text is the
            // view the input method targets.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    timer.cancel();
                }
            }, 300);
        }

        /**
         * Same pattern as DATE_FORMATTER, so the text written into dateText parses back to
         * midnight of that day in the default time zone.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        @Override
        public void onDateSelected(
                @NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean selected) {
            // The date text is the only record of the chosen day; the positive button parses it
            // back from this TextView, and the selected flag is not checked.
            dateText.setText(DATE_FORMATTER.format(calendarDay.getDate()));
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            activity = getActivity();
            // Inflated without a parent because AlertDialog.Builder.setView supplies the
            // container.
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_clock_in_folder, null);
            // This layout holds the calendar: the toggle button hides it and a tap on the date
            // text shows it.
            RelativeLayout layout = dialogView.findViewById(R.id.layout);
            MaterialCalendarView calendarView = dialogView.findViewById(R.id.calendarView);
            nameEdit = dialogView.findViewById(R.id.name_edit);
            // Runs while the dialog is still being built; the delay inside lets the window appear
            // first.
            focusAndShowKeyboard(nameEdit);
            dateText = dialogView.findViewById(R.id.tv_date);
            toggleCalendarButton = dialogView.findViewById(R.id.toggle_calendar_button);
            toggleCalendarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.setVisibility(View.GONE);
                }
            });

            // Preset to today, so the positive button finds parseable text even if the user never
            // opens the calendar.
            dateText.setText(DATE_FORMATTER.format(CalendarDay.today().getDate()));
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden first so it does not cover the calendar that becomes
                    // visible next.
                    imm.hideSoftInputFromWindow(calendarView.getWindowToken(),0);
                    layout.setVisibility(View.VISIBLE);
                }
            });
            // Preselecting today keeps the calendar in step with the preset text; later picks
            // reach onDateSelected through the listener.
            calendarView.setSelectedDate(CalendarDay.today());
            calendarView.setOnDateChangedListener(this);

            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("新建打卡任务")
                    .setView(dialogView)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AddClockInFolderDialog.this.dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the name is checked before saving; the date comes from the text
                            // set above.
                            if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                                ToastUtils.show(getActivity(), "名称不能为空");
                            } else {
                                // Obtained as a raw AbstractDao because
                                // OrderIndexUtil.getNextOrderIndex takes that type.
                                AbstractDao abstractDao = DaoManager.getInstance().getDaoSession(getActivity()).getSignInFolderDao();
                                SignInFolder signInFolder = new SignInFolder();
                                signInFolder.setSignInFolderName(String.valueOf(nameEdit.getText()));
                                try {
                                    // On a ParseException the stack trace is printed and the start
                                    // time keeps whatever value a new SignInFolder holds.
                                    signInFolder.setSignInFolderStartTime(dateFormat.parse(dateText.getText().toString()).getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // 设置orderIndex
                                String myTableName = SQLiteConstant.COUNT_AND_SIGN_IN_FOLDER.getMyTable();
                                // loadFolders sorts by this value in descending order, so if the
                                // returned index is the largest, the new folder is listed first.
                                Integer orderIndex = OrderIndexUtil.getNextOrderIndex(myTableName, abstractDao);
                                signInFolder.setOrderIndex(orderIndex);
                                // 设置createTime为当前时间
                                signInFolder.setCreateTime(new Date().getTime());
                                // Inserted before the event is posted, so the reload it triggers
                                // already sees the new row.
                                abstractDao.insert(signInFolder);
                                CountDownEvent event = new CountDownEvent();
                                event.setMessage("signInFolderUpdate");
                                // Posted from the main thread to a MAIN-mode subscriber, so
                                // EventBus calls ClockInFragment.onGetMessage directly and
                                // loadFolders runs before post returns.
                                EventBus.getDefault().post(event);
                                AddClockInFolderDialog.this.dialog.dismiss();
                            }
                        }
                    }).create();

            return dialog;
        }
    }

    //接收事件总线的消息 必须要加注解——@Subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent countDownEvent){
        // Other CountDownEvent messages are ignored here; the MAIN thread mode lets loadFolders
        // touch the adapter and views directly.
        if ("signInFolderUpdate".equals(countDownEvent.getMessage())) {
            // 刷新页面
            this.loadFolders();
        }
    }

    /**
     * Only add_sign_in_folder is acted on, by opening OperateSignInFolderFragment through the
     * navigator; every item returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.add_sign_in_folder) {
            getNavigator().start(new OperateSignInFolderFragment());
        }
        return false;
    }
}

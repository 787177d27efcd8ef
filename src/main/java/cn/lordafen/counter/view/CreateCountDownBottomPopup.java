/*
 * Bottom popup form that creates one countdown: the user enters a title and a remark, picks a
 * solar or lunar date in CalendarDialog and picks a category from a list. Saving builds a
 * CountDown entity, inserts it through the greenDAO countdown DAO, dismisses the popup and posts a
 * CountDownEvent on EventBus so subscribers can refresh. isDirty records any edit, and both the
 * close button and the back key ask for confirmation before a dirty form is discarded. onCreate
 * must run its setup in order, since every later step uses the views that bindViews looks up.
 */
package cn.lordafen.counter.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseFragment;

import calendar.CalendarDate;
import calendar.CalendarDialog;
import calendar.CalendarSelection;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.lordafen.counter.R;
import cn.lordafen.counter.constant.CountDownTypeEnum;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountDown;

import com.lxj.xpopup.core.BottomPopupView;

import dao.DaoManager;

import event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;

import text.StringUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import option.CountDownTypeOption;

import toast.ToastUtils;

import uiutil.KeyboardUtils;
import uiutil.ScreenUtil;

import util.DateUtils;
import util.OrderIndexUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class CreateCountDownBottomPopup extends BottomPopupView implements View.OnClickListener {

    /**
     * Solar year, 1-based month and day handed to CalendarDialog as its starting date;
     * applyDateSelection keeps it in step with the picked date.
     */
    CalendarDate dateSelection = new CalendarDate();
    /**
     * Null until a date is picked; saving then falls back to today's date.
     */
    CalendarSelection selectedDate;
    /**
     * Set by typing, by picking a date or by picking a category, and never cleared while the popup
     * exists.
     */
    private Boolean isDirty = false;

    /** Typing in the title or the remark marks the popup as changed. */
    private final TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isDirty = true;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * 0 for solar and 1 for lunar, as set by applyDateSelection; it also chooses the mode
     * CalendarDialog opens in.
     */
    private int calendarType = 0;
    /**
     * 0-based position in typeNames; it is saved as categoryIndex + 1.
     */
    private int categoryIndex = 0;
    private List<CountDownTypeOption> typeOptions = new ArrayList<>();
    private String OPTION_UPDATE_EVENT = "eventTurntableOptionUpdate";
    private String TURNTABLE_UPDATE_EVENT = "eventUpdateCurrentTurntable";

    /**
     * Message carried by the CountDownEvent posted after a save.
     */
    private static String UPDATE_EVENT_NAME = "countdownUpdate";


    private LinearLayout closeLayout;
    private LinearLayout saveLayout;
    private EditText titleEditText;
    private LinearLayout typeLayout;
    private TextView typeTextView;
    private TextView dateTextView;

    private RelativeLayout categoryLayout;
    private TextView categoryTextView;
    private EditText remarkEditText;

    private Long folderId;

    private BaseFragment fragment;

    /**
     * Parallel to typeOptions: entry i is the name of option i, in enum declaration order.
     */
    private String[] typeNames;

    public CreateCountDownBottomPopup(@NonNull Context context, BaseFragment fragment, Long folderId) {
        super(context);
        this.fragment = fragment;
        this.folderId = folderId;
    }

    private void bindViews() {
        closeLayout = findViewById(R.id.createCountDownCloseLayout);
        saveLayout = findViewById(R.id.createCountDownSaveLayout);
        titleEditText = findViewById(R.id.createCountDownTitleLayoutEditText);
        typeLayout = findViewById(R.id.createCountDownTypeLayout);
        typeTextView = findViewById(R.id.createCountDownTypeTextView);
        dateTextView = findViewById(R.id.createCountDownDateTextView);
        categoryLayout = findViewById(R.id.createCountDownCategoryLayout);
        categoryTextView = findViewById(R.id.createCountDownCategoryTextView);
        remarkEditText = findViewById(R.id.createCountDownTitleRemarkEditText);
    }

    private void setClickListeners() {
        closeLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
    }


    private void initTypeOptions() {
        // Appends to typeOptions, so a second call would add every constant again; onCreate calls
        // it once.
        CountDownTypeEnum[] countDownTypeEnums = CountDownTypeEnum.values();
        for (CountDownTypeEnum countDownTypeEnum : countDownTypeEnums) {
            CountDownTypeOption option = new CountDownTypeOption();
            option.setTypeId(countDownTypeEnum.getTypeId());
            option.setTypeName(countDownTypeEnum.getTypeName());
            typeOptions.add(option);
        }
        typeNames = new String[typeOptions.size()];
        for (int i = 0; i < typeOptions.size(); i++) {
            String name = typeOptions.get(i).getTypeName();
            typeNames[i] = name;
        }
    }

    private void initDefaultDate() {
        // Calendar.MONTH is 0-based, hence the + 1: March is 2 and becomes 3. The label is not
        // zero-padded, so March 5 reads as year-3-5.
        dateSelection = new CalendarDate();
        dateSelection.setYear(Calendar.getInstance().get(Calendar.YEAR));
        dateSelection.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
        dateSelection.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dateTextView.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Default category label shown while categoryIndex is still 0.
        categoryTextView.setText("生活");
    }

    /**
     * 可见区域底部低于窗口高度的三分之二时，视为软键盘已弹出
     *
     * @return 软键盘是否弹出
     */
    private boolean isSoftInputShown() {
        // With a decor height of 1800 the threshold is 1800 * 2 / 3 = 1200, so a visible bottom of
        // 900 counts as the keyboard being shown and 1500 does not.
        int screenHeight = getHostWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getHostWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        Resources resources = getContext().getResources();
        // Looks up the platform's status_bar_height dimension by name rather than by a
        // compile-time id.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    private void applyDateSelection(CalendarSelection selection) {
        selectedDate = selection;
        isDirty = true;
        // Type 0 shows the solar label and date; any other value shows the lunar ones.
        if (selection.getCalendarType() == 0) {
            typeTextView.setText("公历");
            dateTextView.setText(selection.getSolarDate());
            calendarType = 0;
        } else {
            typeTextView.setText("农历");
            dateTextView.setText(selection.getLunarDate());
            calendarType = 1;
        }

        // dateSelection is always taken from the solar date, even for a lunar pick, so reopening
        // the dialog starts on the same day; the string must split on '-' into three integers, so
        // a solar date of year-3-5 gives month 3 and day 5.
        String date = selection.getSolarDate();
        String[] dates = date.split("-");
        dateSelection.setYear(Integer.parseInt(dates[0]));
        dateSelection.setMonth(Integer.parseInt(dates[1]));
        dateSelection.setDay(Integer.parseInt(dates[2]));
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.view_settings_sort_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // bindViews comes first because every later step reads the view fields; the text watchers
        // are added last.
        bindViews();
        setClickListeners();
        initDefaultDate();
        initTypeOptions();
        titleEditText.addTextChangedListener(changeWatcher);
        remarkEditText.addTextChangedListener(changeWatcher);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected int getMaxHeight() {
        // Full window height minus the status bar: a 2000 px window with a 60 px status bar allows
        // 1940 px.
        return (int) (ScreenUtil.getWindowHeight(getContext()) * 1.0f - getStatusBarHeight());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.createCountDownCloseLayout:
                KeyboardUtils.hideKeyboard(this);
                // A dirty form asks first: only the confirm button dismisses, and the null cancel
                // listener just closes the confirm dialog.
                if (isDirty) {
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .asConfirm("选项尚未保存", "确定退出?", "取消", "确定", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dismiss();
                                }
                            }, null, false)
                            .show();
                } else {
                    dismiss();
                }
                break;
            case R.id.createCountDownTypeLayout:
                // Opens on the current dateSelection in the current calendar mode; cancelling
                // changes nothing, and a pick goes through applyDateSelection.
                new CalendarDialog.CalendarDialogBuilder(getContext()).create(new CalendarDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(CalendarSelection selection) {
                        applyDateSelection(selection);
                    }
                }, new CalendarDialog.CancelListener() {
                    @Override
                    public void cancel() {

                    }
                }, dateSelection, calendarType == 0 ? 0 : 1).show();

                break;
            case R.id.createCountDownSaveLayout:
                // An empty title blocks saving and shows a toast; nothing is written.
                if (StringUtils.isEmpty(titleEditText.getText().toString())) {
                    ToastUtils.show(false, "标题不能为空");
                } else {
                    AbstractDao countDownDao = DaoManager.getInstance().getDaoSession(getContext()).getCountDownDao();
                    CountDown countDown = new CountDown();
                    countDown.setCountDownTitle(titleEditText.getText().toString());
                    long targetTime = 0L;
                    // With no date picked, today is used, built through
                    // GregorianLunarCalendarView.CalendarData so that one Calendar carries both
                    // the solar fields and the lunar ones.
                    if (selectedDate == null) {
                        Calendar todayCalendar = new GregorianLunarCalendarView.CalendarData(
                                Calendar.getInstance().get(Calendar.YEAR),
                                Calendar.getInstance().get(Calendar.MONTH) + 1,
                                Calendar.getInstance().get(Calendar.DAY_OF_MONTH), true).getCalendar();
                        // Same unpadded year-month-day form as the default label, with the 0-based
                        // month raised by one.
                        String solarTag = todayCalendar.get(Calendar.YEAR) + "-" + (todayCalendar.get(Calendar.MONTH) + 1) + "-" + todayCalendar.get(Calendar.DAY_OF_MONTH);
                        // 801、802、803 为农历的年、月、日字段
                        String lunarTag = todayCalendar.get(ChineseCalendar.CHINESE_YEAR) + "-" + todayCalendar.get(ChineseCalendar.CHINESE_MONTH) + "-" + todayCalendar.get(ChineseCalendar.CHINESE_DATE);
                        // Storage mapping used here: calendar type in selectCalendarType, solar date
                        // in tagDefaultDateString, lunar date in tagChineseDateString.
                        countDown.setSelectCalendarType(typeTextView.getText().toString().equals("公历") ? 0 : 1);
                        countDown.setTagDefaultDateString(solarTag);
                        countDown.setTagChineseDateString(lunarTag);
                        targetTime = DateUtils.toMillis(solarTag);
                    } else {
                        // A picked date is copied as the dialog returned it: type, solar string
                        // and lunar string alike.
                        countDown.setSelectCalendarType(selectedDate.getCalendarType());
                        countDown.setTagDefaultDateString(selectedDate.getSolarDate());
                        countDown.setTagChineseDateString(selectedDate.getLunarDate());
                        targetTime = DateUtils.toMillis(selectedDate.getSolarDate());
                    }
                    // The date timestamp goes into tagDateLong.
                    countDown.setTagDateLong(targetTime);
                    // The category is stored 1-based in countDownTypeId: list index 0 is saved as 1.
                    countDown.setCountDownTypeId(categoryIndex + 1L);
                    // orderIndex receives the next order index read from the countdown table
                    // through the DAO.
                    countDown.setOrderIndex(OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_COUNT_DOWN.getMyTable(), countDownDao).longValue());
                    // The remark text is stored in introduction.
                    countDown.setIntroduction(remarkEditText.getText().toString());
                    // One timestamp serves as both creation and update time, so a new record
                    // starts with the two equal.
                    long updateTime = new Date().getTime();
                    countDown.setUpdateTime(updateTime);
                    countDown.setCreateTime(updateTime);
                    // Inserted before the event is posted, so a subscriber that reloads on the
                    // event can already read the new row.
                    countDownDao.insert(countDown);
                    dismiss();
                    CountDownEvent event = new CountDownEvent();
                    event.setMessage(UPDATE_EVENT_NAME);
                    EventBus.getDefault().post(event);
                }
                break;
            case R.id.createCountDownCategoryLayout:
                // The list opens with the current category highlighted; a pick updates the index,
                // the label and isDirty.
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择一项", typeNames, null,
                                categoryIndex, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String name) {
                                        categoryIndex = position;
                                        categoryTextView.setText(name);
                                        isDirty = true;
                                    }
                                })
                        .show();
                break;
        }
    }

    /**
     * Back-key handler installed on the popup itself and on each of its text fields.
     */
    class BackKeyListener implements View.OnKeyListener {
        private int mode;

        public BackKeyListener(int mode) {
            this.mode = mode;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {


            // Only back-key down is handled: with the keyboard hidden it does what the close
            // button does, and the press is consumed either way; key-up and all other keys return
            // false and pass on.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!isSoftInputShown()) {
                    if (isDirty) {
                        // dismissOnBackPressed(false) keeps a back press on the confirm dialog
                        // from closing it.
                        new XPopup.Builder(getContext())
                                .isDestroyOnDismiss(true)
                                .dismissOnBackPressed(false)
                                .asConfirm("选项尚未保存", "确定退出?", "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        dismiss();
                                    }
                                }, null, false)
                                .show();
                    } else {
                        dismiss();
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces XPopup's default back handling: the popup is made focusable so it receives key
     * events, and each EditText gets the same listener because the focused view receives the keys.
     */
    @Override
    public void focusAndProcessBackPress() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.setOnKeyListener(new BackKeyListener(1));

        // Without auto-focus, the keyboard is requested for the popup view; with it, the first
        // EditText is focused and given the keyboard in the loop below.
        if (!popupInfo.autoFocusEditText) {
            showSoftInput(this);
        }
        ArrayList<EditText> etList = new ArrayList<EditText>();
        //获取当前页面所有EditText
        ScreenUtil.findAllEditText(etList, (ViewGroup) this.getPopupContentView());
        for (int i = 0; i < etList.size(); i++) {
            EditText editText = etList.get(i);
            editText.setOnKeyListener(new BackKeyListener(2));
            if (i == 0 && popupInfo.autoFocusEditText) {

                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                showSoftInput(editText);
            }

        }
    }


}

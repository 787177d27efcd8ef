/*
 * A bottom popup that edits one stored countdown row. On creation it binds the views, loads the
 * row by countDownId, fills title, remark, date and type, and only then attaches the text
 * watchers. The changed flag, set by typing, the date dialog and the type list, decides whether
 * cancel or back asks for confirmation first. Saving builds a new entity under the same key,
 * updates the row through the DAO, dismisses, and posts a CountDownEvent carrying updateEventTag.
 * Date state is held twice: dateModel seeds the calendar dialog, and selectedDate, once set,
 * replaces the stored dates on save.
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

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.lordafen.counter.R;
import cn.lordafen.counter.constant.CountDownTypeEnum;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountDown;

import com.lxj.xpopup.core.BottomPopupView;

import calendar.CalendarDate;
import calendar.CalendarDialog;
import calendar.CalendarSelection;
import dao.DaoManager;
import event.CountDownEvent;
import org.greenrobot.eventbus.EventBus;
import base.BaseFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import option.CountDownTypeOption;
import text.StringUtils;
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

public class UpdateCountDownBottomPopup extends BottomPopupView implements View.OnClickListener {
    private BaseFragment fragment;
    /**
     * 相关页面和弹框都用此标志事件来体现已编辑
     */
    private static String updateEventTag = "countDownAndCountDownDetailUpdate";
    /**
     * Primary key of the row being edited; loadCountDown reads the row by it and save writes back
     * to the same row with update.
     */
    private Long countDownId;
    private LinearLayout cancelLayout;
    private LinearLayout saveLayout;
    private EditText titleEdit;
    private LinearLayout dateLayout;
    private TextView calendarTypeText;
    private TextView dateText;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private EditText remarkEdit;
    /**
     * Year, month and day handed to the calendar dialog as its starting date; showDate replaces
     * it, and applyCountDownDate and applyDateSelection both fill it from a solar date string.
     */
    CalendarDate dateModel = new CalendarDate();
    /**
     * Stays null until the user picks a date in the calendar dialog; save checks for null to
     * choose between recomputing the stored date and using the picked one.
     */
    CalendarSelection selectedDate;
    private CountDown countDown;
    /**
     * Set by typing, a date pick or a type pick, and never reset here; cancel and back read it to
     * decide whether to show the unsaved-changes confirm.
     */
    private Boolean changed = false;

    /** Typing in the title or the remark marks the popup as changed. */
    private final TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changed = true;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 0 for solar, 1 for lunar; kept in step with calendarTypeText and passed to the calendar
     * dialog as its mode.
     */
    private int calendarType = 0;
    /**
     * Zero-based position of the chosen type in typeNames; save stores typeIndex + 1 as
     * countDownTypeId.
     */
    private int typeIndex = 0;
    private List<CountDownTypeOption> typeItems = new ArrayList<>();
    /**
     * Names in the same order as typeItems; the type list popup shows them with typeIndex
     * preselected.
     */
    private String[] typeNames;


    public UpdateCountDownBottomPopup(@NonNull Context context, BaseFragment fragment, Long countDownId) {
        super(context);
        this.fragment = fragment;
        this.countDownId = countDownId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.count_down_step3;
    }

    private void bindViews() {
        cancelLayout = findViewById(R.id.ll_cancel);
        saveLayout = findViewById(R.id.ll_save);
        titleEdit = this.findViewById(R.id.et_title);
        dateLayout = findViewById(R.id.ll_date);
        calendarTypeText = findViewById(R.id.tv_calendar_type);
        dateText = findViewById(R.id.tv_date);
        typeLayout = findViewById(R.id.rl_type);
        typeText = findViewById(R.id.tv_type);
        remarkEdit = findViewById(R.id.et_remark);
    }


    private void registerClickListeners() {
        cancelLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
    }


    private void loadCountDown() {
        // countDownId must name an existing row: load returns null otherwise, and the getters
        // below would then throw.
        countDown = DaoManager.getInstance().getDaoSession(getContext()).getCountDownDao().load(countDownId);
        titleEdit.setText(countDown.getCountDownTitle());
        titleEdit.requestFocus();
        remarkEdit.setText(countDown.getIntroduction());
        showDate(countDown);
        // initTypeSelection appends to typeItems, so this method runs once, from onCreate.
        initTypeSelection(countDown);

    }


    /**
     * Calendar type 0 shows the solar date kept in tagDefaultDateString. Any other value shows the
     * lunar date kept in tagChineseDateString.
     */
    private void showDate(CountDown countDown) {
        // A fresh model, so nothing from an earlier call survives; applyCountDownDate fills it
        // afterwards.
        dateModel = new CalendarDate();
        if (countDown.getSelectCalendarType() == 0) {
            dateText.setText(countDown.getTagDefaultDateString());
        } else {
            dateText.setText(countDown.getTagChineseDateString());
        }
        applyCountDownDate(countDown);
    }

    /**
     * Compares the bottom of the visible window frame with the decor view height. With a height of
     * 1800 the threshold is 1200, so a visible bottom of 1000 returns true, meaning the keyboard
     * is up, while 1800 returns false.
     */
    private boolean isKeyboardShown() {
        // 获取屏幕的高度
        int screenHeight = getHostWindow().getDecorView().getHeight();

        // 计算窗口可显示部分的高度
        Rect rect = new Rect();
        getHostWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Only rect.bottom is used, so a top inset such as the status bar does not shrink the
        // visible height.
        int visibleHeight = rect.bottom;

        // 如果可见区域大于总高度的2/3，说明键盘没有显示
        return screenHeight * 2 / 3 > visibleHeight;
    }


    private int getStatusBarHeight() {
        Resources resources = getContext().getResources();
        // Looks up the platform dimension named status_bar_height in the android package;
        // getIdentifier returns 0 when no such resource exists, and getDimensionPixelSize then
        // throws.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * tagDefaultDateString must be "year-month-day" with three integer parts; anything else throws while
     * parsing.
     */
    private void applyCountDownDate(CountDown countDown) {
        if (countDown.getSelectCalendarType() == 0) {
            calendarTypeText.setText("公历");
            calendarType = 0;
        } else {
            calendarTypeText.setText("农历");
            calendarType = 1;
        }
        // The solar string is parsed for both calendar types, so dateModel always holds a solar
        // date.
        String date = countDown.getTagDefaultDateString();
        String[] split = date.split("-");
        dateModel.setYear(Integer.parseInt(split[0]));
        dateModel.setMonth(Integer.parseInt(split[1]));
        dateModel.setDay(Integer.parseInt(split[2]));
    }


    /**
     * Type names follow enum declaration order, and countDownTypeId holds the 1-based position, so
     * countDownTypeId 3 selects index 2. With no match, typeIndex stays 0 and the label is left unset.
     * Entries are appended, so this runs once per popup.
     */
    private void initTypeSelection(CountDown countDown) {
        CountDownTypeEnum[] countDownTypeArray = CountDownTypeEnum.values();

        for (CountDownTypeEnum item : countDownTypeArray) {
            CountDownTypeOption typeOption = new CountDownTypeOption();
            typeOption.setTypeId(item.getTypeId());
            typeOption.setTypeName(item.getTypeName());
            typeItems.add(typeOption);
        }

        typeNames = new String[typeItems.size()];
        for (int i = 0; i < typeItems.size(); i++) {
            String typeName = typeItems.get(i).getTypeName();
            typeNames[i] = typeName;
        }

        for (int i = 0; i < typeNames.length; i++) {
            // countDownTypeId is unboxed for the subtraction, so a null id throws here.
            Long countDownTypeId = countDown.getCountDownTypeId();
            if (countDownTypeId - 1 == i) {
                typeText.setText(typeNames[i]);
                typeIndex = i;
            }
        }


    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Views are bound and listeners set before loading, because loading writes into the views.
     * The text watchers come after it, so only the user's typing counts as a change.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();
        registerClickListeners();
        loadCountDown();
        titleEdit.addTextChangedListener(changeWatcher);
        remarkEdit.addTextChangedListener(changeWatcher);
    }

    @Override
    protected void onShow() {
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the four cases are the views registered in
        // registerClickListeners.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_save:
                // An empty title shows a toast and leaves the popup open; nothing is written.
                if (StringUtils.isEmpty(titleEdit.getText().toString())) {
                    ToastUtils.show(false, "标题不能为空");
                    break;
                }
                AbstractDao<CountDown, Long> countDownDao = DaoManager.getInstance().getDaoSession(getContext()).getCountDownDao();
                // The entity is built from scratch and given the loaded row's key further down, so
                // update writes these values into that row.
                CountDown newCountDown = new CountDown();
                newCountDown.setCountDownTitle(titleEdit.getText().toString());
                //用户未动过日历卡件
                if (selectedDate == null) {
                    // The stored solar string is parsed again, and the lunar date is recomputed
                    // from it instead of being read from tagChineseDateString.
                    String[] split = countDown.getTagDefaultDateString().split("-");
                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    int day = Integer.parseInt(split[2]);
                    //由公历日期计算对应的农历日期
                    GregorianLunarCalendarView.CalendarData lunarQueryParam = new GregorianLunarCalendarView.CalendarData(year, month, day, true);
                    Calendar calendar = lunarQueryParam.getCalendar();
                    // Calendar.MONTH counts from 0, hence the + 1: a MONTH of 0 is written as
                    // month 1. The parts are joined without zero padding.
                    String solarDate =
                            calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                    // 801-803: 农历年、月、日
                    String lunarDate = calendar.get(ChineseCalendar.CHINESE_YEAR) + "-" + calendar.get(ChineseCalendar.CHINESE_MONTH) + "-" + calendar.get(ChineseCalendar.CHINESE_DATE);
                    // The type comes from the label text, which applyCountDownDate set from the
                    // stored type, so an untouched date keeps its calendar type.
                    newCountDown.setSelectCalendarType(calendarTypeText.getText().toString().equals("公历") ? 0 : 1);
                    newCountDown.setTagDefaultDateString(solarDate);
                    newCountDown.setTagChineseDateString(lunarDate);
                    newCountDown.setTagDateLong(DateUtils.toMillis(solarDate));
                } else {
                    // A picked date supplies its type and both strings directly; tagDateLong is
                    // still derived from the solar string.
                    newCountDown.setSelectCalendarType(selectedDate.getCalendarType());
                    newCountDown.setTagDefaultDateString(selectedDate.getSolarDate());
                    newCountDown.setTagChineseDateString(selectedDate.getLunarDate());
                    newCountDown.setTagDateLong(DateUtils.toMillis(selectedDate.getSolarDate()));
                }
                // Reverses the 1-based mapping in initTypeSelection: index 2 is saved as type id
                // 3.
                newCountDown.setCountDownTypeId(Long.valueOf(typeIndex + 1));
                // A new order index is taken from the table on every save instead of keeping the
                // old orderIndex.
                newCountDown.setOrderIndex(OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_COUNT_DOWN.getMyTable(), countDownDao).longValue());
                newCountDown.setIntroduction(remarkEdit.getText().toString());
                // updateTime receives the current time in milliseconds.
                newCountDown.setUpdateTime(new Date().getTime());
                newCountDown.setCountDownId(countDownId);
                countDownDao.update(newCountDown);
                dismiss();
                // The event is posted only after update has run and the popup is dismissed, so
                // subscribers read the table with the new values in it.
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(updateEventTag);
                EventBus.getDefault().post(countDownEvent);
                break;
            case R.id.ll_cancel:
                KeyboardUtils.hideKeyboard(this);
                // With no edits the popup closes at once; otherwise a confirm asks first, and only
                // its confirm button dismisses, while its cancel button, with a null listener,
                // leaves the popup open.
                if (changed) {
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .asConfirm("选项尚未保存", "确定退出?", "取消"
                                    , "确定", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            dismiss();
                                        }
                                    }, null, false).show();
                } else {
                    dismiss();
                }
                break;
            case R.id.ll_date:
                // Opens the calendar dialog at dateModel in the current mode; a pick goes through
                // applyDateSelection, and cancelling changes nothing.
                new CalendarDialog.CalendarDialogBuilder(getContext()).create(new CalendarDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(CalendarSelection selection) {
                        applyDateSelection(selection);
                    }

                }, new CalendarDialog.CancelListener() {
                    @Override
                    public void cancel() {

                    }
                }, dateModel, calendarType == 0 ? 0 : 1).show();
                break;
            case R.id.rl_type:
                // Shows typeNames as a centred list with typeIndex preselected; a pick updates the
                // index and label and marks the popup changed.
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择一项", typeNames, null, typeIndex, new OnSelectListener() {
                            @Override
                            public void onSelect(int which, String text) {
                                typeIndex = which;
                                typeText.setText(text);
                                changed = true;
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected int getMaxHeight() {

        // Full screen height minus the status bar, for example 2400 - 80 = 2320 pixels; the * 1.0F
        // makes the arithmetic float before the cast back to int.
        return (int) (ScreenUtil.getScreenHeight(getContext()) * 1.0F - getStatusBarHeight());
    }

    /**
     * Stores the pick for save and shows the solar or lunar string according to its type. In both
     * cases it refills dateModel from the solar string, so the next dialog opens at the picked
     * day.
     */
    private void applyDateSelection(CalendarSelection selection) {
        selectedDate = selection;
        changed = true;
        if (selection.getCalendarType() == 0) {
            calendarTypeText.setText("公历");
            dateText.setText(selection.getSolarDate());
            calendarType = 0;
        } else {
            calendarTypeText.setText("农历");
            dateText.setText(selection.getLunarDate());
            calendarType = 1;

        }
        String date = selection.getSolarDate();
        String[] split = date.split("-");
        dateModel.setYear(Integer.parseInt(split[0]));
        dateModel.setMonth(Integer.parseInt(split[1]));
        dateModel.setDay(Integer.parseInt(split[2]));
    }

    class BackKeyListener implements View.OnKeyListener {
        private int mode;

        public BackKeyListener(int mode) {
            // mode: 1:window,  2:editText
            this.mode = mode;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of back is handled; key-up and other keys return false and pass
            // on. The return true below consumes back whether or not the popup closes.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // 键盘弹起时只消费返回键
                if (!isKeyboardShown()) {
                    if (changed) {
                        // Same choice as the cancel button; dismissOnBackPressed(false) keeps this
                        // confirm from closing on back.
                        new XPopup.Builder(getContext())
                                .isDestroyOnDismiss(true)
                                .dismissOnBackPressed(false)
                                .asConfirm("选项尚未保存", "确定退出?", "取消"
                                        , "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                dismiss();
                                            }
                                        }, null, false).show();
                    } else {
                        dismiss();
                    }

                }
                return true;
            }
            return false;
        }
    }

    @Override
    public void focusAndProcessBackPress() {
        // The popup root is made focusable and focused so that it receives key events for
        // BackKeyListener.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        setOnKeyListener(new BackKeyListener(1));
        if (!popupInfo.autoFocusEditText) {
            showSoftInput(this);
        }

        ArrayList<EditText> editTexts = new ArrayList<EditText>();
        // Collects every EditText under the popup content, including the title and remark fields,
        // so back pressed while typing in them goes through BackKeyListener too.
        ScreenUtil.findAllEditText(editTexts, (ViewGroup) getPopupContentView());

        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            editText.setOnKeyListener(new BackKeyListener(2));
            // Only the first text field takes focus, and only when autoFocusEditText is set. Otherwise the
            // popup itself was passed to showSoftInput above.
            if (i == 0 && popupInfo.autoFocusEditText) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                showSoftInput(editText);
            }
        }
    }
}

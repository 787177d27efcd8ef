package cn.carbs.android.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.lordafen.counter.R;

import java.util.Calendar;

/**
 * Stand-in for GregorianLunarCalendar's GregorianLunarCalendarView (cn.carbs.android), which no
 * Maven registry serves: three NumberPickers (ids number_picker_year, number_picker_month,
 * number_picker_day) that pick a date either in the Gregorian calendar or in the lunar one
 * (leap months included); switching the mode keeps the same day.
 */
public class GregorianLunarCalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private boolean gregorian = true;
    /** The months the month picker shows: 1..12, negative for a lunar leap month. */
    private int[] months = new int[0];

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(R.id.number_picker_year);
        monthPicker = addPicker(R.id.number_picker_month);
        dayPicker = addPicker(R.id.number_picker_day);
        NumberPicker.OnValueChangeListener refresh = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                CalendarData data = getCalendarData();
                show(data.pickedYear, data.pickedMonth, data.pickedDay);
            }
        };
        yearPicker.setOnValueChangedListener(refresh);
        monthPicker.setOnValueChangedListener(refresh);
        Calendar today = Calendar.getInstance();
        init(new ChineseCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
    }

    private NumberPicker addPicker(int id) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setId(id);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows the date of calendar in the Gregorian mode. */
    public void init(Calendar calendar) {
        init(calendar, true);
    }

    /** Shows the date of calendar, in the Gregorian mode or in the lunar one. */
    public void init(Calendar calendar, boolean isGregorian) {
        ChineseCalendar date = new ChineseCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        gregorian = isGregorian;
        if (isGregorian) {
            show(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        } else {
            show(date.get(ChineseCalendar.CHINESE_YEAR), date.get(ChineseCalendar.CHINESE_MONTH),
                    date.get(ChineseCalendar.CHINESE_DATE));
        }
    }

    public void toGregorianMode() {
        if (!gregorian) {
            init(getCalendarData().getCalendar(), true);
        }
    }

    public void toLunarMode() {
        if (gregorian) {
            init(getCalendarData().getCalendar(), false);
        }
    }

    /** The picked date, in the current mode. */
    public CalendarData getCalendarData() {
        int year = yearPicker.getValue();
        int month = months[monthPicker.getValue()];
        int day = Math.min(dayPicker.getValue(), daysOf(year, month));
        return new CalendarData(year, month, day, gregorian);
    }

    /** Fills the pickers for year/month/day of the current mode (out-of-range values are clamped). */
    private void show(int year, int month, int day) {
        year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
        months = gregorian ? new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12} : ChineseCalendar.monthsOfYear(year);
        int monthIndex = indexOf(months, month);
        if (monthIndex < 0) {
            // A leap month that this year lacks: its plain month.
            monthIndex = Math.max(0, indexOf(months, Math.abs(month)));
        }
        int days = daysOf(year, months[monthIndex]);
        String[] yearNames = new String[MAX_YEAR - MIN_YEAR + 1];
        for (int i = 0; i < yearNames.length; i++) {
            yearNames[i] = (MIN_YEAR + i) + "年";
        }
        String[] monthNames = new String[months.length];
        for (int i = 0; i < months.length; i++) {
            monthNames[i] = gregorian ? months[i] + "月"
                    : (months[i] < 0 ? "闰" : "") + LUNAR_MONTHS[Math.abs(months[i]) - 1];
        }
        String[] dayNames = new String[days];
        for (int i = 0; i < days; i++) {
            dayNames[i] = gregorian ? (i + 1) + "日" : lunarDayName(i + 1);
        }
        setRange(yearPicker, MIN_YEAR, yearNames, year);
        setRange(monthPicker, 0, monthNames, monthIndex);
        setRange(dayPicker, 1, dayNames, Math.max(1, Math.min(day, days)));
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    private static void setRange(NumberPicker picker, int min, String[] names, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(min + names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
    }

    private int daysOf(int year, int month) {
        if (!gregorian) {
            return ChineseCalendar.daysOfMonth(year, month);
        }
        return new ChineseCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String lunarDayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[day / 10] + LUNAR_DIGITS[day % 10];
    }

    /** A picked date: pickedMonth is 1-based (lunar: negative for a leap month). */
    public static class CalendarData {
        private final int pickedYear;
        private final int pickedMonth;
        private final int pickedDay;
        private final boolean isGregorian;

        public CalendarData(int pickedYear, int pickedMonth, int pickedDay, boolean isGregorian) {
            this.pickedYear = pickedYear;
            this.pickedMonth = pickedMonth;
            this.pickedDay = pickedDay;
            this.isGregorian = isGregorian;
        }

        /** The date as a ChineseCalendar (its Gregorian fields and its lunar ones). */
        public Calendar getCalendar() {
            return isGregorian ? new ChineseCalendar(pickedYear, pickedMonth - 1, pickedDay)
                    : new ChineseCalendar(true, pickedYear, pickedMonth, pickedDay);
        }
    }
}

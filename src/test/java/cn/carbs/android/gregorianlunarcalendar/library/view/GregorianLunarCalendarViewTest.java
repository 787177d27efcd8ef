package cn.carbs.android.gregorianlunarcalendar.library.view;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.lordafen.counter.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Countdowns store the solar and the lunar date of the day picked in either mode. */
@RunWith(RobolectricTestRunner.class)
public class GregorianLunarCalendarViewTest {

    @Test
    public void switchingModesKeepsTheDayAndShowsItsLunarDate() {
        GregorianLunarCalendarView view = new GregorianLunarCalendarView(RuntimeEnvironment.getApplication());
        view.init(new ChineseCalendar(2020, 4, 23)); // 2020-05-23, first day of the leap 4th month
        view.toLunarMode();
        NumberPicker month = view.findViewById(R.id.number_picker_month);
        assertEquals("闰四月", month.getDisplayedValues()[month.getValue()]);
        Calendar picked = view.getCalendarData().getCalendar();
        assertEquals("2020/-4/1", picked.get(ChineseCalendar.CHINESE_YEAR) + "/"
                + picked.get(ChineseCalendar.CHINESE_MONTH) + "/" + picked.get(ChineseCalendar.CHINESE_DATE));

        view.toGregorianMode();
        picked = view.getCalendarData().getCalendar();
        assertEquals("2020/5/23", picked.get(Calendar.YEAR) + "/" + (picked.get(Calendar.MONTH) + 1) + "/"
                + picked.get(Calendar.DAY_OF_MONTH));
        // A solar date just before the lunar new year belongs to the previous lunar year.
        Calendar eve = new GregorianLunarCalendarView.CalendarData(2020, 1, 24, true).getCalendar();
        assertEquals("2019/12/30", eve.get(ChineseCalendar.CHINESE_YEAR) + "/"
                + eve.get(ChineseCalendar.CHINESE_MONTH) + "/" + eve.get(ChineseCalendar.CHINESE_DATE));
    }
}

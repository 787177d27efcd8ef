package calendar;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lordafen.counter.R;
import cn.lordafen.counter.AppHost;

/** The solar/lunar picker as the new-countdown popup opens it: both calendars name the same day. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {
    private final AppHost host = new AppHost(R.id.tab_time);

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    private Dialog openPicker() {
        host.click(R.id.createCountDownTypeLayout);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a solar day, switches the picker to the lunar calendar and confirms: the date the popup shows. */
    private String toLunar(int year, int month, int day) {
        Dialog picker = openPicker();
        picker.findViewById(R.id.indicator_gregorian).performClick();
        ((NumberPicker) picker.findViewById(R.id.number_picker_year)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.number_picker_month)).setValue(month - 1);
        ((NumberPicker) picker.findViewById(R.id.number_picker_day)).setValue(day);
        picker.findViewById(R.id.indicator_lunar).performClick();
        picker.findViewById(R.id.confirm).performClick();
        host.idle();
        return host.text(R.id.createCountDownDateTextView);
    }

    @Test
    public void solarDaysGiveTheirLunarDatesAndBack() {
        host.click(R.id.llToCountDown);
        host.click(R.id.fab_button);
        assertEquals("2020--4-1", toLunar(2020, 5, 23)); // a leap month is negative, as the library gives it
        assertEquals("2027-1-1", toLunar(2027, 2, 6)); // a new moon close to midnight China time
        assertEquals("2019-12-30", toLunar(2020, 1, 24)); // lunar new year's eve, in the previous lunar year

        Dialog picker = openPicker(); // reopens on 2020-1-24, in January
        picker.findViewById(R.id.indicator_gregorian).performClick();
        picker.findViewById(R.id.confirm).performClick();
        host.idle();
        assertEquals("公历", host.text(R.id.createCountDownTypeTextView));
        assertEquals("2020-1-24", host.text(R.id.createCountDownDateTextView));
    }
}

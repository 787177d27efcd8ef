package calendar;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.R;

/** The solar/lunar picker: it opens on the given day and keeps that day when the calendar is switched. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private CalendarSelection picked;

    private CalendarDialog open(int year, int month, int day, int mode) {
        CalendarDate date = new CalendarDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        CalendarDialog dialog = new CalendarDialog.CalendarDialogBuilder(activity)
                .create(selection -> picked = selection, () -> { }, date, mode);
        dialog.show();
        return dialog;
    }

    private void confirm(CalendarDialog dialog) {
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void opensOnTheGivenDayAndGivesItInBothCalendars() {
        confirm(open(2024, 1, 15, 0));
        assertEquals("2024-1-15", picked.getSolarDate());
        assertEquals("2023-12-5", picked.getLunarDate());
        assertEquals(0, picked.getCalendarType());

        confirm(open(2024, 2, 10, 1));
        assertEquals("2024-2-10", picked.getSolarDate());
        assertEquals("2024-1-1", picked.getLunarDate());
        assertEquals(1, picked.getCalendarType());
    }

    @Test
    public void switchingBetweenSolarAndLunarKeepsTheDay() {
        CalendarDialog dialog = open(2023, 12, 31, 0);
        dialog.findViewById(R.id.indicator_lunar).performClick();
        dialog.findViewById(R.id.indicator_gregorian).performClick();
        dialog.findViewById(R.id.indicator_lunar).performClick();
        confirm(dialog);
        assertEquals("2023-12-31", picked.getSolarDate());
        assertEquals("2023-11-19", picked.getLunarDate());
        assertEquals(1, picked.getCalendarType());
    }
}

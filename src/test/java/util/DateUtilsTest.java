package util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void countDownDatesAreUnpaddedSignInDatesPadded() {
        long time = new GregorianCalendar(2020, Calendar.MARCH, 5, 14, 7).getTimeInMillis();
        // compared with the countdowns' stored "y-M-d" and parsed back by toMillis
        assertEquals("2020-3-5", DateUtils.formatDate(time));
        assertEquals(new GregorianCalendar(2020, Calendar.MARCH, 5).getTimeInMillis(), DateUtils.toMillis("2020-3-5"));
        // compared with the sign-in records' "yyyy-MM-dd"
        assertEquals("2020-03-05", DateUtils.DATE_FORMAT.format(time));
        assertEquals("2020-03-05 14:07", DateUtils.formatDateTime(time));
    }
}

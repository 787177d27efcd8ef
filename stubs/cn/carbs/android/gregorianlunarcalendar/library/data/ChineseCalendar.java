package cn.carbs.android.gregorianlunarcalendar.library.data;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * Stand-in for GregorianLunarCalendar's ChineseCalendar (cn.carbs.android): a GregorianCalendar
 * that also answers the lunar (Chinese calendar) year, month and day of its date through the
 * fields {@link #CHINESE_YEAR}, {@link #CHINESE_MONTH} and {@link #CHINESE_DATE}. The lunar
 * arithmetic is the cn.6tail lunar package's (com.nlf.calendar).
 */
public class ChineseCalendar extends GregorianCalendar {
    /** Lunar year, numbered like the Gregorian year in which it starts (e.g. 2020 from 2020-01-25). */
    public static final int CHINESE_YEAR = 801;
    /** Lunar month 1..12; a leap month is negative (-4 is the leap month after the 4th). */
    public static final int CHINESE_MONTH = 802;
    /** Day of the lunar month, 1..30. */
    public static final int CHINESE_DATE = 803;

    /** A Gregorian date; month is 0-based as in Calendar. */
    public ChineseCalendar(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    /**
     * A date given in the lunar calendar when isChinese is true (month 1..12, negative for a leap
     * month), otherwise a Gregorian date with a 0-based month.
     */
    public ChineseCalendar(boolean isChinese, int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
        if (isChinese) {
            Solar solar = Lunar.fromYmd(year, month, dayOfMonth).getSolar();
            set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        }
    }

    @Override
    public int get(int field) {
        switch (field) {
            case CHINESE_YEAR:
                return lunar().getYear();
            case CHINESE_MONTH:
                return lunar().getMonth();
            case CHINESE_DATE:
                return lunar().getDay();
            default:
                return super.get(field);
        }
    }

    /** The months of a lunar year in order, a leap month as its negative number after its month. */
    public static int[] monthsOfYear(int chineseYear) {
        List<LunarMonth> months = LunarYear.fromYear(chineseYear).getMonthsInYear();
        int[] numbers = new int[months.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = months.get(i).getMonth();
        }
        return numbers;
    }

    /** Days (29 or 30) of a lunar month; month negative for a leap month. */
    public static int daysOfMonth(int chineseYear, int month) {
        return LunarMonth.fromYm(chineseYear, month).getDayCount();
    }

    private Lunar lunar() {
        return Solar.fromYmd(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH)).getLunar();
    }
}

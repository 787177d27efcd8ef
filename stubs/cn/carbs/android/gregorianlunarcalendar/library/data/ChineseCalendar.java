package cn.carbs.android.gregorianlunarcalendar.library.data;

import java.util.GregorianCalendar;

/**
 * Stand-in for GregorianLunarCalendar's ChineseCalendar (cn.carbs.android): a GregorianCalendar
 * that also answers the lunar (Chinese calendar) year, month and day of its date through the
 * fields {@link #CHINESE_YEAR}, {@link #CHINESE_MONTH} and {@link #CHINESE_DATE}. The lunar
 * arithmetic is Android's android.icu.util.ChineseCalendar.
 */
public class ChineseCalendar extends GregorianCalendar {
    /** Lunar year, numbered like the Gregorian year in which it starts (e.g. 2020 from 2020-01-25). */
    public static final int CHINESE_YEAR = 801;
    /** Lunar month 1..12; a leap month is negative (-4 is the leap month after the 4th). */
    public static final int CHINESE_MONTH = 802;
    /** Day of the lunar month, 1..30. */
    public static final int CHINESE_DATE = 803;

    /** ICU's extended year of the lunar year that starts in Gregorian year 0. */
    static final int EXTENDED_YEAR_OFFSET = 2637;

    /** A Gregorian date; month is 0-based as in Calendar. */
    public ChineseCalendar(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    /**
     * A date given in the lunar calendar when isChinese is true (month 1..12, negative for a leap
     * month), otherwise a Gregorian date with a 0-based month.
     */
    public ChineseCalendar(boolean isChinese, int year, int month, int dayOfMonth) {
        super(year, isChinese ? 0 : month, isChinese ? 1 : dayOfMonth);
        if (isChinese) {
            android.icu.util.ChineseCalendar lunar = newLunar();
            lunar.clear();
            lunar.set(android.icu.util.ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
            lunar.set(android.icu.util.ChineseCalendar.MONTH, Math.abs(month) - 1);
            lunar.set(android.icu.util.ChineseCalendar.IS_LEAP_MONTH, month < 0 ? 1 : 0);
            lunar.set(android.icu.util.ChineseCalendar.DAY_OF_MONTH, dayOfMonth);
            setTimeInMillis(lunar.getTimeInMillis());
        }
    }

    @Override
    public int get(int field) {
        switch (field) {
            case CHINESE_YEAR:
                return lunar().get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
            case CHINESE_MONTH: {
                android.icu.util.ChineseCalendar lunar = lunar();
                int month = lunar.get(android.icu.util.ChineseCalendar.MONTH) + 1;
                return lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1 ? -month : month;
            }
            case CHINESE_DATE:
                return lunar().get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            default:
                return super.get(field);
        }
    }

    /** The months of a lunar year in order, a leap month as its negative number after its month. */
    public static int[] monthsOfYear(int chineseYear) {
        int[] months = new int[13];
        int count = 0;
        for (int month = 1; month <= 12; month++) {
            months[count++] = month;
            ChineseCalendar leap = new ChineseCalendar(true, chineseYear, -month, 1);
            if (leap.get(CHINESE_MONTH) == -month && leap.get(CHINESE_YEAR) == chineseYear) {
                months[count++] = -month;
            }
        }
        return java.util.Arrays.copyOf(months, count);
    }

    /** Days (29 or 30) of a lunar month; month negative for a leap month. */
    public static int daysOfMonth(int chineseYear, int month) {
        ChineseCalendar first = new ChineseCalendar(true, chineseYear, month, 1);
        return first.lunar().getActualMaximum(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
    }

    private android.icu.util.ChineseCalendar lunar() {
        android.icu.util.ChineseCalendar lunar = newLunar();
        lunar.setTimeInMillis(getTimeInMillis());
        return lunar;
    }

    private android.icu.util.ChineseCalendar newLunar() {
        return new android.icu.util.ChineseCalendar(android.icu.util.TimeZone.getTimeZone(getTimeZone().getID()));
    }
}

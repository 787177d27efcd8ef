package util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts. formatDate gives the unpadded "y-M-d" form the countdowns store (e.g. "2020-3-5")
 * so that it compares equal to them; DATE_FORMAT gives the padded "yyyy-MM-dd" of sign-in records.
 */
public class DateUtils {

    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-M-d").format(new Date(time));
    }

    public static String formatDateTime(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /** Midnight of a "y-M-d" date, in milliseconds. */
    public static long toMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}

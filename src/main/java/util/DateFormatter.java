package util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The dates of the statistics graph's range, e.g. "2024-05-12". */
public class DateFormatter {

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}

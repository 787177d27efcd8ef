package chart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * X-axis labels of the statistics graph: the days of a week from Sunday (the graph's weeks start
 * on Sunday), the 31 days a month can have, and the 12 months of a year.
 */
public class TimeLabels {

    public static List<String> getWeekLabels() {
        return Arrays.asList("周日", "周一", "周二", "周三", "周四", "周五", "周六");
    }

    public static List<String> getMonthDayLabels() {
        List<String> labels = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            labels.add(day + "日");
        }
        return labels;
    }

    public static List<String> getYearMonthLabels() {
        List<String> labels = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            labels.add(month + "月");
        }
        return labels;
    }
}

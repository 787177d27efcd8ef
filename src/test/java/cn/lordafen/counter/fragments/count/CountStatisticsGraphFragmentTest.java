/*
 * Opens the counter statistics graph for counter 1 directly in a bare activity and checks the
 * values and labels the graph receives for week, month and year views. Its data is counter-log
 * rows written straight to the database. Each row's operation text ends with the value the counter
 * was set to. The buckets are expected to carry forward the last value set by each day or month,
 * with 0 before the first. Navigation goes through the fragment's left and right arrows and its
 * tab layout, and the second test repeats the week check under a Monday-first locale.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.data;
import static cn.lordafen.counter.AppHost.idle;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.lordafen.counter.fragments.count.custom.CountWorkStatisticalGraph;
import cn.lordafen.counter.model.entity.CounterLog;
import dao.DaoManager;
import util.DateFormatter;

/** Nothing opens the graph: it is started as its code allows, with newInstance(countId). */
@RunWith(RobolectricTestRunner.class)
public class CountStatisticsGraphFragmentTest {

    /**
     * Created fresh by open() in each test.
     */
    private CountStatisticsGraphFragment fragment;

    @After
    public void tearDown() {
        // Closes the DaoManager instance after each test; this class writes through data() without
        // an AppHost to reset.
        DaoManager.getInstance().close();
    }

    @Test
    public void drawsWeekMonthAndYearBucketsOfTheCounterLogs() {
        Calendar now = Calendar.getInstance();
        // Using last year keeps every seeded day in the past, whatever today is.
        int year = now.get(Calendar.YEAR) - 1;
        // 10 May of last year sets 3, 20 May sets 7; another counter's row is ignored.
        log(1L, year, Calendar.MAY, 10, "+1 当前值:3");
        log(1L, year, Calendar.MAY, 20, "修改 当前值:7");
        log(2L, year, Calendar.MAY, 15, "修改 当前值:99");
        open();

        // Week: back to the week (from Sunday) of 10 May; each day holds the last value set by then.
        Calendar may10 = Calendar.getInstance();
        may10.set(year, Calendar.MAY, 10, 10, 0, 0);
        // Steps back one week at a time until the shown week starts on or before 10 May.
        while (fragment.weekStartDate.getTime() > may10.getTimeInMillis()) {
            fragment.ivToLeft.performClick();
        }
        assertEquals(DateFormatter.format(fragment.getWeekStart(may10.getTime()).getTime()),
                fragment.tvFromDate.getText().toString());
        List<Float> week = new ArrayList<>();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            // Days of that week before 10 May's weekday get 0, as nothing was set yet, and from 10
            // May on they hold 3; the 20 May value falls ten days later, outside this week.
            week.add(day < may10.get(Calendar.DAY_OF_WEEK) ? 0f : 3f);
        }
        assertPlotted(7, week);

        // Month: May 2023 has 31 day buckets: 0 until the 9th, 3 from the 10th, 7 from the 20th.
        fragment.tabLayoutDateType.getTabAt(1).select();
        // Number of left clicks from the current month back to May of last year; in March, for
        // example, 12 + 2 - 4 = 10.
        int months = 12 + now.get(Calendar.MONTH) - Calendar.MAY;
        for (int i = 0; i < months; i++) {
            fragment.ivToLeft.performClick();
        }
        // The month label is the year followed by 年, the month number and 月.
        assertEquals(year + "年5月", fragment.tvFromDate.getText().toString());
        List<Float> may = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            may.add(day < 10 ? 0f : day < 20 ? 3f : 7f);
        }
        assertPlotted(31, may);

        // Year: 12 month buckets of last year.
        fragment.tabLayoutDateType.getTabAt(2).select();
        // On the year tab, one click back reaches last year.
        fragment.ivToLeft.performClick();
        assertEquals(year + "年", fragment.tvFromDate.getText().toString());
        // Each month bucket holds the last value set by its end: January to April 0, May 7 because
        // 20 May set it, and June to December keep 7.
        assertPlotted(12, values(0, 0, 0, 0, 7, 7, 7, 7, 7, 7, 7, 7));

        // Back on the week tab: this week, labelled from its Sunday as plotted.
        fragment.tabLayoutDateType.getTabAt(0).select();
        // Switching back to the week tab returns to the current week, not the one visited earlier.
        assertEquals(DateFormatter.format(fragment.getWeekStart(new java.util.Date()).getTime()),
                fragment.tvFromDate.getText().toString());
    }

    /** Where weeks start on Monday, the week plotted is still the labelled one from Sunday, and the arrows move a week. */
    @Test
    public void weeksRunFromSundayWhereTheLocaleStartsThemOnMonday() {
        Locale locale = Locale.getDefault();
        // Locale.FRANCE makes Calendar weeks start on Monday; the old default is restored in
        // finally so later tests are unaffected.
        Locale.setDefault(Locale.FRANCE);
        try {
            Calendar sunday = Calendar.getInstance();
            // Moves to the Sunday on or before today: Calendar.SUNDAY is 1, so on a Wednesday (4)
            // this adds -3 days.
            sunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
            log(1L, sunday.get(Calendar.YEAR), sunday.get(Calendar.MONTH), sunday.get(Calendar.DAY_OF_MONTH), "+1 当前值:5");
            open();
            // The 5 set on that Sunday fills all seven days of the week starting there.
            assertPlotted(7, values(5, 5, 5, 5, 5, 5, 5));
            long start = fragment.weekStartDate.getTime();
            fragment.ivToRight.performClick();
            // One right click moves the week start by exactly seven days, and one left click moves
            // it back.
            assertEquals(start + 7 * fragment.oneDayMillis, fragment.weekStartDate.getTime());
            fragment.ivToLeft.performClick();
            assertEquals(start, fragment.weekStartDate.getTime());
        } finally {
            Locale.setDefault(locale);
        }
    }

    private void open() {
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = CountStatisticsGraphFragment.newInstance(1L);
        // commitNow() attaches the fragment synchronously, so its views exist when open() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    /**
     * Reads the graph's private fields by reflection: verticalCounts must equal the expected
     * values, and horizontalTimeStrings must have one label per bucket. Drawing into a bitmap then
     * runs the drawing code. Bitmap.createBitmap throws on a zero width or height, so this also
     * needs the view laid out.
     */
    private void assertPlotted(int labels, List<Float> expected) {
        CountWorkStatisticalGraph graph = fragment.countWorkStatisticalGraph;
        assertEquals(expected, ReflectionHelpers.getField(graph, "verticalCounts"));
        assertEquals(labels, ((List<?>) ReflectionHelpers.getField(graph, "horizontalTimeStrings")).size());
        Bitmap bitmap = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));
    }

    /**
     * Boxes float values into the List<Float> form the graph field holds.
     */
    private static List<Float> values(float... values) {
        List<Float> list = new ArrayList<>();
        for (float v : values) {
            list.add(v);
        }
        return list;
    }

    /**
     * Writes one log row for the given counter id at 10:00:00 on the given day; the type and tag
     * values are the same for every row.
     */
    private static void log(Long countId, int year, int month, int day, String operation) {
        Calendar time = Calendar.getInstance();
        time.set(year, month, day, 10, 0, 0);
        CounterLog log = new CounterLog();
        log.setReferenceId(countId);
        log.setOperation(operation);
        log.setTypeId(1);
        log.setTag(0);
        log.setCreateTime(time.getTimeInMillis());
        data().getCounterLogDao().insert(log);
    }
}

/*
 * Draws a graph for the record whose id is countWorkId (matched against CounterLog ReferenceId),
 * with one value per day of a week, per day of a month or per month of a year, read through the
 * greenDAO CounterLogDao. onCreateView sets the current week, year and month, wires both tab bars
 * and the arrow buttons, and then draws the week view. Every tab change or arrow click first
 * updates the shared period fields (dateType, weekStartDate, selectedYear, selectedMonth), then
 * calls loadGraph, then refreshes the date captions. loadGraph turns each bucket into one float
 * and passes the list and its labels to the graph view.
 */
package cn.lordafen.counter.fragments.count;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.count.custom.CountWorkStatisticalGraph;
import cn.lordafen.counter.model.entity.CounterLog;
import cn.lordafen.counter.model.greendao.CounterLogDao;

import com.google.android.material.tabs.TabLayout;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import base.BaseFragment;
import chart.TimeLabels;
import dao.DaoManager;
import util.DateFormatter;

/** 计数器x轴操作变化统计图片 */
public class CountStatisticsGraphFragment extends BaseFragment {

    /**
     * Values of dateType. They are compared with == throughout, so each must stay distinct.
     */
    public static int WEEK_MODE = 1;
    public static int MONTH_MODE = 2;
    public static int YEAR_MODE = 3;

    @BindView(R.id.tabLayoutStatisticsType)
    TabLayout tabLayoutStatisticsType;

    @BindView(R.id.tabLayoutDateType)
    TabLayout tabLayoutDateType;

    @BindView(R.id.count_work_graph)
    CountWorkStatisticalGraph countWorkStatisticalGraph;

    @BindView(R.id.iv_to_left)
    ImageView ivToLeft;

    @BindView(R.id.iv_to_right)
    ImageView ivToRight;

    @BindView(R.id.tv_from_date)
    TextView tvFromDate;

    @BindView(R.id.tv_to_date)
    TextView tvToDate;

    @BindView(R.id.tvStatisticsType)
    TextView tvStatisticsType;

    /**
     * Used as the ReferenceId filter in every query. onCreateView replaces it from the fragment
     * arguments before the first loadGraph.
     */
    private Long countWorkId = 0L;

    private int defaultDateType = 1;

    /**
     * Calendar year and 1-based month (1 = January), used in month and year mode. The arrows keep
     * the month within 1..12 by carrying into the year.
     */
    public int selectedYear = 0;

    public int selectedMonth = 0;

    /**
     * Set by getWeekStart. loadGraph derives the week start from it.
     */
    public Date weekStartDate;

    /**
     * Kept in step with selectedYear and selectedMonth by onCreateView and the arrows. loadGraph
     * works out its own month start from those two fields instead.
     */
    public Date monthStartDate;

    /**1 周模式 2 月模式 3 年模式*/
    public int dateType = 1;

    public int statisticsType = 1;

    public int graphType = 2;

    public int defaultTabIndex = 1;

    /**
     * 86,400,000 ms. Because a day is a fixed length here, day steps are plain millisecond sums.
     */
    long oneDayMillis = 1000L * 60 * 60 * 24;


    /**
     * Stores the id in the arguments Bundle under "countWorkId", where onCreateView reads it back.
     * putLong takes a primitive, so a null id fails on unboxing here.
     */
    public static CountStatisticsGraphFragment newInstance(Long countWorkId) {
        Bundle args = new Bundle();
        args.putLong("countWorkId", countWorkId);
        CountStatisticsGraphFragment fragment = new CountStatisticsGraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires API 26 because it uses java.time.LocalDate.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count_statistics_graph,container,false);
        // Binding must come first, because every view field used below is null until it runs.
        ButterKnife.bind(this,view);
        initToolbar(view, R.id.statistics_toolbar);
        selectedYear = LocalDate.now().getYear();
        selectedMonth = LocalDate.now().getMonthValue();
        // Starts in week mode (dateType is 1), showing the Sunday-to-Saturday week that contains
        // now.
        weekStartDate = getWeekStart(new Date());
        monthStartDate = getMonthStart(selectedYear,selectedMonth);
        tvFromDate.setText(DateFormatter.format(weekStartDate.getTime()));
        // The end caption is the start plus 604,800,000 ms minus 1000 ms: from Sunday 00:00:00
        // this gives the following Saturday at 23:59:59.
        tvToDate.setText(DateFormatter.format(weekStartDate.getTime() + 7 * oneDayMillis - 1000));
        toolbar.setTitle("统计图");
        // Must be read before the loadGraph call at the end. getArguments() is null when the
        // fragment was built without newInstance, and the call would then throw here.
        countWorkId = getArguments().getLong("countWorkId");
        tabLayoutStatisticsType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the caption changes: position 0 shows the total-value text, and any other
                // position shows the change-amount text.
                if(tab.getPosition() == 0) {
                    tvStatisticsType.setText("数值总量");
                }else {
                    tvStatisticsType.setText("数值变化量");
                }
            }
        });
        tabLayoutDateType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Each position resets the period to the one containing today before drawing, so
                // switching modes never keeps a period browsed earlier.
                if(position == 0) {
                    // The week start of the current moment, which the labels below show too.
                    weekStartDate = getWeekStart(new Date());
                    dateType = WEEK_MODE;
                    loadGraph(dateType);
                    tvToDate.setVisibility(View.VISIBLE);
                    tvFromDate.setText(DateFormatter.format(weekStartDate.getTime()));
                    tvToDate.setText(DateFormatter.format(weekStartDate.getTime() + 7 * oneDayMillis - 1000));
                }else if(position == 1) {
                    selectedYear = LocalDate.now().getYear();
                    selectedMonth = LocalDate.now().getMonthValue();
                    dateType = MONTH_MODE;
                    loadGraph(dateType);
                    // Month and year modes need a single caption, so the end label is hidden. Only
                    // the week branches make it visible again.
                    tvToDate.setVisibility(View.GONE);
                    tvFromDate.setText(selectedYear + "年" + selectedMonth + "月");
                }else if(position == 2) {
                    selectedYear = LocalDate.now().getYear();
                    selectedMonth = LocalDate.now().getMonthValue();
                    dateType = YEAR_MODE;
                    loadGraph(dateType);
                    tvToDate.setVisibility(View.GONE);
                    tvFromDate.setText(selectedYear + "年");
                }
            }
        });

        bindArrowListeners();

        // The first draw uses dateType 1, the week that was just set.
        loadGraph(dateType);

        return view;
    }

    /**
     * Gives both arrows a red tint while pressed. Each click moves the current mode's period one
     * step back (left) or forward (right), redraws, and updates the captions.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindArrowListeners() {

        ivToLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tints on press and clears on release. Returning false leaves the event
                // unconsumed, so the view still handles it and the click listener below fires.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivToLeft.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    ivToLeft.setColorFilter(null);
                }
                return false;
            }
        });

        ivToRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivToRight.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    ivToRight.setColorFilter(null);
                }
                return false;
            }
        });

        ivToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dateType == WEEK_MODE) {
                    // One day back from a Sunday start lands on the previous Saturday, which
                    // getWeekStart maps to the previous Sunday. For example, Sunday the 14th gives
                    // Saturday the 13th, which gives Sunday the 7th.
                    weekStartDate = getWeekStart(new Date(weekStartDate.getTime() - 24 * 60 * 60 * 1000));
                    loadGraph(dateType);
                    tvToDate.setVisibility(View.VISIBLE);
                    tvFromDate.setText(DateFormatter.format(weekStartDate.getTime()));
                    tvToDate.setText(DateFormatter.format(weekStartDate.getTime() + 7 * oneDayMillis - 1000));
                }
                if(dateType == MONTH_MODE) {
                    // Month 1 of year Y wraps to month 12 of year Y-1, so selectedMonth stays
                    // within 1..12.
                    if(selectedMonth == 1) {
                        selectedMonth = 12;
                        selectedYear--;
                    }else {
                        selectedMonth--;
                    }
                    monthStartDate = getMonthStart(selectedYear,selectedMonth);
                    loadGraph(dateType);
                    tvFromDate.setText(selectedYear + "年" + selectedMonth + "月");
                }
                if(dateType == YEAR_MODE) {
                    // Year mode only moves selectedYear. selectedMonth keeps its value, and the
                    // yearly buckets ignore it.
                    selectedYear--;
                    loadGraph(dateType);
                    tvFromDate.setText(selectedYear + "年");
                }
            }
        });

        ivToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dateType == WEEK_MODE) {
                    // Adding seven days (604,800,000 ms, which still fits in an int) to a Sunday
                    // start gives the next Sunday, and getWeekStart returns that unchanged.
                    weekStartDate = getWeekStart(new Date(weekStartDate.getTime() + 24 * 60 * 60 * 1000 * 7));
                    loadGraph(dateType);
                    tvToDate.setVisibility(View.VISIBLE);
                    tvFromDate.setText(DateFormatter.format(weekStartDate.getTime()));
                    tvToDate.setText(DateFormatter.format(weekStartDate.getTime() + 7 * oneDayMillis - 1000));
                }
                if(dateType == MONTH_MODE) {
                    // Month 12 of year Y wraps to month 1 of year Y+1.
                    if(selectedMonth == 12) {
                        selectedMonth = 1;
                        selectedYear++;
                    }else {
                        selectedMonth++;
                    }
                    monthStartDate = getMonthStart(selectedYear,selectedMonth);
                    loadGraph(dateType);
                    tvFromDate.setText(selectedYear + "年" + selectedMonth + "月");
                }
                if(dateType == YEAR_MODE) {
                    selectedYear++;
                    loadGraph(dateType);
                    tvFromDate.setText(selectedYear + "年");
                }
            }
        });
    }

    /**
     * 获取当月天数
     **/
    public int getDaysInSelectedMonth() {
        // Reads selectedYear and selectedMonth from the fields rather than taking parameters, so
        // callers must set them first.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the last day of the same month without changing month
        // or year, so that day number is the month's length. For example, month 2 of a leap year
        // rolls 1 to 29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取该月最后的日期
     **/
    public Date getMonthEnd(int selectedYear , int selectedMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selectedYear);
        // The month argument is 1-based, while Calendar.MONTH is 0-based, hence the minus one.
        calendar.set(Calendar.MONTH, selectedMonth - 1);
        // Day 1 is set before getActualMaximum so that today's day number cannot overflow a
        // shorter target month. For example, 31 in a 30-day month would otherwise spill into the
        // next month when the fields are computed.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 23); // 设置小时

        calendar.set(Calendar.MINUTE, 59); // 设置分钟

        calendar.set(Calendar.SECOND, 59);  // 设置秒

        return calendar.getTime();
    }

    /**
     * Returns 00:00:00 on day 1 of the given 1-based month in the default time zone. loadGraph
     * uses it as the exclusive lower bound of a day or month bucket.
     */
    public Date getMonthStart(int selectedYear , int selectedMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth - 1);
        calendar.set(Calendar.DATE, 1);  // 设置日期为本月第一天
        calendar.set(Calendar.HOUR_OF_DAY, 0); // 设置小时为0
        calendar.set(Calendar.MINUTE, 0); // 设置分钟为0

        calendar.set(Calendar.SECOND, 0);  // 设置秒为0

        return calendar.getTime();
    }


    /**
     * 获取周一前一天的日期(0点0分0秒)
     **/
    public Date getWeekStart(Date date) {
        // Moves to the Monday of the Sunday-to-Saturday week that contains date, whatever the
        // locale's first day of week. After zeroing the time it steps back one day, giving that
        // week's Sunday at 00:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0); // 设置小时为0
        calendar.set(Calendar.MINUTE, 0); // 设置分钟为0
        calendar.set(Calendar.SECOND, 0);  // 设置秒为0

        return new Date(calendar.getTime().getTime() - oneDayMillis);
    }

    /**
     * Builds one value per bucket for the given mode (7 days, the month's days, or 12 months) and
     * replaces the graph's values and x labels. Each bucket takes the newest log of this id inside
     * the bucket; failing that, the newest earlier log; failing that, 0. So with a single log of 5
     * on day 2 of a week, day 1 shows 0 and days 2 to 7 all show 5, future days included.
     */
    private void loadGraph(int dateType) {
        List<String> bucketValues = new ArrayList<>();
        CounterLogDao counterLogDao = DaoManager
                .getInstance()
                .getDaoSession(requireContext())
                .getCounterLogDao();

        if(dateType == WEEK_MODE) {
            // Normalised again; a week start maps to itself.
            Date from = getWeekStart(weekStartDate);
            for(int i = 0 ; i < 7 ; i++) {
                // A day bucket is (from, from + one day]. A log stamped exactly at midnight counts
                // toward the day that ends there, not the one that starts.
                long to = from.getTime() + oneDayMillis;
                CounterLog counterLog = counterLogDao
                        .queryBuilder()
                        .where(CounterLogDao.Properties.ReferenceId.eq(countWorkId),
                                CounterLogDao.Properties.CreateTime.gt(from.getTime()),
                                CounterLogDao.Properties.CreateTime.le(to))
                        .orderDesc(CounterLogDao.Properties.CreateTime)
                        .limit(1)
                        .offset(0)
                        .unique();
                if (counterLog != null) {
                    // The graphed value is the text after the first ':' of the operation, up to
                    // any later ':'. An operation without ':' throws
                    // ArrayIndexOutOfBoundsException here, and text that is not numeric fails
                    // later in Float.parseFloat.
                    String op = counterLog.getOperation().split(":")[1];
                    bucketValues.add(op);
                } else {
                    // The day had no log. The window already came up empty, so this newest log at
                    // or before the day's end is in effect the newest one at or before from, and
                    // its value carries forward.
                    counterLog = counterLogDao.queryBuilder()
                            .where(CounterLogDao.Properties.ReferenceId.eq(countWorkId),
                                    CounterLogDao.Properties.CreateTime.le(to))
                            .orderDesc(CounterLogDao.Properties.CreateTime)
                            .limit(1)
                            .offset(0)
                            .unique();
                    if (counterLog == null) {
                        bucketValues.add("0");
                    } else {
                        String op = counterLog.getOperation().split(":")[1];
                        bucketValues.add(op);
                    }
                }

                from = new Date(from.getTime() + oneDayMillis);
            }

            // Values are converted in bucket order, so index i of the list matches label i.
            List<Float> floats = new ArrayList<>();
            for(String data : bucketValues) {
                floats.add(Float.parseFloat(data));
            }
            countWorkStatisticalGraph.setStatisticsGraphType(1);
            countWorkStatisticalGraph.setVerticalCountList(floats);
            countWorkStatisticalGraph.setHorizontalTimeStringList(TimeLabels.getWeekLabels());
        }else if(dateType == MONTH_MODE) {
            // Both the number of day buckets and the first bucket's start come from selectedYear
            // and selectedMonth.
            int days = getDaysInSelectedMonth();
            Date from = getMonthStart(selectedYear,selectedMonth);
            for(int i = 0 ; i < days ; i++) {
                long to = from.getTime() + oneDayMillis;
                CounterLog counterLog = counterLogDao
                        .queryBuilder()
                        .where(CounterLogDao.Properties.ReferenceId.eq(countWorkId),
                                CounterLogDao.Properties.CreateTime.gt(from.getTime()),
                                CounterLogDao.Properties.CreateTime.le(to))
                        .orderDesc(CounterLogDao.Properties.CreateTime)
                        .limit(1)
                        .offset(0)
                        .unique();
                if (counterLog != null) {
                    String op = counterLog.getOperation().split(":")[1];
                    bucketValues.add(op);
                } else {
                    counterLog = counterLogDao.queryBuilder()
                            .where(CounterLogDao.Properties.ReferenceId.eq(countWorkId),
                                    CounterLogDao.Properties.CreateTime.le(to))
                            .orderDesc(CounterLogDao.Properties.CreateTime)
                            .limit(1)
                            .offset(0)
                            .unique();
                    if (counterLog == null) {
                        bucketValues.add("0");
                    } else {
                        String op = counterLog.getOperation().split(":")[1];
                        bucketValues.add(op);
                    }
                }

                from = new Date(from.getTime() + oneDayMillis);
            }

            List<Float> floats = new ArrayList<>();
            for(String data : bucketValues) {
                floats.add(Float.parseFloat(data));
            }
            countWorkStatisticalGraph.setStatisticsGraphType(1);
            countWorkStatisticalGraph.setVerticalCountList(floats);
            // subList keeps exactly one label per day bucket, which requires the label list to
            // hold at least days entries.
            countWorkStatisticalGraph.setHorizontalTimeStringList(TimeLabels.getMonthDayLabels().subList(0,days));
        }else {
            // Year mode uses twelve month buckets, each running from that month's start
            // (exclusive) to its end at 23:59:59 (inclusive). Each is computed on its own, with
            // the same newest-log and fallback rule as the daily buckets.
            for(int i = 1 ; i <= 12 ; i++) {
                Date from = getMonthStart(selectedYear,i);
                Date to = getMonthEnd(selectedYear , i);

                CounterLog counterLog = counterLogDao
                        .queryBuilder()
                        .where(CounterLogDao.Properties.ReferenceId.eq(countWorkId),
                                CounterLogDao.Properties.CreateTime.gt(from.getTime()),
                                CounterLogDao.Properties.CreateTime.le(to.getTime()))
                        .orderDesc(CounterLogDao.Properties.CreateTime)
                        .limit(1)
                        .offset(0)
                        .unique();
                if (counterLog != null) {
                    String op = counterLog.getOperation().split(":")[1];
                    bucketValues.add(op);
                } else {
                    counterLog = counterLogDao.queryBuilder()
                            .where(CounterLogDao.Properties.ReferenceId.eq(countWorkId),
                                    CounterLogDao.Properties.CreateTime.le(to.getTime()))
                            .orderDesc(CounterLogDao.Properties.CreateTime)
                            .limit(1)
                            .offset(0)
                            .unique();
                    if (counterLog == null) {
                        bucketValues.add("0");
                    } else {
                        String op = counterLog.getOperation().split(":")[1];
                        bucketValues.add(op);
                    }
                }
            }

            List<Float> floats = new ArrayList<>();
            for(String data : bucketValues) {
                floats.add(Float.parseFloat(data));
            }
            countWorkStatisticalGraph.setStatisticsGraphType(1);
            countWorkStatisticalGraph.setVerticalCountList(floats);
            countWorkStatisticalGraph.setHorizontalTimeStringList(TimeLabels.getYearMonthLabels());
        }
    }
}

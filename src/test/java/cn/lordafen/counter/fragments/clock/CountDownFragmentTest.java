/*
 * Exercises the countdown screens reached from the tab_time tab. countDown() inserts CountDown
 * rows straight through the DAO. The list, create form, detail page and edit list are then driven
 * through AppHost, and results are checked both in the views and in the DAO. The lists tested put
 * the highest order index first, and the create and edit forms reject an empty title with a toast
 * before saving. Each test ends with AppHost.reset().
 */
package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountDown;
import cn.lordafen.counter.model.greendao.CountDownDao;
import util.DateUtils;

/** The countdowns, opened from the 管理时间 tab's 倒计时 entry. */
@RunWith(RobolectricTestRunner.class)
public class CountDownFragmentTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    private static AppHost openCountDowns() {
        AppHost host = new AppHost(R.id.tab_time);
        host.click(R.id.llToCountDown);
        return host;
    }

    private static String cell(AppHost host, int position, int id) {
        // Reads a text view of one row of the main countdown list.
        return AppHost.text(AppHost.row((RecyclerView) host.view(R.id.recycle_view), position), id);
    }

    /** Days left count the target day itself; the day itself and past days show the time passed. */
    @Test
    public void listShowsDaysLeftOrPassed() {
        // Order indexes 1, 2 and 3 put "今天" at row 0, "三天后" at row 1 and "昨天" at row 2.
        countDown("昨天", AppHost.day(-1), 1);
        countDown("三天后", AppHost.day(3), 2);
        countDown("今天", AppHost.day(0), 3);
        AppHost host = openCountDowns();

        assertEquals("今天", cell(host, 0, R.id.tv_count_day_title));
        assertEquals("已经", cell(host, 0, R.id.tv_before_or_already));
        // Today shows "已经" with 0 days, the day three days ahead shows "还有" with 3 days, and
        // yesterday shows "已经" with 1 day.
        assertTrue(cell(host, 0, R.id.countdownView).startsWith("0天"));
        assertEquals("还有", cell(host, 1, R.id.tv_before_or_already));
        assertTrue(cell(host, 1, R.id.countdownView).startsWith("3天"));
        assertEquals("已经", cell(host, 2, R.id.tv_before_or_already));
        assertTrue(cell(host, 2, R.id.countdownView).startsWith("1天"));
    }

    /** The picker keeps the picked day when switched to the lunar calendar, and the popup shows it so. */
    @Test
    public void createCountdownWithTitleLunarDateCategoryAndNote() {
        AppHost host = openCountDowns();
        host.click(R.id.fab_button);
        host.click(R.id.createCountDownSaveLayout);
        // Saving with no title only shows the toast.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        host.type(R.id.createCountDownTitleLayoutEditText, "生日");
        host.click(R.id.createCountDownTypeLayout);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker_year)).setValue(2024);
        ((NumberPicker) picker.findViewById(R.id.number_picker_month)).setValue(0);
        ((NumberPicker) picker.findViewById(R.id.number_picker_day)).setValue(15);
        picker.findViewById(R.id.indicator_lunar).performClick();
        picker.findViewById(R.id.confirm).performClick();
        host.idle();
        assertEquals("农历", host.text(R.id.createCountDownTypeTextView));
        // After switching to lunar, the form shows the lunar string "2023-12-5", which is also
        // stored next to the solar one.
        assertEquals("2023-12-5", host.text(R.id.createCountDownDateTextView));
        host.click(R.id.createCountDownCategoryLayout);
        // Sheet item 1, "工作", is stored as category id 2. Item 3 in the detail test below is
        // likewise stored as 4, so the id is the sheet position plus one.
        host.click(R.id.xpopup_item_1);
        assertEquals("工作", host.text(R.id.createCountDownCategoryTextView));
        host.type(R.id.createCountDownTitleRemarkEditText, "买蛋糕");
        host.click(R.id.createCountDownSaveLayout);

        CountDown saved = AppHost.data().getCountDownDao().loadAll().get(0);
        assertEquals("生日", saved.getCountDownTitle());
        // Calendar type 1 is what the lunar choice stores.
        assertEquals(1, saved.getSelectCalendarType());
        assertEquals("2024-1-15", saved.getTagDefaultDateString());
        assertEquals("2023-12-5", saved.getTagChineseDateString());
        // The target millis come from the solar string through DateUtils.toMillis, not from the
        // lunar one.
        assertEquals(DateUtils.toMillis("2024-1-15"), (long) saved.getTagDateLong());
        assertEquals(2L, (long) saved.getCountDownTypeId());
        assertEquals("买蛋糕", saved.getIntroduction());
        assertEquals("生日", cell(host, 0, R.id.tv_count_day_title));
        assertEquals("已经", cell(host, 0, R.id.tv_before_or_already));
    }

    /** A card opens the detail; its edit button saves a new title, category and an empty note. */
    @Test
    public void cardOpensTheDetailWhichSavesItsEdit() {
        long id = countDown("考试", AppHost.day(2), 1);
        AppHost host = openCountDowns();
        host.click(AppHost.row((RecyclerView) host.view(R.id.recycle_view), 0), R.id.ll_count_down);
        // Tapping the card's ll_count_down pushes a CountDownDetailFragment.
        assertTrue(host.top() instanceof CountDownDetailFragment);
        assertEquals("考试", host.text(R.id.tv_count_down_title));
        assertEquals("还有", host.text(R.id.tv_before_or_already));
        assertTrue(host.text(R.id.cv_count_down_day).startsWith("2天"));
        // "备注" is the note that countDown() stores.
        assertEquals("备注", host.text(R.id.tv_count_down_introduction));

        host.click(R.id.fan_update);
        assertEquals("考试", host.text(R.id.et_title));
        assertEquals("公历", host.text(R.id.tv_calendar_type));
        // Category 1, stored by countDown(), shows as "生活".
        assertEquals("生活", host.text(R.id.tv_type));
        host.type(R.id.et_title, "");
        host.click(R.id.ll_save);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_title, "期末考试");
        host.click(R.id.rl_type);
        host.click(R.id.xpopup_item_3);
        // An empty note is saved, and the detail page then hides ll_introduction.
        host.type(R.id.et_remark, "");
        host.click(R.id.ll_save);

        CountDown saved = AppHost.data().getCountDownDao().load(id);
        assertEquals("期末考试", saved.getCountDownTitle());
        assertEquals(4L, (long) saved.getCountDownTypeId());
        // Editing the title and category leaves the target date's millis as they were.
        assertEquals(AppHost.day(2).getTimeInMillis(), (long) saved.getTagDateLong());
        assertEquals("期末考试", host.text(R.id.tv_count_down_title));
        assertEquals(View.GONE, host.view(R.id.ll_introduction).getVisibility());
        // The list shown after back carries the new title.
        host.back();
        assertEquals("期末考试", cell(host, 0, R.id.tv_count_day_title));
    }

    /** The menu opens the edit list: drag to reorder, delete the checked countdowns. */
    @Test
    public void editListReordersByDragAndDeletesTheChecked() {
        long a = countDown("A", AppHost.day(1), 1);
        long b = countDown("B", AppHost.day(2), 2);
        long c = countDown("C", AppHost.day(3), 3);
        AppHost host = openCountDowns();
        host.menu(R.id.add);
        RecyclerView list = (RecyclerView) host.view(R.id.rvCountDownOperate);
        // The edit list also puts the highest order index first, so C (3) is at row 0.
        assertEquals("C", AppHost.text(AppHost.row(list, 0), R.id.tv_count_day_title));

        // Dragging row 0 (C) onto row 1 gives B, C, A. B and C swap order indexes, so B gets 3 and
        // C gets 2, while A keeps 1.
        host.drag(list, 0, 1);
        CountDownDao dao = AppHost.data().getCountDownDao();
        assertEquals(3L, (long) dao.load(b).getOrderIndex());
        assertEquals(2L, (long) dao.load(c).getOrderIndex());
        assertEquals(1L, (long) dao.load(a).getOrderIndex());
        assertEquals("B", AppHost.text(AppHost.row(list, 0), R.id.tv_count_day_title));

        host.click(AppHost.row(list, 0), R.id.cb_count_down);
        assertEquals(View.VISIBLE, host.view(R.id.llCountDownOperate).getVisibility());
        host.click(R.id.tvCountDownDelete);
        host.click(R.id.xpopup_confirm);
        // The checked row was B, so no row with B's id is left and two countdowns remain.
        assertEquals(0, dao.queryBuilder().where(CountDownDao.Properties.CountDownId.eq(b)).count());
        assertEquals(2, dao.count());
        assertEquals("C", AppHost.text(AppHost.row(list, 0), R.id.tv_count_day_title));
        // Once the checked row is deleted, the operation bar hides.
        assertEquals(View.GONE, host.view(R.id.llCountDownOperate).getVisibility());

        host.back();
        // The main list read after back follows the stored indexes, with C (2) above A (1).
        assertEquals("C", cell(host, 0, R.id.tv_count_day_title));
        assertEquals("A", cell(host, 1, R.id.tv_count_day_title));
    }

    /** A checked countdown's box does not travel to the rows that reuse its view while the edit list scrolls. */
    @Test
    public void editListShowsOnlyTheCheckedCountdownChecked() {
        // Twenty countdowns make the edit list long enough to scroll and reuse row views.
        for (int i = 1; i <= 20; i++) {
            countDown("T" + i, AppHost.day(i), i);
        }
        AppHost host = openCountDowns();
        host.menu(R.id.add);
        RecyclerView list = (RecyclerView) host.view(R.id.rvCountDownOperate);
        host.click(AppHost.row(list, 0), R.id.cb_count_down);
        assertFalse(AppHost.scrollShowsAnotherChecked(list, R.id.cb_count_down));
    }

    /** A solar-calendar countdown to day, of category 1, with a note. */
    static long countDown(String title, Calendar day, long orderIndex) {
        // Builds the solar string with a 1-based month and no zero padding, such as "2024-1-15",
        // the same form the create test reads back. It returns the row id from insert, which the
        // tests pass to dao.load.
        String solar = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        return AppHost.data().getCountDownDao().insert(new CountDown(null, title, 1L, solar, "", day.getTimeInMillis(), 0,
                orderIndex, null, "备注", 0L, 0L));
    }
}

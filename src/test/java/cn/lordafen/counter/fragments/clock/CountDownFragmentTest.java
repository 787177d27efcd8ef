package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountDown;
import util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class CountDownFragmentTest {
    private final ClockHost host = new ClockHost();

    @After
    public void tearDown() throws Exception {
        ClockHost.reset();
    }

    private RecyclerView list() {
        return (RecyclerView) host.view(R.id.recycle_view);
    }

    private String cell(int position, int id) {
        return ClockHost.text(ClockHost.row(list(), position), id);
    }

    /** Days left count the target day itself; the day itself and past days show the time passed. */
    @Test
    public void listShowsDaysLeftOrPassed() {
        ClockHost.countDown("昨天", ClockHost.day(-1), 1);
        ClockHost.countDown("三天后", ClockHost.day(3), 2);
        ClockHost.countDown("今天", ClockHost.day(0), 3);
        host.open(new CountDownFragment());

        assertEquals("今天", cell(0, R.id.tv_count_day_title));
        assertEquals("已经", cell(0, R.id.tv_before_or_already));
        assertTrue(cell(0, R.id.countdownView).startsWith("0天"));
        assertEquals("还有", cell(1, R.id.tv_before_or_already));
        assertTrue(cell(1, R.id.countdownView).startsWith("3天"));
        assertEquals("已经", cell(2, R.id.tv_before_or_already));
        assertTrue(cell(2, R.id.countdownView).startsWith("1天"));
    }

    @Test
    public void createCountdownWithTitleLunarDateCategoryAndNote() {
        host.open(new CountDownFragment());
        host.click(R.id.fab_button);
        host.click(R.id.createCountDownSaveLayout);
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
        assertEquals("2023-12-5", host.text(R.id.createCountDownDateTextView));
        host.click(R.id.createCountDownCategoryLayout);
        host.click(R.id.xpopup_item_1);
        assertEquals("工作", host.text(R.id.createCountDownCategoryTextView));
        host.type(R.id.createCountDownTitleRemarkEditText, "买蛋糕");
        host.click(R.id.createCountDownSaveLayout);

        CountDown saved = ClockHost.data().getCountDownDao().loadAll().get(0);
        assertEquals("生日", saved.getCountDownTitle());
        assertEquals(1, saved.getSelectCalendarType());
        assertEquals("2024-1-15", saved.getTagDefaultDateString());
        assertEquals("2023-12-5", saved.getTagChineseDateString());
        assertEquals(DateUtils.toMillis("2024-1-15"), (long) saved.getTagDateLong());
        assertEquals(2L, (long) saved.getCountDownTypeId());
        assertEquals("买蛋糕", saved.getIntroduction());
        assertEquals("生日", cell(0, R.id.tv_count_day_title));
        assertEquals("已经", cell(0, R.id.tv_before_or_already));
    }

    @Test
    public void cardOpensTheDetailAndMenuOpensTheEditScreen() {
        ClockHost.countDown("考试", ClockHost.day(2), 1);
        CountDownFragment fragment = host.open(new CountDownFragment());

        ClockHost.row(list(), 0).findViewById(R.id.ll_count_down).performClick();
        host.idle();
        assertTrue(host.top() instanceof CountDownDetailFragment);
        assertEquals("考试", host.text(R.id.tv_count_down_title));

        fragment.toolbar.getMenu().performIdentifierAction(R.id.add, 0);
        host.idle();
        assertTrue(host.top() instanceof CountDownOperateFragment);
    }
}

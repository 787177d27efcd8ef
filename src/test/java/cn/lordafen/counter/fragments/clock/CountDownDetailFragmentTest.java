package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountDown;

@RunWith(RobolectricTestRunner.class)
public class CountDownDetailFragmentTest {
    private final ClockHost host = new ClockHost();

    @After
    public void tearDown() throws Exception {
        ClockHost.reset();
    }

    @Test
    public void detailShowsTheCountdownAndSavesItsEdit() {
        long id = ClockHost.countDown("考试", ClockHost.day(2), 1);
        host.open(CountDownDetailFragment.newInstance(id));
        assertEquals("考试", host.text(R.id.tv_count_down_title));
        assertEquals("还有", host.text(R.id.tv_before_or_already));
        assertTrue(host.text(R.id.cv_count_down_day).startsWith("2天"));
        assertEquals(View.VISIBLE, host.view(R.id.ll_introduction).getVisibility());
        assertEquals("备注", host.text(R.id.tv_count_down_introduction));

        host.click(R.id.fan_update);
        assertEquals("考试", host.text(R.id.et_title));
        assertEquals("公历", host.text(R.id.tv_calendar_type));
        assertEquals("生活", host.text(R.id.tv_type));
        host.type(R.id.et_title, "");
        host.click(R.id.ll_save);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_title, "期末考试");
        host.click(R.id.rl_type);
        host.click(R.id.xpopup_item_3);
        host.type(R.id.et_remark, "");
        host.click(R.id.ll_save);

        CountDown saved = ClockHost.data().getCountDownDao().load(id);
        assertEquals("期末考试", saved.getCountDownTitle());
        assertEquals(4L, (long) saved.getCountDownTypeId());
        assertEquals(ClockHost.day(2).getTimeInMillis(), (long) saved.getTagDateLong());
        assertEquals("期末考试", host.text(R.id.tv_count_down_title));
        assertEquals(View.GONE, host.view(R.id.ll_introduction).getVisibility());
    }
}

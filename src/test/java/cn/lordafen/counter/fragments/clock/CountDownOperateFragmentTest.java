package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.greendao.CountDownDao;

@RunWith(RobolectricTestRunner.class)
public class CountDownOperateFragmentTest {
    private final ClockHost host = new ClockHost();

    @After
    public void tearDown() throws Exception {
        ClockHost.reset();
    }

    private String title(RecyclerView list, int position) {
        return ClockHost.text(ClockHost.row(list, position), R.id.tv_count_day_title);
    }

    @Test
    public void reorderByDragAndDeleteTheChecked() throws Exception {
        long a = ClockHost.countDown("A", ClockHost.day(1), 1);
        long b = ClockHost.countDown("B", ClockHost.day(2), 2);
        long c = ClockHost.countDown("C", ClockHost.day(3), 3);
        host.open(new CountDownOperateFragment());
        RecyclerView list = (RecyclerView) host.view(R.id.rvCountDownOperate);
        assertEquals("C", title(list, 0));

        ClockHost.drag(list, 0, 1);
        host.idle();
        CountDownDao dao = ClockHost.data().getCountDownDao();
        assertEquals(3L, (long) dao.load(b).getOrderIndex());
        assertEquals(2L, (long) dao.load(c).getOrderIndex());
        assertEquals(1L, (long) dao.load(a).getOrderIndex());
        assertEquals("B", title(list, 0));

        ClockHost.row(list, 0).findViewById(R.id.cb_count_down).performClick();
        host.idle();
        assertEquals(View.VISIBLE, host.view(R.id.llCountDownOperate).getVisibility());
        host.click(R.id.tvCountDownDelete);
        host.click(R.id.xpopup_confirm);

        assertEquals(0, dao.queryBuilder().where(CountDownDao.Properties.CountDownId.eq(b)).count());
        assertEquals(2, dao.count());
        assertEquals("C", title(list, 0));
        assertEquals(View.GONE, host.view(R.id.llCountDownOperate).getVisibility());
    }
}

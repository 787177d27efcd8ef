package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.fragments.count.CountTestSupport.click;
import static cn.lordafen.counter.fragments.count.CountTestSupport.counter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.folder;
import static cn.lordafen.counter.fragments.count.CountTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.CounterLog;
import dao.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class CounterLogFragmentTest {

    private CountTestSupport.App app;

    @After
    public void tearDown() {
        app.finish();
        DaoManager.getInstance().close();
    }

    @Test
    public void showsTheCounterLogNewestFirstAndLoadsMore() {
        Context context = RuntimeEnvironment.getApplication();
        CountFolder folder = folder(context, "默认");
        CountWork work = counter(context, folder, "苹果");
        CountWork other = counter(context, folder, "香蕉");
        for (int i = 1; i <= 30; i++) {
            log(context, work, i);
        }
        log(context, other, 99);
        app = new CountTestSupport.App();
        CountWorkDetailFragment detail = CountTestSupport.open(app, app.list(folder).recyclerView, "苹果");

        click(detail.kvCountLog);
        CounterLogFragment logs = (CounterLogFragment) app.top();
        RecyclerView list = logs.recyclerView;
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("修改 当前值:30", operation(list, 0));

        logs.smartRefreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(30, list.getAdapter().getItemCount());
        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改 当前值:1", operation(list, 29));
    }

    private static String operation(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_counter_operation)).getText().toString();
    }

    private static void log(Context context, CountWork work, int value) {
        CounterLog log = new CounterLog();
        log.setReferenceId(work.getCountId());
        log.setOperation("修改 当前值:" + value);
        log.setTypeId(1);
        log.setTag(0);
        log.setCreateTime(1_700_000_000_000L + value * 60_000L);
        session(context).getCounterLogDao().insert(log);
    }
}

/*
 * Seeds thirty log entries for one counter and one entry for a second counter, then opens the
 * first counter's detail page from its folder list and taps the log cell to reach
 * CounterLogFragment. The test checks that the first page holds 25 rows with the newest entry on
 * top. It then triggers load more and checks that the remaining 5 rows arrive, with the oldest
 * entry last. tearDown calls AppHost.reset after each test.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.click;
import static cn.lordafen.counter.AppHost.counter;
import static cn.lordafen.counter.AppHost.folder;
import static cn.lordafen.counter.AppHost.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.CounterLog;

@RunWith(RobolectricTestRunner.class)
public class CounterLogFragmentTest {

    private AppHost app;

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void showsTheCounterLogNewestFirstAndLoadsMore() {
        CountFolder folder = folder("默认");
        CountWork work = counter(folder, "苹果");
        CountWork other = counter(folder, "香蕉");
        // Values 1 to 30 become create times one minute apart, so value 30 is the newest entry and
        // must appear at position 0.
        for (int i = 1; i <= 30; i++) {
            log(work, i);
        }
        // The totals of 25 and then 30 prove that this other counter's entry is never listed.
        log(other, 99);
        // The AppHost is built after the rows are inserted, so the screens it opens read them at
        // once.
        app = new AppHost();
        CountWorkDetailFragment detail = app.open(app.list(folder).recyclerView, "苹果");

        click(detail.kvCountLog);
        CounterLogFragment logs = (CounterLogFragment) app.top();
        RecyclerView list = logs.recyclerView;
        // The first page shows 25 rows, not all 30, so the log is paged.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("修改 当前值:30", operation(list, 0));

        logs.smartRefreshLayout.autoLoadMore();
        // idleFor moves the main looper's clock two seconds ahead, so delayed work posted by the
        // load more runs before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(30, list.getAdapter().getItemCount());
        // Row 29 must be scrolled to and laid out first, because findViewHolderForAdapterPosition
        // gives null for a row that is not bound.
        list.scrollToPosition(29);
        AppHost.idle();
        assertEquals("修改 当前值:1", operation(list, 29));
    }

    private static String operation(RecyclerView list, int position) {
        // Reads the operation label of a bound row; an unbound position yields a null holder and
        // this line throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_counter_operation)).getText().toString();
    }

    private static void log(CountWork work, int value) {
        CounterLog log = new CounterLog();
        log.setReferenceId(work.getCountId());
        log.setOperation("修改 当前值:" + value);
        log.setTypeId(1);
        log.setTag(0);
        // Example: value 30 gives 1_700_000_000_000 + 1_800_000 ms. The 60_000L literal makes the
        // product a long.
        log.setCreateTime(1_700_000_000_000L + value * 60_000L);
        data().getCounterLogDao().insert(log);
    }
}

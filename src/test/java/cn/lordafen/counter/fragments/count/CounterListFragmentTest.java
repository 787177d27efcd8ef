/*
 * Tests the list of counters in one folder. It covers creating counters up to five, adding and
 * subtracting with log rows and optional vibration, deleting by long press, resetting the folder,
 * three sort choices from the more menu, copying all counts, and switching between list and grid.
 * Each test seeds one folder in setUp and reaches its list through the activity's fragment cache,
 * keyed by folder id. Rows are read after forcing a 720×1280 layout.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.counter;
import static cn.lordafen.counter.AppHost.data;
import static cn.lordafen.counter.AppHost.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.CounterLog;
import cn.lordafen.counter.model.greendao.CountWorkDao;
import cn.lordafen.counter.model.greendao.CounterLogDao;
import prefs.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class CounterListFragmentTest {

    private AppHost app;
    /**
     * Id of the folder seeded in setUp; every counter and query in these tests uses it.
     */
    private long folderId;

    @Before
    public void setUp() {
        // the list/grid choice is kept in the app-wide "SP" file; start each test in list mode
        PreferencesUtil.init(RuntimeEnvironment.getApplication());
        PreferencesUtil.getEditor("SP").remove("currentCountListMode").commit();
        // The folder is stored before any AppHost exists, so the app finds it when it starts.
        folderId = folder("默认", 1).getFolderId();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    private View startList() {
        app = new AppHost();
        // The list fragment for the seeded folder, looked up by its id in the activity's fragment
        // cache.
        return app.activity.getFragmentCache().get(folderId).getView();
    }

    private RecyclerView rows(View list) {
        RecyclerView rv = list.findViewById(R.id.rcv_single_count_list);
        // Measuring and laying out at a fixed 720×1280 makes the RecyclerView attach its rows, so
        // getChildAt and getChildCount see them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    private List<String> shownNames(View list) {
        RecyclerView rv = rows(list);
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so this gives the rows in view, in display order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.count_name)).getText().toString());
        }
        return names;
    }

    /**
     * The folder's stored counters, by OrderIndex descending.
     */
    private List<CountWork> stored() {
        return data().getCountWorkDao().queryBuilder()
                .where(CountWorkDao.Properties.ParentFolderId.eq(folderId))
                .orderDesc(CountWorkDao.Properties.OrderIndex).list();
    }

    private void chooseMore(View list, int position) {
        app.click(list, R.id.btn_single_count_list_more);
        // Resolves the popup item id by name, xpopup_item_ followed by the position, then clicks
        // it.
        app.click(app.activity.getResources()
                .getIdentifier("xpopup_item_" + position, "id", app.activity.getPackageName()));
    }

    @Test
    public void createCounterWithinTheFreeLimit() {
        View list = startList();

        app.click(list, R.id.btn_single_count_list_add);
        app.enter("");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        app.enter("喝水");
        // A new counter shows in the list and is stored with count 0.
        assertEquals(List.of("喝水"), shownNames(list));
        assertEquals("0", stored().get(0).getCountNum());

        for (int i = 2; i <= 5; i++) {
            app.click(list, R.id.btn_single_count_list_add);
            app.enter("计数" + i);
        }
        // With five counters stored, a sixth add opens no prompt but a dialog, and storage keeps
        // five.
        app.click(list, R.id.btn_single_count_list_add);
        assertNull(app.activity.findViewById(R.id.xpopup_input));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(5, stored().size());
    }

    @Test
    public void addAndSubtractStepWriteCountAndLog() {
        long id = counter(folderId, "喝水", "3", 1, 1000L).getCountId();
        View list = startList();

        Vibrator vibrator = (Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE);
        app.click(rows(list).getChildAt(0), R.id.count_add);
        assertEquals("4", data().getCountWorkDao().load(id).getCountNum());
        assertEquals("4", ((TextView) rows(list).getChildAt(0).findViewById(R.id.count_num)).getText().toString());
        // Add writes 4 to the database and to the row, and vibrates for 50 ms.
        assertEquals(50L, shadowOf(vibrator).getMilliseconds()); // the vibrate switch, on by default
        vibrator.vibrate(1L); // a mark: a vibration of the app would replace it
        // Switching count_click_vibrate off in SP stops further vibration, so the 1 ms mark stays.
        app.activity.getSharedPreferences("SP", 0).edit().putBoolean("count_click_vibrate", false).commit();
        app.click(rows(list).getChildAt(0), R.id.count_subtract);
        assertEquals(1L, shadowOf(vibrator).getMilliseconds());
        app.click(rows(list).getChildAt(0), R.id.count_subtract);
        // 3 + 1 - 1 - 1 = 2.
        assertEquals("2", data().getCountWorkDao().load(id).getCountNum());

        List<CounterLog> logs = data().getCounterLogDao().queryBuilder()
                .where(CounterLogDao.Properties.ReferenceId.eq(id)).orderAsc(CounterLogDao.Properties.LogId).list();
        // Three log rows for add, subtract, subtract; each ends with the value after it, :4 first
        // and :2 last.
        assertEquals(3, logs.size());
        assertEquals(true, logs.get(0).getOperation().endsWith(":4"));
        assertEquals(true, logs.get(2).getOperation().endsWith(":2"));
    }

    @Test
    public void longPressDeletesCounterAndItsLog() {
        long id = counter(folderId, "喝水", "3", 2, 1000L).getCountId();
        counter(folderId, "跑步", "1", 1, 2000L);
        View list = startList();
        // Adding once writes a log row, so the delete has a non-empty log to remove.
        app.click(rows(list).getChildAt(0), R.id.count_add);

        // Row 0 is 喝水; a long press opens the delete confirmation.
        rows(list).getChildAt(0).findViewById(R.id.ll_parent_layout).performLongClick();
        AppHost.idle();
        app.click(R.id.xpopup_confirm);

        assertNull(data().getCountWorkDao().load(id));
        assertEquals(0, data().getCounterLogDao().queryBuilder()
                .where(CounterLogDao.Properties.ReferenceId.eq(id)).count());
        assertEquals(List.of("跑步"), shownNames(list));
    }

    @Test
    public void resetWholeFolderToInitialValues() {
        counter(folderId, "喝水", "3", 2, 1000L);
        counter(folderId, "跑步", "7", 1, 2000L);
        View list = startList();

        chooseMore(list, 0);
        app.click(R.id.xpopup_confirm);

        // After the reset every stored counter reads 0.
        for (CountWork work : stored()) {
            assertEquals("0", work.getCountNum());
        }
    }

    @Test
    public void threeSortOrders() {
        counter(folderId, "乙", "10", 3, 2000L);
        counter(folderId, "甲", "2", 2, 1000L);
        counter(folderId, "丙", "5", 1, 3000L);
        View list = startList();

        // Item 1 orders by the last creation argument descending: 3000, 2000, 1000.
        chooseMore(list, 1);
        assertEquals(List.of("丙", "乙", "甲"), shownNames(list));
        chooseMore(list, 2);
        // Item 2 orders by value ascending as numbers, 2, 5, 10; compared as text, 10 would come
        // first.
        assertEquals(List.of("甲", "丙", "乙"), shownNames(list));
        chooseMore(list, 3);
        // Item 3 orders by value descending: 10, 5, 2.
        assertEquals(List.of("乙", "丙", "甲"), shownNames(list));
    }

    @Test
    public void copyAllCountsAsText() {
        counter(folderId, "喝水", "3", 2, 1000L);
        counter(folderId, "跑步", "1.5", 1, 2000L);
        View list = startList();

        app.click(list, R.id.btn_single_count_list_share);

        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each counter becomes name:value, joined with CRLF, and 1.5 keeps its decimal.
        assertEquals("喝水:3\r\n跑步:1.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void toolbarSwitchesListAndGridAndTheChoiceStays() {
        counter(folderId, "喝水", "3", 1, 1000L);
        View list = startList();
        // The toolbar item switches to a two-column grid whose rows carry the grid arrow view.
        app.menu(R.id.toolbar_change_order);

        assertEquals(2, ((GridLayoutManager) rows(list).getLayoutManager()).getSpanCount());
        assertNotNull(rows(list).getChildAt(0).findViewById(R.id.iv_grid_go));

        // A restarted app shows the grid again, since the choice is kept in preferences.
        View again = startList();
        assertEquals(2, ((GridLayoutManager) rows(again).getLayoutManager()).getSpanCount());
    }

    @Test
    public void withoutPremiumLocksFromTheSixthCounterAreIgnoredButKept() {
        for (int i = 6; i >= 1; i--) {
            // Six counters are created, the fourth argument running from 6 down to 1.
            counter(folderId, "计数" + i, "0", i, 1000L * i);
        }
        // The sixth counter in stored order gets its add lock set.
        CountWork sixth = stored().get(5);
        sixth.setReviseAdd(1);
        data().getCountWorkDao().update(sixth);
        data().clear();
        View list = startList();

        // The sixth row shows add enabled despite the lock; one add stores 1, while the stored
        // lock stays 1.
        View row = rows(list).getChildAt(5);
        assertEquals(true, row.findViewById(R.id.count_add).isEnabled());
        app.click(row, R.id.count_add);

        data().clear();
        CountWork stored = data().getCountWorkDao().load(sixth.getCountId());
        assertEquals("1", stored.getCountNum());
        assertEquals(1, stored.getReviseAdd());
    }

    @Test
    public void gridNumberTapStopsAtTheMaximum() {
        long id = counter(folderId, "喝水", "9", 1, 1000L).getCountId();
        CountWork work = data().getCountWorkDao().load(id);
        work.setArrowMaxNum(1);
        work.setMaxNum("10");
        data().getCountWorkDao().update(work);
        // Mode 2 starts the list in grid mode.
        PreferencesUtil.getEditor("SP").putInt("currentCountListMode", 2).commit();
        View list = startList();

        app.click(rows(list).getChildAt(0), R.id.ll_count_num);
        // Tapping the number area in the grid adds one, so 9 becomes 10; a second tap stays at the
        // maximum of 10.
        assertEquals("10", data().getCountWorkDao().load(id).getCountNum());
        app.click(rows(list).getChildAt(0), R.id.ll_count_num);
        assertEquals("10", data().getCountWorkDao().load(id).getCountNum());
    }
}

/*
 * Exercises the counter detail screen opened from its folder's list. It covers counting with add,
 * subtract, reset and set-value, editing every field through the input prompt, and the rules by
 * which lock switches and minimum, maximum and target settings enable the buttons. Tests check the
 * screen and the stored CountWork, and some also check the log rows or the list shown after going
 * back. The folder and counter are built in field initialisers, and JUnit creates a new instance
 * for each test method, so every test gets its own pair.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.click;
import static cn.lordafen.counter.AppHost.count;
import static cn.lordafen.counter.AppHost.counter;
import static cn.lordafen.counter.AppHost.folder;
import static cn.lordafen.counter.AppHost.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.CounterLog;
import cn.lordafen.counter.model.greendao.CounterLogDao;
import cn.valleria.kkcore.view.KKListViewCell;

@RunWith(RobolectricTestRunner.class)
public class CountWorkDetailFragmentTest {

    private final CountFolder folder = folder("默认");
    private final CountWork work = counter(folder, "苹果");
    private AppHost app;
    /**
     * Set by open(); a test that changes the counter first must update it in the database before
     * calling open().
     */
    private CountWorkDetailFragment detail;

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /** Starts the app and taps the counter in its folder's list. */
    private void open() {
        app = new AppHost();
        detail = app.open(list(), "苹果");
    }

    private RecyclerView list() {
        return app.list(folder).recyclerView;
    }

    /**
     * Loads the counter's current database row, separate from the in-memory work object.
     */
    private CountWork stored() {
        return data().getCountWorkDao().load(work.getCountId());
    }

    @Test
    public void countsAddsSubtractsResetsAndSetsTheValue() {
        // An initial value of 2 does not change the shown count, which starts at 0; only reset
        // moves to it.
        work.setInitNum("2");
        data().getCountWorkDao().update(work);
        open();
        assertEquals("苹果", detail.tvCountName.getText().toString());
        assertEquals("0", detail.tvCountNum.getText().toString());

        click(detail.btnCountAdd);
        click(detail.btnCountAdd);
        click(detail.btnCountSub);
        // Two adds and one subtract in steps of one: 0 + 1 + 1 - 1 = 1.
        assertEquals("1", detail.tvCountNum.getText().toString());
        click(detail.btnCountReset);
        // Reset goes to the initial value, 2, not to 0.
        assertEquals("2", detail.tvCountNum.getText().toString());

        click(detail.kvCountChangeNum);
        app.enter("");
        assertEquals("数值不能为空", ShadowToast.getTextOfLatestToast());
        // A malformed number is refused with a toast and the prompt stays open, as the next check
        // shows.
        app.enter("1x");
        assertEquals("请输入正确的数字格式", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.activity.findViewById(R.id.xpopup_input));
        app.enter("7");
        // A valid value closes the prompt and becomes the shown count.
        assertNull(app.activity.findViewById(R.id.xpopup_input));
        assertEquals("7", detail.tvCountNum.getText().toString());

        assertEquals("7", stored().getCountNum());
        List<CounterLog> logs = data().getCounterLogDao().queryBuilder()
                .where(CounterLogDao.Properties.ReferenceId.eq(work.getCountId()))
                .orderAsc(CounterLogDao.Properties.LogId).list();
        // One log row per change, in order: add, add, subtract, reset, set; each text names the
        // operation and the value after it.
        assertEquals(5, logs.size());
        assertEquals("+1 当前值:1", logs.get(0).getOperation());
        assertEquals("重置 当前值:2", logs.get(3).getOperation());
        assertEquals("修改 当前值:7", logs.get(4).getOperation());
        // Back on the list, the counter shows its new value.
        app.back();
        assertEquals("7", count(list(), "苹果"));
    }

    @Test
    public void editsNameNoteStepsInitialValueAndLimits() {
        open();
        edit(detail.kvCountName, "");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        app.enter("香蕉");
        assertEquals("香蕉", detail.tvCountName.getText().toString());
        edit(detail.kvCountIntroduction, "每天");
        edit(detail.kvCountAddRange, "1e"); // malformed: refused, not stored as a step of 1
        assertEquals("请输入正确的数字格式", ShadowToast.getTextOfLatestToast());
        // The refused step leaves the prompt open, so 5 goes into the same prompt.
        app.enter("5");
        edit(detail.kvCountSubRange, "2");
        edit(detail.kvCountInitNum, "10");
        edit(detail.kvMaxNum, "90");
        edit(detail.kvMinNum, "-3");
        edit(detail.kvTargetNum, "40");
        assertNull(app.activity.findViewById(R.id.xpopup_input));
        assertEquals("40", detail.kvTargetNum.getDetailTextView().getText().toString());

        CountWork stored = stored();
        assertEquals(Arrays.asList("香蕉", "每天", "5", "2", "10", "90", "-3", "40"),
                Arrays.asList(stored.getCountName(), stored.getIntroduction(), stored.getAddCountRange(),
                        stored.getSubCountRange(), stored.getInitNum(), stored.getMaxNum(), stored.getMinNum(),
                        stored.getTargetNum()));
        click(detail.btnCountAdd);
        click(detail.btnCountSub);
        // Add step 5 and subtract step 2 from 0: 0 + 5 - 2 = 3.
        assertEquals("3", detail.tvCountNum.getText().toString());
        app.back();
        assertEquals("3", count(list(), "香蕉"));
    }

    /**
     * Opens the row's input prompt and types the text into it.
     */
    private void edit(KKListViewCell row, String text) {
        click(row);
        app.enter(text);
    }

    /** The enable rules: locks and limits together, on first display and after every change. */
    @Test
    public void locksAndLimitsDecideWhatTheButtonsAllow() {
        work.setReviseAdd(1);
        data().getCountWorkDao().update(work);
        open();
        // reviseAdd 1, stored before opening, locks the add button on first display.
        assertButtons(true, true, false);

        click(detail.kvCountReviseAdd.getSwitchButton());
        // Toggling the add switch unlocks add.
        assertButtons(true, true, true);
        click(detail.kvCountReviseSubtract.getSwitchButton());
        click(detail.kvCountReviseReset.getSwitchButton());
        // With subtract and reset locked only add stays enabled, and the subtract lock is stored
        // as 1.
        assertButtons(false, false, true);
        assertEquals(1, stored().getReviseSubtract());
        click(detail.kvCountReviseSubtract.getSwitchButton());
        click(detail.kvCountReviseReset.getSwitchButton());

        // Counting locked: the buttons and the set-value row are off.
        click(detail.kvCountRevise.getSwitchButton());
        assertButtons(false, false, false);
        assertFalse(detail.kvCountChangeNum.isEnabled());
        // With counting locked, revise is stored as 0, and every button and the set-value row are
        // off.
        assertEquals(Integer.valueOf(0), stored().getRevise());
        click(detail.kvCountRevise.getSwitchButton());
        assertTrue(detail.kvCountChangeNum.isEnabled());

        // Minimum 0 on: at 0 subtract is off; maximum 2 on: at 2 add is off, and a lock switch
        // change leaves it off.
        click(detail.kvArrowMinNum.getSwitchButton());
        // Turning the minimum on shows its row.
        assertEquals(View.VISIBLE, detail.kvMinNum.getVisibility());
        assertButtons(true, false, true);
        click(detail.kvArrowMaxNum.getSwitchButton());
        edit(detail.kvMaxNum, "2");
        click(detail.btnCountAdd);
        click(detail.btnCountAdd);
        // With a maximum of 2, two adds reach 2: add is off and subtract is on.
        assertButtons(true, true, false);
        click(detail.kvCountReviseReset.getSwitchButton());
        assertButtons(false, true, false);
        click(detail.kvCountReviseReset.getSwitchButton());
        // An initial value under the minimum turns reset off.
        edit(detail.kvCountInitNum, "-1");
        // The initial value -1 is under the minimum 0, so reset stays off even when unlocked.
        assertButtons(false, true, false);
        click(detail.kvArrowMinNum.getSwitchButton());
        // Turning the minimum off allows reset to -1 again.
        assertButtons(true, true, false);
        // A changed value applies the limits at once: at 1 one step fits under the maximum again.
        edit(detail.kvCountChangeNum, "1");
        assertButtons(true, true, true);

        // Target on: "/target" is shown beside the number.
        assertEquals(View.GONE, detail.tvTargetNum.getVisibility());
        click(detail.kvArrowTargetNum.getSwitchButton());
        assertEquals(View.VISIBLE, detail.tvTargetNum.getVisibility());
        // This test never edits the target, so the 50 shown is the value the counter already
        // holds.
        assertEquals("/50", detail.tvTargetNum.getText().toString());
        assertEquals(1, stored().getArrowTargetNum());
    }

    /**
     * Each assertion carries the button's name, so a failure reports which one differs.
     */
    private void assertButtons(boolean reset, boolean subtract, boolean add) {
        assertEquals("reset", reset, detail.btnCountReset.isEnabled());
        assertEquals("subtract", subtract, detail.btnCountSub.isEnabled());
        assertEquals("add", add, detail.btnCountAdd.isEnabled());
    }
}

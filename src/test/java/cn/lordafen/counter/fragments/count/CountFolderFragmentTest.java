/*
 * Drives the folder-management screen through a hosted app and checks the screen after each
 * action. It seeds folders with counters and opens the screen from the home toolbar. Shown rows
 * are compared with the database and the home tabs. The first test is one continuous sequence
 * (reorder, rename, multi-delete, refused last delete, return home), so each step starts from the
 * state the previous one left. The helpers read rows through findViewHolderForAdapterPosition,
 * which returns null for a row with no bound view, so they suit lists whose rows are all laid out.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.click;
import static cn.lordafen.counter.AppHost.counter;
import static cn.lordafen.counter.AppHost.drag;
import static cn.lordafen.counter.AppHost.folder;
import static cn.lordafen.counter.AppHost.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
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
import cn.lordafen.counter.model.greendao.CountFolderDao;

@RunWith(RobolectricTestRunner.class)
public class CountFolderFragmentTest {

    private AppHost app;
    /**
     * The screen under test, taken from the top of the app's stack after the history toolbar item
     * opens it.
     */
    private CountFolderFragment manager;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failing one, so the next test starts from AppHost.reset()
        // and not from what this one left.
        AppHost.reset();
    }

    @Test
    public void listsRenamesDeletesAndReordersFolders() {
        CountFolder a = folder("A");
        counter(a, "a1");
        folder("B");
        CountFolder c = folder("C");
        counter(c, "c1");
        counter(c, "c2");
        app = new AppHost();
        app.menu(R.id.toolbar_v12_history);
        manager = (CountFolderFragment) app.top();
        assertEquals("管理分组", manager.toolbar.getTitle().toString());
        // Created A, B, C but listed C, B, A, so row 0 is C, and its two counters give a work
        // count of 2.
        assertEquals(Arrays.asList("C", "B", "A"), names());
        assertEquals("2", text(0, R.id.tv_count_folder_work_num));
        // The creation time must show a four-digit year, then two-digit month and day, a space,
        // and two-digit hour and minute.
        assertTrue(text(0, R.id.tv_count_folder_create_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Reorder: C dragged to the bottom.
        drag(manager.recyclerView, 0, 2);
        // Moving row 0 to position 2 turns C, B, A into B, A, C; the stored OrderIndex order, read
        // highest first, and the home tabs must agree with the screen.
        assertEquals(Arrays.asList("B", "A", "C"), names());
        assertEquals(Arrays.asList("B", "A", "C"), storedNames());
        assertEquals(Arrays.asList("B", "A", "C"), tabs());

        // One selected: rename it.
        tick(0);
        assertEquals(View.VISIBLE, manager.llFolderOperate.getVisibility());
        click(manager.tvCountFolderRename);
        // The rename prompt opens already filled with the folder's current name.
        assertEquals("B", app.text(R.id.xpopup_input));
        app.enter("");
        // An empty name is refused with a toast and the prompt stays open, so the next enter()
        // types into the same prompt.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        app.enter("B2");
        assertEquals(Arrays.asList("B2", "A", "C"), storedNames());
        // After a rename the selection is cleared, which hides the operation bar.
        assertEquals(View.GONE, manager.llFolderOperate.getVisibility());

        // Two selected (with counters): delete after confirming; their counters go too.
        tick(1);
        tick(2);
        // Rename is offered only while one folder is ticked; with A and C both ticked it is
        // hidden.
        assertEquals(View.GONE, manager.tvCountFolderRename.getVisibility());
        click(manager.tvCountFolderDelete);
        app.click(R.id.xpopup_confirm);
        assertEquals(Arrays.asList("B2"), names());
        // A held a1, C held c1 and c2, and B2 held none, so deleting A and C must leave no
        // counters at all.
        assertEquals(0, data().getCountWorkDao().count());

        // The last folder stays.
        tick(0);
        click(manager.tvCountFolderDelete);
        // Deleting the only remaining folder is refused with a toast, and the stored count stays
        // 1.
        assertEquals("至少保留一个分组", ShadowToast.getTextOfLatestToast());
        assertEquals(1, data().getCountFolderDao().count());

        // Back home, the tabs follow.
        app.back();
        assertEquals(Arrays.asList("B2"), tabs());
    }

    /** A ticked folder's box does not travel to the rows that reuse its view while the list scrolls. */
    @Test
    public void onlyTheTickedFolderShowsTicked() {
        // Twenty folders give the list more rows than the ticked one, so scrolling has row views
        // to reuse.
        for (int i = 1; i <= 20; i++) {
            folder("F" + i);
        }
        app = new AppHost();
        app.menu(R.id.toolbar_v12_history);
        manager = (CountFolderFragment) app.top();
        tick(0);
        assertFalse(AppHost.scrollShowsAnotherChecked(manager.recyclerView, R.id.cb_count_folder));
    }

    /**
     * Reads the home pager's page titles in order; these are the folder tabs.
     */
    private List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        androidx.viewpager.widget.PagerAdapter pages = app.pages();
        for (int i = 0; i < pages.getCount(); i++) {
            tabs.add(pages.getPageTitle(i).toString());
        }
        return tabs;
    }

    /**
     * Ticks the row at an adapter position by clicking its checkbox; the row must be laid out, or
     * the holder lookup returns null.
     */
    private void tick(int position) {
        click(manager.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_count_folder));
    }

    private String text(int position, int id) {
        return ((TextView) manager.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    /**
     * Reads every row's name in adapter order, which is the order the list shows.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < manager.recyclerView.getAdapter().getItemCount(); i++) {
            names.add(text(i, R.id.tv_count_folder_name));
        }
        return names;
    }

    /**
     * Reads folder names from the database by OrderIndex descending, the order the screen is
     * expected to show.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (CountFolder folder : data().getCountFolderDao().queryBuilder()
                .orderDesc(CountFolderDao.Properties.OrderIndex).list()) {
            names.add(folder.getFolderName());
        }
        return names;
    }
}

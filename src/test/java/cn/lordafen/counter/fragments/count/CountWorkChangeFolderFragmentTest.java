/*
 * Checks the move-to-folder chooser opened from a counter's detail screen. The chooser marks the
 * counter's current folder and ignores a tap on that folder. A tap on another folder stores the
 * new parent and returns to the detail screen. Afterwards each folder's list tab is checked for
 * where the counter now appears.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.click;
import static cn.lordafen.counter.AppHost.counter;
import static cn.lordafen.counter.AppHost.folder;
import static cn.lordafen.counter.AppHost.row;
import static cn.lordafen.counter.AppHost.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;

@RunWith(RobolectricTestRunner.class)
public class CountWorkChangeFolderFragmentTest {

    private AppHost app;

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void movesTheCounterToTheChosenFolder() {
        // Ids past the cached Long range: the folders compare by value.
        CountFolder home = new CountFolder(500L, "默认", 1, 0L, 0L);
        // The home folder is inserted directly with an explicit id instead of through folder().
        data().getCountFolderDao().insert(home);
        CountFolder work = folder("工作");
        CountWork apple = counter(home, "苹果");
        counter(work, "香蕉");
        app = new AppHost();
        CountWorkDetailFragment detail = app.open(app.list(home).recyclerView, "苹果");

        click(detail.kvCountChangGroup);
        CountWorkChangeFolderFragment chooser = (CountWorkChangeFolderFragment) app.top();
        RecyclerView list = chooser.recyclerView;
        // Row 0 is 工作, created after home, and row 1 is home.
        View workRow = list.findViewHolderForAdapterPosition(0).itemView;
        View homeRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("工作", ((TextView) workRow.findViewById(R.id.tv_count_folder_name)).getText().toString());
        assertEquals(View.VISIBLE, homeRow.findViewById(R.id.tv_current_group).getVisibility());
        assertEquals(View.GONE, workRow.findViewById(R.id.tv_current_group).getVisibility());

        // Tapping the current folder keeps the chooser open and leaves the stored parent
        // unchanged.
        click(homeRow);
        assertSame(chooser, app.top());
        assertEquals(home.getFolderId(), data().getCountWorkDao().load(apple.getCountId()).getParentFolderId());

        // Tapping the other folder stores it as the parent and closes the chooser back to the
        // detail screen.
        click(workRow);
        assertEquals(work.getFolderId(), data().getCountWorkDao().load(apple.getCountId()).getParentFolderId());
        assertSame(detail, app.top());
        // The counter has left its folder's tab and is in the other one.
        app.back();
        assertNull(row(app.list(home).recyclerView, "苹果"));
        assertNotNull(row(app.list(work).recyclerView, "苹果"));
    }
}

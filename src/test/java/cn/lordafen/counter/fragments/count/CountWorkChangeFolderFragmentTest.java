package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.fragments.count.CountTestSupport.click;
import static cn.lordafen.counter.fragments.count.CountTestSupport.counter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.folder;
import static cn.lordafen.counter.fragments.count.CountTestSupport.row;
import static cn.lordafen.counter.fragments.count.CountTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import dao.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class CountWorkChangeFolderFragmentTest {

    private CountTestSupport.App app;

    @After
    public void tearDown() {
        app.finish();
        DaoManager.getInstance().close();
    }

    @Test
    public void movesTheCounterToTheChosenFolder() {
        Context context = RuntimeEnvironment.getApplication();
        // Ids past the cached Long range: the folders compare by value.
        CountFolder home = new CountFolder(500L, "默认", 1, 0L, 0L);
        session(context).getCountFolderDao().insert(home);
        CountFolder work = folder(context, "工作");
        CountWork apple = counter(context, home, "苹果");
        counter(context, work, "香蕉");
        app = new CountTestSupport.App();
        CountWorkDetailFragment detail = CountTestSupport.open(app, app.list(home).recyclerView, "苹果");

        click(detail.kvCountChangGroup);
        CountWorkChangeFolderFragment chooser = (CountWorkChangeFolderFragment) app.top();
        RecyclerView list = chooser.recyclerView;
        View workRow = list.findViewHolderForAdapterPosition(0).itemView;
        View homeRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("工作", ((TextView) workRow.findViewById(R.id.tv_count_folder_name)).getText().toString());
        assertEquals(View.VISIBLE, homeRow.findViewById(R.id.tv_current_group).getVisibility());
        assertEquals(View.GONE, workRow.findViewById(R.id.tv_current_group).getVisibility());

        click(homeRow);
        assertSame(chooser, app.top());
        assertEquals(home.getFolderId(), session(context).getCountWorkDao().load(apple.getCountId()).getParentFolderId());

        click(workRow);
        assertEquals(work.getFolderId(), session(context).getCountWorkDao().load(apple.getCountId()).getParentFolderId());
        assertSame(detail, app.top());
        // The counter has left its folder's tab and is in the other one.
        app.back();
        assertNull(row(app.list(home).recyclerView, "苹果"));
        assertNotNull(row(app.list(work).recyclerView, "苹果"));
    }
}

package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.fragments.count.CountTestSupport.click;
import static cn.lordafen.counter.fragments.count.CountTestSupport.counter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.folder;
import static cn.lordafen.counter.fragments.count.CountTestSupport.host;
import static cn.lordafen.counter.fragments.count.CountTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import dao.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class CountWorkChangeFolderFragmentTest {

    @After
    public void tearDown() {
        DaoManager.getInstance().close();
    }

    @Test
    public void movesTheCounterToTheChosenFolder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Ids past the cached Long range: the folders compare by value.
        CountFolder home = new CountFolder(500L, "默认", 1, 0L, 0L);
        session(activity).getCountFolderDao().insert(home);
        CountFolder work = folder(activity, "工作");
        CountWork apple = counter(activity, home, "苹果");
        counter(activity, work, "香蕉");
        CountWorkDetailFragment detail = host(activity, CountWorkDetailFragment.newInstance(String.valueOf(apple.getCountId())));
        CountTestSupport.Events events = new CountTestSupport.Events();

        click(detail.kvCountChangGroup);
        CountWorkChangeFolderFragment chooser = (CountWorkChangeFolderFragment) activity
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = chooser.recyclerView;
        View workRow = list.findViewHolderForAdapterPosition(0).itemView;
        View homeRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("工作", ((TextView) workRow.findViewById(R.id.tv_count_folder_name)).getText().toString());
        assertEquals(View.VISIBLE, homeRow.findViewById(R.id.tv_current_group).getVisibility());
        assertEquals(View.GONE, workRow.findViewById(R.id.tv_current_group).getVisibility());

        click(homeRow);
        assertSame(chooser, activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertTrue(events.tags.isEmpty());

        click(workRow);
        events.close();
        assertEquals(work.getFolderId(), session(activity).getCountWorkDao().load(apple.getCountId()).getParentFolderId());
        assertEquals(Arrays.asList("updateAllCountWork"), events.tags);
        assertSame(detail, activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }
}

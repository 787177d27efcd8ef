package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.fragments.count.CountTestSupport.click;
import static cn.lordafen.counter.fragments.count.CountTestSupport.counter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.drag;
import static cn.lordafen.counter.fragments.count.CountTestSupport.enter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.folder;
import static cn.lordafen.counter.fragments.count.CountTestSupport.host;
import static cn.lordafen.counter.fragments.count.CountTestSupport.popupInput;
import static cn.lordafen.counter.fragments.count.CountTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.greendao.CountFolderDao;
import dao.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class CountFolderFragmentTest {

    private FragmentActivity activity;
    private CountFolderFragment manager;

    @After
    public void tearDown() {
        DaoManager.getInstance().close();
    }

    @Test
    public void listsRenamesDeletesAndReordersFolders() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountFolder a = folder(activity, "A");
        counter(activity, a, "a1");
        folder(activity, "B");
        CountFolder c = folder(activity, "C");
        counter(activity, c, "c1");
        counter(activity, c, "c2");
        CountTestSupport.Events events = new CountTestSupport.Events();
        manager = host(activity, new CountFolderFragment());
        assertEquals(Arrays.asList("C", "B", "A"), names());
        assertEquals("2", text(0, R.id.tv_count_folder_work_num));
        assertTrue(text(0, R.id.tv_count_folder_create_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Reorder: C dragged to the bottom.
        drag(manager.recyclerView, 0, 2);
        assertEquals(Arrays.asList("B", "A", "C"), names());
        assertEquals(Arrays.asList("B", "A", "C"), storedNames());

        // One selected: rename it.
        tick(0);
        assertEquals(View.VISIBLE, manager.llFolderOperate.getVisibility());
        click(manager.tvCountFolderRename);
        assertEquals("B", popupInput(activity).getText().toString());
        enter(activity, "");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        enter(activity, "B2");
        assertEquals(Arrays.asList("B2", "A", "C"), storedNames());
        assertEquals(View.GONE, manager.llFolderOperate.getVisibility());

        // Two selected (with counters): delete after confirming; their counters go too.
        tick(1);
        tick(2);
        assertEquals(View.GONE, manager.tvCountFolderRename.getVisibility());
        click(manager.tvCountFolderDelete);
        click(activity.findViewById(R.id.xpopup_confirm));
        assertEquals(Arrays.asList("B2"), names());
        assertEquals(0, session(activity).getCountWorkDao().count());

        // The last folder stays.
        tick(0);
        click(manager.tvCountFolderDelete);
        assertEquals("至少保留一个分组", ShadowToast.getTextOfLatestToast());
        assertEquals(1, session(activity).getCountFolderDao().count());
        events.close();
        assertEquals(Arrays.asList("updateFolder", "updateFolder", "updateFolder"), withoutCheckboxEvents(events.tags));
    }

    private void tick(int position) {
        click(manager.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_count_folder));
    }

    private String text(int position, int id) {
        return ((TextView) manager.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < manager.recyclerView.getAdapter().getItemCount(); i++) {
            names.add(text(i, R.id.tv_count_folder_name));
        }
        return names;
    }

    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (CountFolder folder : session(activity).getCountFolderDao().queryBuilder()
                .orderDesc(CountFolderDao.Properties.OrderIndex).list()) {
            names.add(folder.getFolderName());
        }
        return names;
    }

    private static List<String> withoutCheckboxEvents(List<String> tags) {
        List<String> rest = new ArrayList<>(tags);
        rest.removeAll(Arrays.asList("folderCheckBoxChange"));
        return rest;
    }
}

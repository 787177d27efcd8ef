package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.fragments.count.CountTestSupport.click;
import static cn.lordafen.counter.fragments.count.CountTestSupport.counter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.drag;
import static cn.lordafen.counter.fragments.count.CountTestSupport.enter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.folder;
import static cn.lordafen.counter.fragments.count.CountTestSupport.popupInput;
import static cn.lordafen.counter.fragments.count.CountTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.greendao.CountFolderDao;
import dao.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class CountFolderFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CountTestSupport.App app;
    private Activity activity;
    private CountFolderFragment manager;

    @After
    public void tearDown() {
        app.finish();
        DaoManager.getInstance().close();
    }

    @Test
    public void listsRenamesDeletesAndReordersFolders() {
        CountFolder a = folder(context, "A");
        counter(context, a, "a1");
        folder(context, "B");
        CountFolder c = folder(context, "C");
        counter(context, c, "c1");
        counter(context, c, "c2");
        app = new CountTestSupport.App();
        activity = app.activity;
        app.menu(R.id.toolbar_v12_history);
        manager = (CountFolderFragment) app.top();
        assertEquals("管理分组", manager.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("C", "B", "A"), names());
        assertEquals("2", text(0, R.id.tv_count_folder_work_num));
        assertTrue(text(0, R.id.tv_count_folder_create_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Reorder: C dragged to the bottom.
        drag(manager.recyclerView, 0, 2);
        assertEquals(Arrays.asList("B", "A", "C"), names());
        assertEquals(Arrays.asList("B", "A", "C"), storedNames());
        assertEquals(Arrays.asList("B", "A", "C"), tabs());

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
        assertEquals(0, session(context).getCountWorkDao().count());

        // The last folder stays.
        tick(0);
        click(manager.tvCountFolderDelete);
        assertEquals("至少保留一个分组", ShadowToast.getTextOfLatestToast());
        assertEquals(1, session(context).getCountFolderDao().count());

        // Back home, the tabs follow.
        app.back();
        assertEquals(Arrays.asList("B2"), tabs());
    }

    private List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        androidx.viewpager.widget.PagerAdapter pages = app.home().viewPager.getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            tabs.add(pages.getPageTitle(i).toString());
        }
        return tabs;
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
        for (CountFolder folder : session(context).getCountFolderDao().queryBuilder()
                .orderDesc(CountFolderDao.Properties.OrderIndex).list()) {
            names.add(folder.getFolderName());
        }
        return names;
    }
}

/*
 * Checks the home screen's folder tabs. It covers creating a folder from the toolbar with name
 * checks, showing one tab per stored folder, and refusing a fourth folder with a dialog when three
 * exist.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.data;
import static cn.lordafen.counter.AppHost.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.widget.TextView;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;

@RunWith(RobolectricTestRunner.class)
public class CounterHomeFragmentTest {

    private AppHost app;

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /**
     * Reads a tab's title text by index from the home view's SlidingTabLayout.
     */
    private String tabTitle(CounterHomeFragment home, int i) {
        SlidingTabLayout tabs = home.getView().findViewById(R.id.tablayout_10);
        return tabs.getTitleView(i).getText().toString();
    }

    @Test
    public void createFolderFromToolbar() {
        CounterHomeFragment home = (app = new AppHost()).home();
        app.menu(R.id.toolbar_change_order); // no folder yet: nothing to switch

        app.menu(R.id.toolbar_v12_default);
        app.enter("");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // A refused name leaves the prompt open and stores nothing.
        assertEquals(0, data().getCountFolderDao().count());

        app.enter("工作");
        // A valid name closes the prompt, stores the folder and adds its tab.
        assertNull(app.activity.findViewById(R.id.xpopup_input));
        assertEquals(1, data().getCountFolderDao().count());
        SlidingTabLayout tabs = home.getView().findViewById(R.id.tablayout_10);
        assertEquals(1, tabs.getTabCount());
        assertEquals("工作", tabTitle(home, 0));
    }

    @Test
    public void tabsShowOneFolderEachNewestFirst() {
        folder("旧", 1);
        folder("新", 2);
        CounterHomeFragment home = (app = new AppHost()).home();

        SlidingTabLayout tabs = home.getView().findViewById(R.id.tablayout_10);
        assertEquals(2, tabs.getTabCount());
        // The folder created with 2 comes before the one created with 1.
        assertEquals("新", tabTitle(home, 0));
        assertEquals("旧", tabTitle(home, 1));
    }

    @Test
    public void freeLimitOfThreeFolders() {
        folder("一", 1);
        folder("二", 2);
        folder("三", 3);
        app = new AppHost();

        app.menu(R.id.toolbar_v12_default);
        // At three folders no name prompt opens; a dialog with the limit message shows instead,
        // and nothing is stored.
        assertNull(app.activity.findViewById(R.id.xpopup_input));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("免费版最多可创建3个分组，开通会员可创建更多",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(3, data().getCountFolderDao().count());
    }
}

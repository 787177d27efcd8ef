package cn.lordafen.counter.fragments.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.widget.Toolbar;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.widget.TextView;

import cn.lordafen.counter.R;

@RunWith(RobolectricTestRunner.class)
public class CounterHomeFragmentTest {

    private final HomeTestSupport app = new HomeTestSupport();

    @After
    public void tearDown() {
        app.finish();
    }

    private void clickMenu(CounterHomeFragment home, int itemId) {
        Toolbar toolbar = home.getView().findViewById(R.id.toolbar_default);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        HomeTestSupport.idle();
    }

    private String tabTitle(CounterHomeFragment home, int i) {
        SlidingTabLayout tabs = home.getView().findViewById(R.id.tablayout_10);
        return tabs.getTitleView(i).getText().toString();
    }

    @Test
    public void createFolderFromToolbar() {
        CounterHomeFragment home = app.startHome();

        clickMenu(home, R.id.toolbar_v12_default);
        app.confirmInput("");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.session().getCountFolderDao().count());

        app.confirmInput("工作");
        assertNull(app.activity.findViewById(R.id.xpopup_input));
        assertEquals(1, app.session().getCountFolderDao().count());
        SlidingTabLayout tabs = home.getView().findViewById(R.id.tablayout_10);
        assertEquals(1, tabs.getTabCount());
        assertEquals("工作", tabTitle(home, 0));
    }

    @Test
    public void tabsShowOneFolderEachNewestFirst() {
        app.addFolder("旧", 1);
        app.addFolder("新", 2);
        CounterHomeFragment home = app.startHome();

        SlidingTabLayout tabs = home.getView().findViewById(R.id.tablayout_10);
        assertEquals(2, tabs.getTabCount());
        assertEquals("新", tabTitle(home, 0));
        assertEquals("旧", tabTitle(home, 1));
    }

    @Test
    public void freeLimitOfThreeFolders() {
        app.addFolder("一", 1);
        app.addFolder("二", 2);
        app.addFolder("三", 3);
        CounterHomeFragment home = app.startHome();

        clickMenu(home, R.id.toolbar_v12_default);
        assertNull(app.activity.findViewById(R.id.xpopup_input));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("免费版最多可创建3个分组，开通会员可创建更多",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(3, app.session().getCountFolderDao().count());
    }
}

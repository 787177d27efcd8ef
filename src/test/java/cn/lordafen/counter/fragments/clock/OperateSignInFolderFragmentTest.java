package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.greendao.SignInFolderDao;

@RunWith(RobolectricTestRunner.class)
public class OperateSignInFolderFragmentTest {
    private final ClockHost host = new ClockHost();
    private long a;
    private long b;
    private long c;

    @After
    public void tearDown() throws Exception {
        ClockHost.reset();
    }

    private RecyclerView open() {
        a = ClockHost.folder("A", ClockHost.day(0), 1);
        b = ClockHost.folder("B", ClockHost.day(0), 2);
        c = ClockHost.folder("C", ClockHost.day(0), 3);
        ClockHost.signIn(a, "2024-01-01");
        ClockHost.signIn(b, "2024-01-01");
        ClockHost.signIn(c, "2024-01-02");
        host.open(new OperateSignInFolderFragment());
        return (RecyclerView) host.view(R.id.rvSignInFolder);
    }

    private void check(RecyclerView list, int position) {
        ClockHost.row(list, position).findViewById(R.id.cb_sign_in_folder).performClick();
        host.idle();
    }

    private String name(RecyclerView list, int position) {
        return ClockHost.text(ClockHost.row(list, position), R.id.tv_sign_in_folder_name);
    }

    @Test
    public void renameOneCheckedFolder() {
        RecyclerView list = open();
        assertEquals(View.VISIBLE, ClockHost.row(list, 0).findViewById(R.id.cb_sign_in_folder).getVisibility());
        check(list, 0);
        assertEquals(View.VISIBLE, host.view(R.id.llFolderOperate).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.tvSignInFolderRename).getVisibility());

        host.click(R.id.tvSignInFolderRename);
        assertEquals("C", host.text(R.id.xpopup_input));
        host.type(R.id.xpopup_input, "");
        host.click(R.id.xpopup_confirm);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        host.type(R.id.xpopup_input, "晨读");
        host.click(R.id.xpopup_confirm);

        assertEquals("晨读", ClockHost.data().getSignInFolderDao().load(c).getSignInFolderName());
        assertEquals("晨读", name(list, 0));
        assertEquals(View.GONE, host.view(R.id.llFolderOperate).getVisibility());
    }

    @Test
    public void deleteTheCheckedFoldersWithTheirSignIns() {
        RecyclerView list = open();
        check(list, 0);
        check(list, 1);
        assertEquals(View.GONE, host.view(R.id.tvSignInFolderRename).getVisibility());

        host.click(R.id.tvSignInFolderDelete);
        host.click(R.id.xpopup_confirm);

        assertEquals(1, ClockHost.data().getSignInFolderDao().count());
        assertEquals(1, ClockHost.data().getSignInWorkDao().count());
        assertEquals(a, (long) ClockHost.data().getSignInWorkDao().loadAll().get(0).getParentFolderId());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("A", name(list, 0));
    }

    @Test
    public void dragReorderIsKept() throws Exception {
        RecyclerView list = open();
        ClockHost.drag(list, 0, 1);
        host.idle();

        assertEquals("B", name(list, 0));
        assertEquals("C", name(list, 1));
        SignInFolderDao dao = ClockHost.data().getSignInFolderDao();
        assertEquals(3, (int) dao.load(b).getOrderIndex());
        assertEquals(2, (int) dao.load(c).getOrderIndex());
        assertEquals(1, (int) dao.load(a).getOrderIndex());
        assertEquals(View.GONE, host.view(R.id.tvInfoChangeOrder).getVisibility());
    }
}

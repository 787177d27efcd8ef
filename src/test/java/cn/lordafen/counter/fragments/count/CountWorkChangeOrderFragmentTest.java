package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.fragments.count.CountTestSupport.counter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.drag;
import static cn.lordafen.counter.fragments.count.CountTestSupport.folder;
import static cn.lordafen.counter.fragments.count.CountTestSupport.host;
import static cn.lordafen.counter.fragments.count.CountTestSupport.session;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.greendao.CountWorkDao;
import dao.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class CountWorkChangeOrderFragmentTest {

    @After
    public void tearDown() {
        DaoManager.getInstance().close();
    }

    @Test
    public void draggingACounterStoresTheNewOrder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountFolder folder = folder(activity, "默认");
        for (String name : new String[] {"c", "b", "a"}) {
            counter(activity, folder, name);
        }
        CountTestSupport.Events events = new CountTestSupport.Events();
        CountWorkChangeOrderFragment order = host(activity, CountWorkChangeOrderFragment.newInstance(folder));
        assertEquals("默认", order.titleBar.getTitle().toString());

        drag(order.recyclerView, 0, 2);
        events.close();

        assertEquals(View.GONE, order.tvInfoChangeOrder.getVisibility());
        List<String> names = new ArrayList<>();
        for (CountWork work : session(activity).getCountWorkDao().queryBuilder()
                .where(CountWorkDao.Properties.ParentFolderId.eq(folder.getFolderId()))
                .orderDesc(CountWorkDao.Properties.OrderIndex).list()) {
            names.add(work.getCountName());
        }
        assertEquals(Arrays.asList("b", "c", "a"), names);
        assertEquals(Arrays.asList("updateCountWork" + folder.getFolderId()), events.tags);
    }
}

package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.fragments.count.CountTestSupport.click;
import static cn.lordafen.counter.fragments.count.CountTestSupport.count;
import static cn.lordafen.counter.fragments.count.CountTestSupport.counter;
import static cn.lordafen.counter.fragments.count.CountTestSupport.folder;
import static cn.lordafen.counter.fragments.count.CountTestSupport.idle;
import static cn.lordafen.counter.fragments.count.CountTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;
import dao.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class SearchCountFragmentTest {

    private CountTestSupport.App app;

    @After
    public void tearDown() {
        app.finish();
        DaoManager.getInstance().close();
    }

    @Test
    public void findsCountersByNameAcrossFoldersAndOpensThem() {
        Context context = RuntimeEnvironment.getApplication();
        CountFolder fruit = folder(context, "水果");
        CountFolder other = folder(context, "其他");
        counter(context, fruit, "苹果");
        counter(context, fruit, "香蕉");
        counter(context, other, "芒果");
        app = new CountTestSupport.App();
        app.list(fruit);
        app.menu(R.id.toolbar_v12_search);
        SearchCountFragment search = (SearchCountFragment) app.top();

        search.etSearchText.setText("果");
        idle();
        assertNotNull(row(search.recyclerView, "苹果"));
        assertNotNull(row(search.recyclerView, "芒果"));
        assertNull(row(search.recyclerView, "香蕉"));
        search.etSearchText.setText("桃");
        idle();
        assertEquals(View.VISIBLE, search.tvCountWorkIsNull.getVisibility());
        search.etSearchText.setText("芒");
        idle();

        // Opened from the results, the counter (of the other folder) counts as from its list.
        CountWorkDetailFragment detail = CountTestSupport.open(app, search.recyclerView, "芒果");
        click(detail.btnCountAdd);
        app.back();
        assertEquals("1", count(search.recyclerView, "芒果"));
        app.back();
        assertEquals("1", count(app.list(other).recyclerView, "芒果"));
    }
}

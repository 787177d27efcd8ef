/*
 * Seeds two folders holding three counters, opens search from the first folder's toolbar menu and
 * types name fragments into the field. It checks that results span both folders and that a term
 * with no match shows the empty label. A counter opened from the results is incremented, and the
 * new count must show both in the results and in that counter's own folder list after going back.
 * Last, it checks that the closed search fragment is no longer registered on the default EventBus.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.click;
import static cn.lordafen.counter.AppHost.count;
import static cn.lordafen.counter.AppHost.counter;
import static cn.lordafen.counter.AppHost.folder;
import static cn.lordafen.counter.AppHost.idle;
import static cn.lordafen.counter.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;

@RunWith(RobolectricTestRunner.class)
public class SearchCountFragmentTest {

    private AppHost app;

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void findsCountersByNameAcrossFoldersAndOpensThem() {
        CountFolder fruit = folder("水果");
        CountFolder other = folder("其他");
        counter(fruit, "苹果");
        counter(fruit, "香蕉");
        counter(other, "芒果");
        app = new AppHost();
        app.list(fruit);
        app.menu(R.id.toolbar_v12_search);
        SearchCountFragment search = (SearchCountFragment) app.top();

        // Each setText is followed by idle() so the filtered list is rebuilt before its rows are
        // read.
        search.etSearchText.setText("果");
        idle();
        // The typed character matches two counters in different folders, and the third counter,
        // which lacks it, must be absent.
        assertNotNull(row(search.recyclerView, "苹果"));
        assertNotNull(row(search.recyclerView, "芒果"));
        assertNull(row(search.recyclerView, "香蕉"));
        search.etSearchText.setText("桃");
        idle();
        // A term that matches nothing shows the empty label.
        assertEquals(View.VISIBLE, search.tvCountWorkIsNull.getVisibility());
        search.etSearchText.setText("芒");
        idle();

        // Opened from the results, the counter (of the other folder) counts as from its list.
        CountWorkDetailFragment detail = app.open(search.recyclerView, "芒果");
        // One tap on add from the starting count gives the "1" checked below.
        click(detail.btnCountAdd);
        app.back();
        // The first back returns to the search, whose row must already show the new count.
        assertEquals("1", count(search.recyclerView, "芒果"));
        app.back();
        // The second back leaves the search; the other folder's list, opened afresh, must show the
        // stored count.
        assertEquals("1", count(app.list(other).recyclerView, "芒果"));
        assertFalse(EventBus.getDefault().isRegistered(search)); // the closed search stops listening
    }
}

/*
 * Reorders counters on the change-order screen, reached from the list's more menu. It then checks
 * that the list shows the new order on return and again after the app is started anew, so the
 * order must be stored and not only held on screen.
 */
package cn.lordafen.counter.fragments.count;

import static cn.lordafen.counter.AppHost.click;
import static cn.lordafen.counter.AppHost.counter;
import static cn.lordafen.counter.AppHost.drag;
import static cn.lordafen.counter.AppHost.folder;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountFolder;

@RunWith(RobolectricTestRunner.class)
public class CountWorkChangeOrderFragmentTest {

    private AppHost app;

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void draggingACounterChangesTheListOrderAndItStays() {
        CountFolder folder = folder("默认");
        // Counters are created in turn: c, then b, then a.
        for (String name : new String[] {"c", "b", "a"}) {
            counter(folder, name);
        }
        app = new AppHost();
        CounterListFragment list = app.list(folder);
        click(list.buttonMore);
        // xpopup_item_4 is the more-menu entry that opens the change-order screen, titled with the
        // folder name.
        click(app.activity.findViewById(R.id.xpopup_item_4));
        CountWorkChangeOrderFragment order = (CountWorkChangeOrderFragment) app.top();
        assertEquals("默认", order.toolbar.getTitle().toString());

        // Rows start as a, b, c; moving row 0 to position 2 gives b, c, a, and the info hint is
        // hidden after a move.
        drag(order.recyclerView, 0, 2);
        assertEquals(View.GONE, order.tvInfoChangeOrder.getVisibility());
        drag(order.recyclerView, 0, 2, 2); // one move past two rows: b goes last, as shown
        app.back();
        // The second drag turned b, c, a into c, a, b, and the list shows that order on return.
        assertEquals(Arrays.asList("c", "a", "b"), names(list.recyclerView));

        // A new AppHost reads the order back from storage.
        app = new AppHost();
        assertEquals(Arrays.asList("c", "a", "b"), names(app.list(folder).recyclerView));
    }

    /**
     * Scrolls to each position and lets the list settle before reading it, since a row that is not
     * laid out has no view holder.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.idle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.count_name))
                    .getText().toString());
        }
        return names;
    }
}

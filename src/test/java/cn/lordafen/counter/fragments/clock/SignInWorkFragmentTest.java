package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.BaseFragment;
import cn.lordafen.counter.R;

@RunWith(RobolectricTestRunner.class)
public class SignInWorkFragmentTest {
    private final ClockHost host = new ClockHost();

    @After
    public void tearDown() throws Exception {
        ClockHost.reset();
    }

    private View folderRow() {
        return ClockHost.row((RecyclerView) host.view(R.id.recycler_view), 0);
    }

    /** Opens the folder's calendar from the list and taps today, then the action sheet's item. */
    private void tapTodayAndChoose(int item) {
        folderRow().findViewById(R.id.linear_layout).performClick();
        host.idle();
        ClockHost.tapDay(host.view(R.id.widget), CalendarDay.today());
        host.idle();
        host.click(item);
    }

    @Test
    public void signInAndRevokeTodayAndTheListFollows() {
        long folder = ClockHost.folder("读书", ClockHost.day(0), 1);
        host.open(new ClockInFragment());

        tapTodayAndChoose(R.id.xpopup_item_0); // 打卡
        MaterialCalendarView widget = (MaterialCalendarView) host.view(R.id.widget);
        assertEquals("1", host.text(R.id.tvSignInNum));
        assertTrue(widget.getSelectedDates().contains(CalendarDay.today()));
        assertEquals(ClockHost.key(ClockHost.day(0)),
                ClockHost.data().getSignInWorkDao().loadAll().get(0).getDateTimeString());
        assertEquals(folder, (long) ClockHost.data().getSignInWorkDao().loadAll().get(0).getParentFolderId());

        ((BaseFragment) host.top()).popFragment();
        host.idle();
        assertEquals("1", ClockHost.text(folderRow(), R.id.tv_sign_in_work_num));

        tapTodayAndChoose(R.id.xpopup_item_1); // 撤销
        assertEquals("0", host.text(R.id.tvSignInNum));
        assertFalse(((MaterialCalendarView) host.view(R.id.widget)).getSelectedDates().contains(CalendarDay.today()));
        assertEquals(0, ClockHost.data().getSignInWorkDao().count());
    }

    @Test
    public void storedSignInsShowOnTheirOwnDaysAndTheStartDate() {
        Calendar first = ClockHost.day(0);
        first.set(Calendar.DAY_OF_MONTH, 1);
        long folder = ClockHost.folder("读书", first, 1);
        ClockHost.signIn(folder, ClockHost.key(first));
        host.open(new ClockInFragment());
        folderRow().findViewById(R.id.linear_layout).performClick();
        host.idle();

        MaterialCalendarView widget = (MaterialCalendarView) host.view(R.id.widget);
        assertEquals(1, widget.getSelectedDates().size());
        assertEquals(CalendarDay.from(first), widget.getSelectedDates().get(0));
        assertEquals(util.DateUtils.formatDate(first.getTimeInMillis()), host.text(R.id.tvStartTime));
    }
}

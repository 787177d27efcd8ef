package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.R;

@RunWith(RobolectricTestRunner.class)
public class ClockInFragmentTest {
    private final ClockHost host = new ClockHost();

    @After
    public void tearDown() throws Exception {
        ClockHost.reset();
    }

    private int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_sign_in_folder)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsCountsStartDatesAndTodaysState() {
        long reading = ClockHost.folder("读书", ClockHost.day(-3), 1);
        ClockHost.folder("跑步", ClockHost.day(0), 2);
        ClockHost.signIn(reading, ClockHost.key(ClockHost.day(-1)));
        ClockHost.signIn(reading, ClockHost.key(ClockHost.day(0)));
        host.open(new ClockInFragment());

        RecyclerView list = (RecyclerView) host.view(R.id.recycler_view);
        View running = ClockHost.row(list, 0);
        View readingRow = ClockHost.row(list, 1);
        assertEquals("跑步", ClockHost.text(running, R.id.tv_sign_in_folder_name));
        assertEquals("0", ClockHost.text(running, R.id.tv_sign_in_work_num));
        assertEquals(R.drawable.sign_in_folder_not_today, iconOf(running));
        assertEquals("2", ClockHost.text(readingRow, R.id.tv_sign_in_work_num));
        assertEquals(util.DateUtils.formatDate(ClockHost.day(-3).getTimeInMillis()),
                ClockHost.text(readingRow, R.id.tv_sign_in_folder_start_time));
        assertEquals(R.drawable.sign_in_folder_today, iconOf(readingRow));
        assertEquals(View.GONE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());
    }

    @Test
    public void createFolderNeedsANameAndTakesThePickedStartDate() {
        host.open(new ClockInFragment());
        assertEquals(View.VISIBLE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());

        host.click(R.id.fab_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ClockHost.data().getSignInFolderDao().count());

        host.click(R.id.fab_button);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView date = dialog.findViewById(R.id.tv_date);
        assertEquals(ClockHost.key(ClockHost.day(0)), date.getText().toString());
        date.performClick();
        View calendar = dialog.findViewById(R.id.calendarView);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout).getVisibility());
        CalendarDay first = CalendarDay.from(ClockHost.day(0).get(java.util.Calendar.YEAR),
                ClockHost.day(0).get(java.util.Calendar.MONTH), 1);
        ClockHost.tapDay(calendar, first);
        assertEquals(ClockHost.key(first.getCalendar()), date.getText().toString());
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("跑步");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();

        View row = ClockHost.row((RecyclerView) host.view(R.id.recycler_view), 0);
        assertEquals("跑步", ClockHost.text(row, R.id.tv_sign_in_folder_name));
        assertEquals("0", ClockHost.text(row, R.id.tv_sign_in_work_num));
        assertEquals(first.getDate().getTime(),
                (long) ClockHost.data().getSignInFolderDao().loadAll().get(0).getSignInFolderStartTime());
        assertEquals(View.GONE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());
    }

    @Test
    public void rowOpensItsCalendarAndMenuOpensFolderManagement() {
        ClockHost.folder("读书", ClockHost.day(0), 1);
        ClockInFragment fragment = host.open(new ClockInFragment());

        ClockHost.row((RecyclerView) host.view(R.id.recycler_view), 0).findViewById(R.id.linear_layout).performClick();
        host.idle();
        assertTrue(host.top() instanceof SignInWorkFragment);
        assertEquals("读书", ((SignInWorkFragment) host.top()).mToolbar.getTitle());

        fragment.toolbar.getMenu().performIdentifierAction(R.id.add_sign_in_folder, 0);
        host.idle();
        assertTrue(host.top() instanceof OperateSignInFolderFragment);
    }
}

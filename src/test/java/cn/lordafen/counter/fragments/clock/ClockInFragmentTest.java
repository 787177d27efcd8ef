package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.greendao.SignInFolderDao;
import util.DateUtils;

/** The sign-in folders, opened from the 管理时间 tab's 签到打卡 entry. */
@RunWith(RobolectricTestRunner.class)
public class ClockInFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClockHost.reset();
    }

    private static ClockHost openFolders() {
        ClockHost host = new ClockHost();
        host.click(R.id.llToClockIn);
        return host;
    }

    private static RecyclerView list(ClockHost host) {
        return (RecyclerView) host.view(R.id.recycler_view);
    }

    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_sign_in_folder)).getDrawable()).getCreatedFromResId();
    }

    /** Rows show the count, start date and today's state; a row opens its calendar with the stored days. */
    @Test
    public void listShowsTheFoldersAndARowOpensItsCalendar() {
        Calendar newYear = ClockHost.day(0);
        newYear.set(Calendar.DAY_OF_YEAR, 1);
        Calendar fifth = (Calendar) newYear.clone();
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        long reading = ClockHost.folder("读书", newYear, 1);
        ClockHost.folder("跑步", ClockHost.day(0), 2);
        ClockHost.signIn(reading, ClockHost.key(fifth)); // "yyyy-01-05"
        ClockHost.signIn(reading, ClockHost.key(ClockHost.day(0)));
        ClockHost host = openFolders();

        View running = ClockHost.row(list(host), 0);
        View readingRow = ClockHost.row(list(host), 1);
        assertEquals("跑步", ClockHost.text(running, R.id.tv_sign_in_folder_name));
        assertEquals("0", ClockHost.text(running, R.id.tv_sign_in_work_num));
        assertEquals(R.drawable.sign_in_folder_not_today, iconOf(running));
        assertEquals("2", ClockHost.text(readingRow, R.id.tv_sign_in_work_num));
        assertEquals(DateUtils.formatDate(newYear.getTimeInMillis()), ClockHost.text(readingRow, R.id.tv_sign_in_folder_start_time));
        assertEquals(R.drawable.sign_in_folder_today, iconOf(readingRow));
        assertEquals(View.GONE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());

        host.click(readingRow, R.id.linear_layout);
        assertEquals("读书", ((SignInWorkFragment) host.top()).mToolbar.getTitle());
        assertEquals("2", host.text(R.id.tvSignInNum));
        assertEquals(DateUtils.formatDate(newYear.getTimeInMillis()), host.text(R.id.tvStartTime));
        List<CalendarDay> days = ((MaterialCalendarView) host.view(R.id.widget)).getSelectedDates();
        assertTrue(days.contains(CalendarDay.from(fifth)));
        assertTrue(days.contains(CalendarDay.today()));
    }

    @Test
    public void createFolderNeedsANameAndTakesThePickedStartDate() throws Exception {
        ClockHost host = openFolders();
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
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout).getVisibility());
        Calendar first = ClockHost.day(0);
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertTrue(ClockHost.tapDay(dialog.findViewById(R.id.calendarView), CalendarDay.from(first)));
        assertEquals(ClockHost.key(first), date.getText().toString());
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("跑步");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();

        View row = ClockHost.row(list(host), 0);
        assertEquals("跑步", ClockHost.text(row, R.id.tv_sign_in_folder_name));
        assertEquals("0", ClockHost.text(row, R.id.tv_sign_in_work_num));
        assertEquals(first.getTimeInMillis(), (long) ClockHost.data().getSignInFolderDao().loadAll().get(0).getSignInFolderStartTime());
        assertEquals(View.GONE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());
    }

    /** Taps today in the folder's calendar, then an item of the sheet (0 打卡, 1 撤销), and goes back. */
    private static void tapTodayAndChoose(ClockHost host, int item) throws Exception {
        host.click(ClockHost.row(list(host), 0), R.id.linear_layout);
        assertTrue(ClockHost.tapDay(host.view(R.id.widget), CalendarDay.today()));
        host.idle();
        host.click(item);
    }

    /** A sign-in is kept under its day's "yyyy-MM-dd" key, which also marks the folder as done today. */
    @Test
    public void signInAndRevokeTodayAndTheListFollows() throws Exception {
        long folder = ClockHost.folder("读书", ClockHost.day(0), 1);
        ClockHost host = openFolders();

        tapTodayAndChoose(host, R.id.xpopup_item_0);
        assertEquals("1", host.text(R.id.tvSignInNum));
        assertTrue(((MaterialCalendarView) host.view(R.id.widget)).getSelectedDates().contains(CalendarDay.today()));
        SignInWork work = ClockHost.data().getSignInWorkDao().loadAll().get(0);
        assertEquals(ClockHost.key(ClockHost.day(0)), work.getDateTimeString());
        assertEquals(folder, (long) work.getParentFolderId());
        host.back();
        assertEquals("1", ClockHost.text(ClockHost.row(list(host), 0), R.id.tv_sign_in_work_num));
        assertEquals(R.drawable.sign_in_folder_today, iconOf(ClockHost.row(list(host), 0)));

        tapTodayAndChoose(host, R.id.xpopup_item_1);
        assertEquals("0", host.text(R.id.tvSignInNum));
        assertFalse(((MaterialCalendarView) host.view(R.id.widget)).getSelectedDates().contains(CalendarDay.today()));
        assertEquals(0, ClockHost.data().getSignInWorkDao().count());
        host.back();
        assertEquals(R.drawable.sign_in_folder_not_today, iconOf(ClockHost.row(list(host), 0)));
    }

    private static String name(RecyclerView list, int position) {
        return ClockHost.text(ClockHost.row(list, position), R.id.tv_sign_in_folder_name);
    }

    private static void check(ClockHost host, RecyclerView list, int position) {
        host.click(ClockHost.row(list, position), R.id.cb_sign_in_folder);
    }

    /** The menu opens folder management: drag to reorder, rename one checked folder, delete the checked ones. */
    @Test
    public void manageFoldersReordersRenamesAndDeletes() {
        long a = ClockHost.folder("A", ClockHost.day(0), 1);
        long b = ClockHost.folder("B", ClockHost.day(0), 2);
        long c = ClockHost.folder("C", ClockHost.day(0), 3);
        ClockHost.signIn(a, "2024-01-01");
        ClockHost.signIn(b, "2024-01-01");
        ClockHost.signIn(c, "2024-01-02");
        ClockHost host = openFolders();
        host.menu(R.id.add_sign_in_folder);
        RecyclerView list = (RecyclerView) host.view(R.id.rvSignInFolder);

        host.drag(list, 0, 1);
        assertEquals("B", name(list, 0));
        assertEquals("C", name(list, 1));
        SignInFolderDao dao = ClockHost.data().getSignInFolderDao();
        assertEquals(3, (int) dao.load(b).getOrderIndex());
        assertEquals(2, (int) dao.load(c).getOrderIndex());
        assertEquals(1, (int) dao.load(a).getOrderIndex());

        check(host, list, 0);
        assertEquals(View.VISIBLE, host.view(R.id.llFolderOperate).getVisibility());
        host.click(R.id.tvSignInFolderRename);
        assertEquals("B", host.text(R.id.xpopup_input));
        host.type(R.id.xpopup_input, "");
        host.click(R.id.xpopup_confirm);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        host.type(R.id.xpopup_input, "晨读");
        host.click(R.id.xpopup_confirm);
        assertEquals("晨读", dao.load(b).getSignInFolderName());
        assertEquals("晨读", name(list, 0));
        assertEquals(View.GONE, host.view(R.id.llFolderOperate).getVisibility());

        check(host, list, 0);
        check(host, list, 1);
        assertEquals(View.GONE, host.view(R.id.tvSignInFolderRename).getVisibility());
        host.click(R.id.tvSignInFolderDelete);
        host.click(R.id.xpopup_confirm);
        assertEquals(1, dao.count());
        assertEquals(a, (long) ClockHost.data().getSignInWorkDao().loadAll().get(0).getParentFolderId());
        assertEquals(1, ClockHost.data().getSignInWorkDao().count());
        assertEquals("A", name(list, 0));

        host.back();
        assertEquals(1, list(host).getAdapter().getItemCount());
        assertEquals("A", name(list(host), 0));
    }
}

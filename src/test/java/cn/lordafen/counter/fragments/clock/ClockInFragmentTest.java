/*
 * Exercises the sign-in folder screens reached from the tab_time tab. Folders and sign-ins are
 * written straight into the database through AppHost helpers, the screens are opened, and rows,
 * dialogs and stored entities are read back. A folder's count, its today icon and the calendar's
 * selected dates all follow the SignInWork rows stored for that folder. tapDay and clickDay find a
 * MaterialCalendarView day view by its date. Each test ends with AppHost.reset().
 */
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.greendao.SignInFolderDao;
import util.DateUtils;

/** The sign-in folders, opened from the 管理时间 tab's 签到打卡 entry. */
@RunWith(RobolectricTestRunner.class)
public class ClockInFragmentTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    private static AppHost openFolders() {
        AppHost host = new AppHost(R.id.tab_time);
        host.click(R.id.llToClockIn);
        return host;
    }

    private static RecyclerView list(AppHost host) {
        return (RecyclerView) host.view(R.id.recycler_view);
    }

    private static int iconOf(View row) {
        // Compares the resource id the icon's drawable was created from, read through its
        // Robolectric shadow, so the today and not-today states are told apart without comparing
        // images.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_sign_in_folder)).getDrawable()).getCreatedFromResId();
    }

    /** Rows show the count, start date and today's state; a row opens its calendar with the stored days. */
    @Test
    public void listShowsTheFoldersAndARowOpensItsCalendar() {
        // newYear is January 1 of the current year and fifth is January 5, so "读书" starts on New
        // Year and has one sign-in on the 5th and one today, giving a count of 2.
        Calendar newYear = AppHost.day(0);
        newYear.set(Calendar.DAY_OF_YEAR, 1);
        Calendar fifth = (Calendar) newYear.clone();
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        long reading = AppHost.signInFolder("读书", newYear, 1);
        AppHost.signInFolder("跑步", AppHost.day(0), 2);
        AppHost.signIn(reading, AppHost.key(fifth)); // "yyyy-01-05"
        AppHost.signIn(reading, AppHost.key(AppHost.day(0)));
        AppHost host = openFolders();

        // The list puts the higher order index first, so "跑步" (2) is row 0 and "读书" (1) is row 1.
        View running = AppHost.row(list(host), 0);
        View readingRow = AppHost.row(list(host), 1);
        assertEquals("跑步", AppHost.text(running, R.id.tv_sign_in_folder_name));
        assertEquals("0", AppHost.text(running, R.id.tv_sign_in_work_num));
        // "跑步" has no sign-in under today's key, so it shows the not-today icon, while "读书" shows
        // the today icon.
        assertEquals(R.drawable.sign_in_folder_not_today, iconOf(running));
        assertEquals("2", AppHost.text(readingRow, R.id.tv_sign_in_work_num));
        assertEquals(DateUtils.formatDate(newYear.getTimeInMillis()), AppHost.text(readingRow, R.id.tv_sign_in_folder_start_time));
        assertEquals(R.drawable.sign_in_folder_today, iconOf(readingRow));
        assertEquals(View.GONE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());

        host.click(readingRow, R.id.linear_layout);
        // The title is read from the pushed SignInWorkFragment's toolbar field, which shows the
        // folder's name.
        assertEquals("读书", ((SignInWorkFragment) host.top()).toolbar.getTitle());
        assertEquals("2", host.text(R.id.tvSignInNum));
        assertEquals(DateUtils.formatDate(newYear.getTimeInMillis()), host.text(R.id.tvStartTime));
        // Every stored sign-in day shows as a selected date in the calendar, here January 5 and
        // today.
        List<CalendarDay> days = ((MaterialCalendarView) host.view(R.id.widget)).getSelectedDates();
        assertTrue(days.contains(CalendarDay.from(fifth)));
        assertTrue(days.contains(CalendarDay.today()));
    }

    @Test
    public void createFolderNeedsANameAndTakesThePickedStartDate() throws Exception {
        AppHost host = openFolders();
        // With no folders stored, the empty-list label shows.
        assertEquals(View.VISIBLE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());

        host.click(R.id.fab_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // The empty name is rejected before anything is written, so no folder row exists.
        assertEquals(0, AppHost.data().getSignInFolderDao().count());

        host.click(R.id.fab_button);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView date = dialog.findViewById(R.id.tv_date);
        // The date field starts at today's key, before any day is picked.
        assertEquals(AppHost.key(AppHost.day(0)), date.getText().toString());
        date.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout).getVisibility());
        Calendar first = AppHost.day(0);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The calendar sits in a dialog, so tapDay lays it out before it searches for the day of
        // the 1st.
        assertTrue(tapDay(dialog.findViewById(R.id.calendarView), CalendarDay.from(first)));
        assertEquals(AppHost.key(first), date.getText().toString());
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("跑步");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();

        View row = AppHost.row(list(host), 0);
        assertEquals("跑步", AppHost.text(row, R.id.tv_sign_in_folder_name));
        assertEquals("0", AppHost.text(row, R.id.tv_sign_in_work_num));
        // The folder's stored start time is the picked day's millis, not today's.
        assertEquals(first.getTimeInMillis(), (long) AppHost.data().getSignInFolderDao().loadAll().get(0).getSignInFolderStartTime());
        assertEquals(View.GONE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());
    }

    /** Taps today in the folder's calendar, then an item of the sheet (0 打卡, 1 撤销), and goes back. */
    private static void tapTodayAndChoose(AppHost host, int item) throws Exception {
        // Opens the calendar of row 0, taps today and idles so that the action sheet is shown
        // before its item is clicked.
        host.click(AppHost.row(list(host), 0), R.id.linear_layout);
        assertTrue(tapDay(host.view(R.id.widget), CalendarDay.today()));
        host.idle();
        host.click(item);
    }

    /** A sign-in is kept under its day's "yyyy-MM-dd" key, which also marks the folder as done today. */
    @Test
    public void signInAndRevokeTodayAndTheListFollows() throws Exception {
        long folder = AppHost.signInFolder("读书", AppHost.day(0), 1);
        AppHost host = openFolders();

        // Item 0 signs in for today. The count turns to 1, today is selected, and one SignInWork
        // stores today's key and the folder's id.
        tapTodayAndChoose(host, R.id.xpopup_item_0);
        assertEquals("1", host.text(R.id.tvSignInNum));
        assertTrue(((MaterialCalendarView) host.view(R.id.widget)).getSelectedDates().contains(CalendarDay.today()));
        SignInWork work = AppHost.data().getSignInWorkDao().loadAll().get(0);
        assertEquals(AppHost.key(AppHost.day(0)), work.getDateTimeString());
        assertEquals(folder, (long) work.getParentFolderId());
        // Going back to the list shows the row already updated, with count 1 and the today icon.
        host.back();
        assertEquals("1", AppHost.text(AppHost.row(list(host), 0), R.id.tv_sign_in_work_num));
        assertEquals(R.drawable.sign_in_folder_today, iconOf(AppHost.row(list(host), 0)));

        // Item 1 revokes today's sign-in. The count returns to 0, the date is deselected, the
        // SignInWork row is deleted, and the list shows the not-today icon again.
        tapTodayAndChoose(host, R.id.xpopup_item_1);
        assertEquals("0", host.text(R.id.tvSignInNum));
        assertFalse(((MaterialCalendarView) host.view(R.id.widget)).getSelectedDates().contains(CalendarDay.today()));
        assertEquals(0, AppHost.data().getSignInWorkDao().count());
        host.back();
        assertEquals(R.drawable.sign_in_folder_not_today, iconOf(AppHost.row(list(host), 0)));
    }

    private static String name(RecyclerView list, int position) {
        return AppHost.text(AppHost.row(list, position), R.id.tv_sign_in_folder_name);
    }

    private static void check(AppHost host, RecyclerView list, int position) {
        host.click(AppHost.row(list, position), R.id.cb_sign_in_folder);
    }

    /** The menu opens folder management: drag to reorder, rename one checked folder, delete the checked ones. */
    @Test
    public void manageFoldersReordersRenamesAndDeletes() {
        // With order indexes 1, 2 and 3 the list shows C, B, A. Folders A and B share the sign-in
        // key "2024-01-01", which later shows that a delete removes sign-ins by folder and not by
        // date.
        long a = AppHost.signInFolder("A", AppHost.day(0), 1);
        long b = AppHost.signInFolder("B", AppHost.day(0), 2);
        long c = AppHost.signInFolder("C", AppHost.day(0), 3);
        AppHost.signIn(a, "2024-01-01");
        AppHost.signIn(b, "2024-01-01");
        AppHost.signIn(c, "2024-01-02");
        AppHost host = openFolders();
        host.menu(R.id.add_sign_in_folder);
        RecyclerView list = (RecyclerView) host.view(R.id.rvSignInFolder);

        // Dragging row 0 (C) onto row 1 gives B, C, A. B and C swap order indexes, so B gets 3 and
        // C gets 2, while A keeps 1.
        host.drag(list, 0, 1);
        assertEquals("B", name(list, 0));
        assertEquals("C", name(list, 1));
        SignInFolderDao dao = AppHost.data().getSignInFolderDao();
        assertEquals(3, (int) dao.load(b).getOrderIndex());
        assertEquals(2, (int) dao.load(c).getOrderIndex());
        assertEquals(1, (int) dao.load(a).getOrderIndex());

        check(host, list, 0);
        // A single checked folder shows the operation bar, and through it the rename action.
        assertEquals(View.VISIBLE, host.view(R.id.llFolderOperate).getVisibility());
        host.click(R.id.tvSignInFolderRename);
        // The rename popup is filled with the folder's current name.
        assertEquals("B", host.text(R.id.xpopup_input));
        // The empty name is refused with the toast, and the next entry "晨读" is stored and shown in
        // row 0.
        host.enter("");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        host.enter("晨读");
        assertEquals("晨读", dao.load(b).getSignInFolderName());
        assertEquals("晨读", name(list, 0));
        // After a rename the operation bar hides again, so both boxes are checked afresh below.
        assertEquals(View.GONE, host.view(R.id.llFolderOperate).getVisibility());

        check(host, list, 0);
        check(host, list, 1);
        // With two folders checked the rename action hides and only delete is left.
        assertEquals(View.GONE, host.view(R.id.tvSignInFolderRename).getVisibility());
        host.click(R.id.tvSignInFolderDelete);
        host.click(R.id.xpopup_confirm);
        assertEquals(1, dao.count());
        // Deleting 晨读 (B) and C also removes their sign-ins. A's sign-in survives even though it
        // shares its date key with B's, leaving one folder and one SignInWork row.
        assertEquals(a, (long) AppHost.data().getSignInWorkDao().loadAll().get(0).getParentFolderId());
        assertEquals(1, AppHost.data().getSignInWorkDao().count());
        assertEquals("A", name(list, 0));

        // The management screen and the folder list are kept so their EventBus registration can be
        // checked after each is closed with back.
        Fragment management = host.top();
        host.back();
        // The folder list shown after back already reflects the deletion.
        assertEquals(1, list(host).getAdapter().getItemCount());
        assertEquals("A", name(list(host), 0));
        Fragment folders = host.top();
        host.back();
        assertFalse(EventBus.getDefault().isRegistered(management)); // closed screens stop listening
        assertFalse(EventBus.getDefault().isRegistered(folders));
    }

    /** A checked folder's box does not travel to the rows that reuse its view while the list scrolls. */
    @Test
    public void manageFoldersShowsOnlyTheCheckedFolderChecked() {
        // Twenty folders make the list long enough to scroll and reuse row views.
        for (int i = 1; i <= 20; i++) {
            AppHost.signInFolder("F" + i, AppHost.day(0), i);
        }
        AppHost host = openFolders();
        host.menu(R.id.add_sign_in_folder);
        RecyclerView list = (RecyclerView) host.view(R.id.rvSignInFolder);
        check(host, list, 0);
        assertFalse(AppHost.scrollShowsAnotherChecked(list, R.id.cb_sign_in_folder));
    }

    /** Taps the day of a MaterialCalendarView, laid out first when its window is not (a dialog's). */
    static boolean tapDay(View calendar, Object day) throws ReflectiveOperationException {
        // A width of 0 means the calendar has not been laid out. It is measured at exactly 720
        // wide and at most 1280 high, then laid out, so its day views exist and have sizes before
        // the search.
        if (calendar.getWidth() == 0) {
            calendar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            calendar.layout(0, 0, 720, calendar.getMeasuredHeight());
        }
        return clickDay(calendar, day);
    }

    /** Clicks the shown day view (a CheckedTextView with getDate()) of day. */
    private static boolean clickDay(View v, Object day) throws ReflectiveOperationException {
        // Only shown day views can match, so a day view of the same date in a page that is not
        // shown is skipped.
        if (v instanceof android.widget.CheckedTextView && v.isShown()) {
            java.lang.reflect.Method getDate = v.getClass().getMethod("getDate");
            // getMethod finds the public getDate, but the day view's own class may not be public,
            // so setAccessible lets invoke call it.
            getDate.setAccessible(true);
            // The day passed in, a CalendarDay, is compared by equals with the view's date.
            if (day.equals(getDate.invoke(v))) {
                return v.performClick();
            }
        }
        // Searches depth-first and stops at the first view that matches and takes the click. It
        // returns false when no shown day matches, which the callers assert against.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (clickDay(((android.view.ViewGroup) v).getChildAt(i), day)) {
                return true;
            }
        }
        return false;
    }
}

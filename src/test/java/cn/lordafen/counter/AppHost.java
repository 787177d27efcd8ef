package cn.lordafen.counter;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import base.BaseFragment;
import cn.lordafen.counter.app.CounterActivity;
import cn.lordafen.counter.app.RootTabFragment;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.fragments.count.CountWorkDetailFragment;
import cn.lordafen.counter.fragments.count.CounterHomeFragment;
import cn.lordafen.counter.fragments.count.CounterListFragment;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.SignInFolder;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.greendao.DaoSession;
import dao.DaoManager;
import util.OrderIndexUtil;

/**
 * Test support (not a test): starts the app as Android does and agrees to the terms; then clicks
 * what the user clicks and reads the screen in front or a popup over it. Seeds rows; reset() after
 * each test.
 */
public class AppHost {
    public final ActivityController<CounterActivity> controller = Robolectric.buildActivity(CounterActivity.class).setup();
    public final CounterActivity activity = controller.get();

    public AppHost() {
        idle();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        if (terms != null && terms.isShowing()) {
            click(terms.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** Starts the app and taps a tab of the bottom bar. */
    public AppHost(int tab) {
        this();
        click(tab);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    public void click(int id) {
        click(view(id));
    }

    /** The screen pushed last (the root tabs when none is). */
    public static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public Fragment top() {
        return top(activity);
    }

    /** A view of the screen in front, or else of a popup over it. */
    public View view(int id) {
        View v = top().getView() == null ? null : top().getView().findViewById(id);
        return v != null ? v : activity.getWindow().getDecorView().findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Types into the open input popup and presses its confirm button. */
    public void enter(String text) {
        type(R.id.xpopup_input, text);
        click(R.id.xpopup_confirm);
    }

    /** Taps a toolbar item of the screen in front (of the count home on the root tabs). */
    public void menu(int id) {
        Toolbar toolbar = top() instanceof RootTabFragment ? home().getView().findViewById(R.id.toolbar_default)
                : ((BaseFragment) top()).toolbar;
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    public void back() {
        activity.onBackPressed();
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public CounterHomeFragment home() {
        return find(activity.getSupportFragmentManager(), CounterHomeFragment.class);
    }

    /** The count home's folder tabs. */
    public androidx.viewpager.widget.PagerAdapter pages() {
        return ((androidx.viewpager.widget.ViewPager) home().getView().findViewById(R.id.viewpager_10)).getAdapter();
    }

    /** The list tab of a count folder, after tapping its tab. */
    public CounterListFragment list(CountFolder folder) {
        androidx.viewpager.widget.PagerAdapter pages = pages();
        for (int i = 0; i < pages.getCount(); i++) {
            if (folder.getFolderName().equals(pages.getPageTitle(i).toString())) {
                ((com.flyco.tablayout.SlidingTabLayout) home().getView().findViewById(R.id.tablayout_10)).setCurrentTab(i);
                idle();
            }
        }
        return activity.getFragmentCache().get(folder.getFolderId());
    }

    /** The row of a counter list (list, grid or search results) showing the counter named so. */
    public static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.count_name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String count(RecyclerView list, String name) {
        return text(row(list, name), R.id.count_num);
    }

    /** Taps a counter's row in a list: its detail opens. */
    public CountWorkDetailFragment open(RecyclerView list, String name) {
        click(row(list, name), R.id.ll_parent_layout);
        return (CountWorkDetailFragment) top();
    }

    /** Long-presses row from of a list, drags it over row to step by step and lets go. */
    public static void drag(RecyclerView list, int from, int to) {
        drag(list, from, to, 20);
    }

    /** The same in that many moves; the first only picks the row up, so with two it jumps over the rows between. */
    public static void drag(RecyclerView list, int from, int to, int steps) {
        View row = row(list, from);
        View target = row(list, to);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float endY = target.getTop() + target.getHeight() * (to > from ? 0.9f : 0.1f);
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= steps; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + (endY - y) * step / steps);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, down, MotionEvent.ACTION_UP, x, endY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls the list to its end step by step: whether a row other than the first shows its box checked on the way. */
    public static boolean scrollShowsAnotherChecked(RecyclerView list, int box) {
        for (int step = 0; step < 60; step++) {
            list.scrollBy(0, 40);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (list.getChildAdapterPosition(row) > 0 && ((CheckBox) row.findViewById(box)).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags over the dots of pattern ("0125": top left, top middle, top right, middle right). */
    public static void draw(PatternLockView view, String pattern) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - 3 * cell) / 2;
        float top = (view.getHeight() - 3 * cell) / 2;
        for (int i = 0; i < pattern.length(); i++) {
            int dot = pattern.charAt(i) - '0';
            float x = left + cell * (dot % 3 + 0.5f);
            float y = top + cell * (dot / 3 + 0.5f);
            touch(view, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == pattern.length() - 1) {
                touch(view, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
            }
        }
        idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static DaoSession data() {
        return DaoManager.getInstance().getDaoSession(RuntimeEnvironment.getApplication());
    }

    public static CountFolder folder(String name) {
        return folder(name, OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_FOLDER.getMyTable(),
                data().getCountFolderDao()));
    }

    public static CountFolder folder(String name, int orderIndex) {
        CountFolder folder = new CountFolder();
        folder.setFolderName(name);
        folder.setOrderIndex(orderIndex);
        folder.setCreateTime(System.currentTimeMillis());
        folder.setUpdateTime(folder.getCreateTime());
        data().getCountFolderDao().insert(folder);
        return folder;
    }

    /** A counter as the list creates one: at 0, steps of 1, no locks, no limits. */
    public static CountWork counter(CountFolder folder, String name) {
        return counter(folder.getFolderId(), name, "0", OrderIndexUtil.getNextOrderIndex(
                SQLiteConstant.COUNT_AND_WORKS.getMyTable(), data().getCountWorkDao()), System.currentTimeMillis());
    }

    public static CountWork counter(long folderId, String name, String count, int orderIndex, long createTime) {
        CountWork work = new CountWork();
        work.setParentFolderId(folderId);
        work.setCountName(name);
        work.setCountNum(count);
        work.setInitNum("0");
        work.setAddCountRange("1");
        work.setSubCountRange("1");
        work.setRevise(1);
        work.setOrderIndex(orderIndex);
        work.setCreateTime(createTime);
        work.setUpdateTime(createTime);
        data().getCountWorkDao().insert(work);
        return work;
    }

    /** A day from today at midnight. */
    public static Calendar day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return c;
    }

    /** The key a sign-in is stored under. */
    public static String key(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    public static long signInFolder(String name, Calendar start, int orderIndex) {
        return data().getSignInFolderDao().insert(new SignInFolder(null, name, start.getTimeInMillis(), orderIndex, 0L));
    }

    public static void signIn(long folderId, String key) {
        data().getSignInWorkDao().insert(new SignInWork(null, folderId, key, 0L));
    }

    /** The screens of a running app stay registered, so a new test starts with a new bus and database. */
    public static void reset() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        DaoManager.getInstance().close();
    }
}

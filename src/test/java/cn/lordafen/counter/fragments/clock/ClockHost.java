package cn.lordafen.counter.fragments.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import base.BaseFragment;
import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;
import cn.lordafen.counter.model.entity.CountDown;
import cn.lordafen.counter.model.entity.SignInFolder;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.greendao.DaoSession;
import dao.DaoManager;

/**
 * Test support (not a test): starts the app as Android does, agrees to the terms and opens the
 * 管理时间 tab; then clicks what the user clicks and reads the screen in front or a popup over it.
 */
public final class ClockHost {
    private final CounterActivity activity = Robolectric.buildActivity(CounterActivity.class).setup().get();

    public ClockHost() {
        idle();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        if (terms != null && terms.isShowing()) {
            terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        click(R.id.tab_time);
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen pushed last (the root tabs when none is). */
    Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** A view of the screen in front, or else of a popup over it. */
    View view(int id) {
        View v = top().getView() == null ? null : top().getView().findViewById(id);
        return v != null ? v : activity.getWindow().getDecorView().findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    void click(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    /** Taps an item of the toolbar menu of the screen in front. */
    void menu(int id) {
        ((BaseFragment) top()).toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the day of a MaterialCalendarView, laid out first when its window is not (a dialog's). */
    static boolean tapDay(View calendar, Object day) throws ReflectiveOperationException {
        if (calendar.getWidth() == 0) {
            calendar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            calendar.layout(0, 0, 720, calendar.getMeasuredHeight());
        }
        return clickDay(calendar, day);
    }

    /** Clicks the shown day view (a CheckedTextView with getDate()) of day. */
    private static boolean clickDay(View v, Object day) throws ReflectiveOperationException {
        if (v instanceof android.widget.CheckedTextView && v.isShown()) {
            java.lang.reflect.Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (day.equals(getDate.invoke(v))) {
                return v.performClick();
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickDay(((ViewGroup) v).getChildAt(i), day)) {
                return true;
            }
        }
        return false;
    }

    /** Long-presses row from of a list, drags it over row to step by step and lets go. */
    void drag(RecyclerView list, int from, int to) {
        View row = row(list, from);
        View target = row(list, to);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float endY = target.getTop() + target.getHeight() * (to > from ? 0.9f : 0.1f);
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= 20; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + (endY - y) * step / 20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, down, MotionEvent.ACTION_UP, x, endY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(RecyclerView list, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    static DaoSession data() {
        return DaoManager.getInstance().getDaoSession(RuntimeEnvironment.getApplication());
    }

    /** A day from today at midnight. */
    static Calendar day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return c;
    }

    /** The key a sign-in is stored under. */
    static String key(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    static long folder(String name, Calendar start, int orderIndex) {
        return data().getSignInFolderDao().insert(new SignInFolder(null, name, start.getTimeInMillis(), orderIndex, 0L));
    }

    static void signIn(long folderId, String key) {
        data().getSignInWorkDao().insert(new SignInWork(null, folderId, key, 0L));
    }

    /** A solar-calendar countdown to day, of category 1, with a note. */
    static long countDown(String title, Calendar day, long orderIndex) {
        String solar = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        return data().getCountDownDao().insert(new CountDown(null, title, 1L, solar, "", day.getTimeInMillis(), 0,
                orderIndex, null, "备注", 0L, 0L));
    }

    /** The screens never unregister, so a new test starts with a new bus and database. */
    public static void reset() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        DaoManager.getInstance().close();
    }
}

package cn.lordafen.counter.fragments.clock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.lordafen.counter.model.entity.CountDown;
import cn.lordafen.counter.model.entity.SignInFolder;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.greendao.DaoSession;
import dao.DaoManager;

/**
 * Hosts the clock screens in an activity the way the root tabs will, for the tests: opens a
 * screen, clicks views of the screen on top or of a popup, and reads list rows.
 */
final class ClockHost {
    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    <T extends Fragment> T open(T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The screen pushed last. */
    Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** A view of the screen on top, or else of a popup over it. */
    View view(int id) {
        View v = top().getView() == null ? null : top().getView().findViewById(id);
        return v != null ? v : activity.getWindow().getDecorView().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Lays the list out and gives its row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the day of a MaterialCalendarView, as a finger would. */
    static void tapDay(View calendar, Object day) {
        if (calendar.getWidth() == 0) {
            calendar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            calendar.layout(0, 0, 720, calendar.getMeasuredHeight());
        }
        findDay(calendar, day).performClick();
    }

    private static View findDay(View v, Object day) {
        if (v instanceof android.widget.CheckedTextView && v.getVisibility() == View.VISIBLE) {
            try {
                Method getDate = v.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                if (day.equals(getDate.invoke(v))) {
                    return v;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findDay(g.getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags row from onto the row at to (one step), then lets go, through the list's ItemTouchHelper. */
    static void drag(RecyclerView list, int from, int to) throws ReflectiveOperationException {
        row(list, 0);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
                Field callback = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                androidx.recyclerview.widget.ItemTouchHelper.Callback c =
                        (androidx.recyclerview.widget.ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
                RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
                c.onMove(list, dragged, list.findViewHolderForAdapterPosition(to));
                c.clearView(list, dragged);
            }
        }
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

    /** Test hygiene: the screens never unregister, so a new test starts with a new bus and database. */
    static void reset() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        DaoManager.getInstance().close();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

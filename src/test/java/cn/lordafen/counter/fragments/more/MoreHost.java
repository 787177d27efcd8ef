package cn.lordafen.counter.fragments.more;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import accounts.AccountManager;
import prefs.PreferencesUtil;
import sync.SyncManager;

/** Test support: hosts the more screens in an activity, draws patterns, finds the top screen. */
public final class MoreHost {

    /** Until the app's component hosts the screen, its two services are set here. */
    public static class HostedMoreFragment extends MoreFragment {
        @Override
        protected void inject() {
            accountManager = new AccountManager(getContext(), null);
            syncManager = new SyncManager(getContext(), null);
        }
    }

    private MoreHost() {
    }

    private static final List<ActivityController<AppCompatActivity>> shown = new ArrayList<>();

    static AppCompatActivity show(Fragment fragment) {
        forgetPreferencesContext();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        shown.add(controller);
        AppCompatActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** Destroys the activities shown, so their screens leave the event bus. */
    static void closeAll() {
        for (ActivityController<AppCompatActivity> controller : shown) controller.pause().stop().destroy();
        shown.clear();
    }

    static Fragment top(AppCompatActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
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
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == pattern.length() - 1) {
                touch(view, MotionEvent.ACTION_UP, x, y);
            }
        }
        idle();
    }

    private static void touch(PatternLockView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * PreferencesUtil keeps the first application it is given, and every test has a new one: it
     * must take this test's application (BaseFragment.onAttach gives it).
     */
    public static void forgetPreferencesContext() {
        try {
            Field field = PreferencesUtil.class.getDeclaredField("appContext");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

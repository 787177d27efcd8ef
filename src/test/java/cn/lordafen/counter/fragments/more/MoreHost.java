package cn.lordafen.counter.fragments.more;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;
import cn.valleria.kkcore.fragment.KKPageFragment;

/** Test support: starts the app, opens the 更多 tab, draws patterns, finds the screen in front. */
public final class MoreHost {

    private static final List<ActivityController<CounterActivity>> started = new ArrayList<>();

    private MoreHost() {
    }

    /** Starts the app as Android does (a new start of its activity). */
    public static ActivityController<CounterActivity> startApp() {
        ActivityController<CounterActivity> controller = Robolectric.buildActivity(CounterActivity.class).setup();
        started.add(controller);
        idle();
        return controller;
    }

    /** Starts the app and opens the 更多 tab. */
    public static CounterActivity openMore() {
        CounterActivity activity = startApp().get();
        activity.findViewById(R.id.tab_more).performClick();
        idle();
        return activity;
    }

    /** Destroys the activities started, so their screens leave the event bus. */
    public static void closeAll() {
        for (ActivityController<CounterActivity> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        started.clear();
    }

    public static Fragment top(CounterActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** The title of the SDK page (login, purchase, feedback, legal) in front. */
    public static String pageTitle(CounterActivity activity) {
        Fragment page = top(activity);
        if (!(page instanceof KKPageFragment)) return null;
        return ((Toolbar) ((ViewGroup) page.requireView()).getChildAt(0)).getTitle().toString();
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

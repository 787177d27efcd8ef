/*
 * Drives CounterActivity's unlock popup through the "SP" shared preferences. lock() writes the
 * enabled flag, the pattern and the interval before each activity is built, and AppHost.draw feeds
 * patterns into the PatternLockView. The popup counts as gone once R.id.pattern_lock_view can no
 * longer be found in the activity. backgroundFor stops the activity, advances the main looper's
 * clock and then resumes it, so the interval runs on Robolectric's clock. Each test ends with
 * AppHost.reset().
 */
package cn.lordafen.counter.app.custom;

import static cn.lordafen.counter.AppHost.draw;
import static cn.lordafen.counter.AppHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;

/** The unlock popup: at start and on coming back after the lock interval, only the right pattern. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockPopupTest {

    @After
    public void close() throws Exception {
        AppHost.reset();
    }

    @Test
    public void aSetLockAsksThePatternAtStartAndOnlyTheRightOneOpensTheApp() {
        assertNull(new AppHost().activity.findViewById(R.id.pattern_lock_view)); // no lock set

        // An interval of 0 is used by the tests that only look at the lock shown at start.
        lock("0125", 0);
        CounterActivity activity = new AppHost().activity;
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        draw(view, "0124");
        // A wrong pattern puts "密码不正确" in tv_hint while the lock view stays on screen.
        assertEquals("密码不正确", ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());
        assertTrue(view.isShown());
        draw(view, "013467852"); // no pattern but the saved one opens the app
        assertTrue(view.isShown());
        draw(view, "0125");
        assertNull(activity.findViewById(R.id.pattern_lock_view));
    }

    @Test
    public void theLockReturnsWhenTheAppComesBackAfterTheChosenInterval() {
        lock("0125", 1);
        ActivityController<CounterActivity> app = new AppHost().controller;
        draw((PatternLockView) app.get().findViewById(R.id.pattern_lock_view), "0125");

        // With a 1-minute interval, 59 seconds in the background leaves the activity unlocked,
        // while the 60-second wait that follows brings the lock back.
        backgroundFor(app, Duration.ofSeconds(59));
        assertNull(app.get().findViewById(R.id.pattern_lock_view));
        backgroundFor(app, Duration.ofSeconds(60));
        assertNotNull(app.get().findViewById(R.id.pattern_lock_view));
    }

    @Test
    public void aLockThatAsksWhileTheActivityIsRecreatedAsksAgainButAPassedOneNot() {
        lock("0125", 0);
        ActivityController<CounterActivity> app = new AppHost().controller;
        // The activity is recreated before any pattern is drawn, so the popup has to come back in
        // the new instance. After the right pattern, a second recreate must not show it again.
        app.recreate();
        idle();
        draw((PatternLockView) app.get().findViewById(R.id.pattern_lock_view), "0125");
        assertNull(app.get().findViewById(R.id.pattern_lock_view));
        app.recreate();
        idle();
        assertNull(app.get().findViewById(R.id.pattern_lock_view));
    }

    @Test
    public void theContactLineShowsFromTheSeventhWrongPattern() {
        lock("0125", 0);
        CounterActivity activity = new AppHost().activity;
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        // Six wrong draws of "0124" keep rl_error hidden, and the seventh shows it.
        for (int i = 0; i < 6; i++) draw(view, "0124");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error).getVisibility());
        draw(view, "0124");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error).getVisibility());
    }

    private static void backgroundFor(ActivityController<CounterActivity> app, Duration duration) {
        // The full pause, stop, restart, resume cycle is what makes the activity check the
        // interval again on its return.
        app.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        app.restart().resume();
        idle();
    }

    private static void lock(String pattern, int minutes) {
        // commit() writes before it returns, unlike apply(), so an activity built on the next line
        // already reads the lock settings.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP", 0).edit()
                .putBoolean("screen_lock_status", true).putString("screen_lock_string", pattern)
                .putInt("screenLockIntervalLevelString", minutes).commit();
    }
}

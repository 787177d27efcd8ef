package cn.lordafen.counter.app.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lordafen.counter.fragments.more.MoreHost.draw;
import static cn.lordafen.counter.fragments.more.MoreHost.idle;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.more.MoreHost;
import prefs.PreferencesUtil;

/** The unlock popup and the rules of when it shows. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockPopupTest {

    private Activity activity;

    @Before
    public void setUp() {
        MoreHost.forgetPreferencesContext();
        PreferencesUtil.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @Test
    public void aSetLockAsksThePatternAndOnlyTheRightOneOpens() {
        ScreenLockPopup.showIfLocked(activity);
        assertNull(activity.findViewById(R.id.pattern_lock_view)); // no lock set: nothing shown

        lock("0125", 0);
        ScreenLockPopup.showIfLocked(activity);
        idle();
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        draw(view, "0124");
        assertEquals("密码不正确", ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());
        assertTrue(view.isShown());
        draw(view, "0125");
        assertNull(activity.findViewById(R.id.pattern_lock_view));
    }

    @Test
    public void theContactLineShowsFromTheSeventhWrongPattern() {
        lock("0125", 0);
        ScreenLockPopup.showIfLocked(activity);
        idle();
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        for (int i = 0; i < 6; i++) draw(view, "0124");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error).getVisibility());
        draw(view, "0124");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error).getVisibility());
    }

    @Test
    public void theLockReturnsOnlyAfterTheChosenIntervalInTheBackground() {
        lock("0125", 0);
        assertTrue(ScreenLockPopup.intervalPassed(1000, 1000));
        lock("0125", 2);
        assertFalse(ScreenLockPopup.intervalPassed(1000, 1000 + 119_999));
        assertTrue(ScreenLockPopup.intervalPassed(1000, 1000 + 120_000));
    }

    private void lock(String pattern, int minutes) {
        PreferencesUtil.getEditor("SP").putBoolean("screen_lock_status", true)
                .putString("screen_lock_string", pattern).putInt("screenLockIntervalLevelString", minutes).commit();
    }
}

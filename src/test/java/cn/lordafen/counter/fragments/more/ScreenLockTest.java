/*
 * Exercises the screen lock settings reached from the more tab. The first test draws patterns on
 * the PatternLockView with AppHost.draw and reads the info text after each step: too short, first
 * entry, mismatch, then match. It also checks that the "SP" preferences change only when the
 * confirm button is pressed. The second test seeds an enabled lock and checks that the stored
 * pattern is required before the settings open, and that closing the lock keeps the pattern. The
 * third sets the lock interval and secure mode, then checks both, and FLAG_SECURE, on a new start.
 */
package cn.lordafen.counter.fragments.more;

import static cn.lordafen.counter.AppHost.draw;
import static cn.lordafen.counter.AppHost.click;
import static cn.lordafen.counter.AppHost.idle;
import static cn.lordafen.counter.AppHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;
import cn.valleria.kkcore.view.KKListViewCell;

/** The screen lock's settings: set a pattern, ask it before the settings, turn it off, options. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {

    @After
    public void close() throws Exception {
        AppHost.reset();
    }

    @Test
    public void aPatternIsSetInTwoStepsConfirmedAndShownOn() {
        CounterActivity activity = new AppHost(R.id.tab_more).activity;
        assertEquals("未开启", lockDetail(activity));
        click(activity.findViewById(R.id.kv_screen_lock));
        assertTrue(top(activity) instanceof SettingScreenLockFragment);
        click(activity.findViewById(R.id.llToPatternScreenLock));
        PatternLockView lock = activity.findViewById(R.id.patternLockView);

        // "012" joins three dots and is refused, while the four-dot "0125" below is taken as the
        // first entry.
        draw(lock, "012");
        assertEquals("最少链接4个点", info(activity));
        draw(lock, "0125");
        assertEquals("再次确认图形", info(activity));
        // "0124" differs from the first entry "0125" and is rejected. The next draw is compared
        // with the first entry again.
        draw(lock, "0124");
        assertEquals("请重试", info(activity));
        // A matching second draw succeeds on screen, but as the next assertion shows, nothing is
        // stored yet.
        draw(lock, "0125");
        assertEquals("设置成功", info(activity));
        SharedPreferences sp = activity.getSharedPreferences("SP", 0);
        assertFalse(sp.getBoolean("screen_lock_status", false)); // stored only on confirm

        click(activity.findViewById(R.id.tvConfirmLockPattern));
        assertTrue(sp.getBoolean("screen_lock_status", false));
        // The pattern is stored as the string of dot indexes, the same text that was passed to
        // draw.
        assertEquals("0125", sp.getString("screen_lock_string", ""));
        // Confirming closes the pattern page and returns to the settings, and the more tab's cell
        // now shows the lock as on.
        assertTrue(top(activity) instanceof SettingScreenLockFragment);
        assertEquals("已开启", lockDetail(activity));
    }

    @Test
    public void withALockTheCellAsksThePatternBeforeTheSettingsWhichTurnItOff() {
        CounterActivity activity = new AppHost(R.id.tab_more).activity;
        // commit() writes synchronously, so the lock is stored before the cell is clicked.
        activity.getSharedPreferences("SP", 0).edit()
                .putBoolean("screen_lock_status", true).putString("screen_lock_string", "0125").commit();
        activity.findViewById(R.id.kv_screen_lock).performClick();
        click(activity.findViewById(R.id.tv_to_setting_screen_lock));
        // With a lock on, the way to the settings passes through this check page.
        assertTrue(top(activity) instanceof BeforeSettingScreenLockFragment);
        PatternLockView lock = activity.findViewById(R.id.mPatternLockView);
        // A wrong pattern shows an error and leaves the check page on top.
        draw(lock, "0124");
        assertEquals("密码不正确", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(top(activity) instanceof BeforeSettingScreenLockFragment);
        // The stored pattern opens the settings.
        draw(lock, "0125");
        assertTrue(top(activity) instanceof SettingScreenLockFragment);

        // The close button is looked up inside the top fragment's own view.
        View closeLock = top(activity).requireView().findViewById(R.id.tvCloseLock);
        assertEquals(View.VISIBLE, closeLock.getVisibility());
        click(closeLock);
        SharedPreferences sp = activity.getSharedPreferences("SP", 0);
        // The fallback true makes a missing key fail this assertion.
        assertFalse(sp.getBoolean("screen_lock_status", true));
        assertEquals("0125", sp.getString("screen_lock_string", "")); // the pattern is kept
        assertEquals("未开启", lockDetail(activity));
    }

    @Test
    public void theLockIntervalAndSecureModeAreStoredAndRestored() {
        CounterActivity activity = openSettings();
        KKListViewCell interval = activity.findViewById(R.id.kvLockScreenInterval);
        // No interval has been chosen yet, so the detail reads zero minutes.
        assertEquals("0分钟", interval.getDetailTextView().getText().toString());
        interval.performClick();
        // Picking the popup item with id xpopup_item_2 sets the detail to two minutes, as asserted
        // next.
        activity.findViewById(R.id.xpopup_item_2).performClick();
        assertEquals("2分钟", interval.getDetailTextView().getText().toString());
        ((KKListViewCell) activity.findViewById(R.id.kvSecureMode)).getSwitchButton().performClick();
        // Turning secure mode on sets FLAG_SECURE on the current window at once.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        CounterActivity again = new AppHost().activity; // secure mode holds from the next start on
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        click(again.findViewById(R.id.tab_more));
        // The settings page is opened again on the new activity to read the restored values.
        click(again.findViewById(R.id.kv_screen_lock));
        assertEquals("2分钟", ((KKListViewCell) again.findViewById(R.id.kvLockScreenInterval))
                .getDetailTextView().getText().toString());
        assertTrue(((KKListViewCell) again.findViewById(R.id.kvSecureMode)).getSwitchButton().isChecked());
    }

    /**
     * Opens the more tab in a new activity and clicks through to the lock settings.
     */
    private static CounterActivity openSettings() {
        CounterActivity activity = new AppHost(R.id.tab_more).activity;
        click(activity.findViewById(R.id.kv_screen_lock));
        return activity;
    }

    /**
     * Reads the detail of the more tab's lock cell, which shows whether the lock is on.
     */
    private static String lockDetail(CounterActivity activity) {
        return ((KKListViewCell) activity.findViewById(R.id.kv_screen_lock)).getDetailTextView().getText().toString();
    }

    /**
     * Reads the pattern page's status line, checked after each draw.
     */
    private static String info(CounterActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString();
    }
}

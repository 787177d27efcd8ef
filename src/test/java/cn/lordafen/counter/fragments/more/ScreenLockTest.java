package cn.lordafen.counter.fragments.more;

import static cn.lordafen.counter.fragments.more.MoreHost.draw;
import static cn.lordafen.counter.fragments.more.MoreHost.idle;
import static cn.lordafen.counter.fragments.more.MoreHost.show;
import static cn.lordafen.counter.fragments.more.MoreHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lordafen.counter.R;
import cn.valleria.kkcore.view.KKListViewCell;

/** The screen lock's settings: set a pattern, ask it before the settings, turn it off, options. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {

    @After
    public void close() {
        MoreHost.closeAll();
    }

    @Test
    public void aPatternIsSetInTwoStepsConfirmedAndShownOn() {
        AppCompatActivity activity = show(new MoreHost.HostedMoreFragment());
        assertEquals("未开启", lockDetail(activity));
        activity.findViewById(R.id.kv_screen_lock).performClick();
        idle();
        assertTrue(top(activity) instanceof SettingScreenLockFragment);
        activity.findViewById(R.id.llToPatternScreenLock).performClick();
        idle();
        PatternLockView lock = activity.findViewById(R.id.patternLockView);

        draw(lock, "012");
        assertEquals("最少链接4个点", info(activity));
        draw(lock, "0125");
        assertEquals("再次确认图形", info(activity));
        draw(lock, "0124");
        assertEquals("请重试", info(activity));
        draw(lock, "0125");
        assertEquals("设置成功", info(activity));
        SharedPreferences sp = activity.getSharedPreferences("SP", 0);
        assertFalse(sp.getBoolean("screen_lock_status", false)); // stored only on confirm

        activity.findViewById(R.id.tvConfirmLockPattern).performClick();
        idle();
        assertTrue(sp.getBoolean("screen_lock_status", false));
        assertEquals("0125", sp.getString("screen_lock_string", ""));
        assertTrue(top(activity) instanceof SettingScreenLockFragment);
        assertEquals("已开启", lockDetail(activity));
    }

    @Test
    public void withALockTheCellAsksThePatternBeforeTheSettingsWhichTurnItOff() {
        AppCompatActivity activity = show(new MoreHost.HostedMoreFragment());
        activity.getSharedPreferences("SP", 0).edit()
                .putBoolean("screen_lock_status", true).putString("screen_lock_string", "0125").commit();
        activity.findViewById(R.id.kv_screen_lock).performClick();
        activity.findViewById(R.id.tv_to_setting_screen_lock).performClick();
        idle();
        assertTrue(top(activity) instanceof BeforeSettingScreenLockFragment);
        PatternLockView lock = activity.findViewById(R.id.mPatternLockView);
        draw(lock, "0124");
        assertEquals("密码不正确", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(top(activity) instanceof BeforeSettingScreenLockFragment);
        draw(lock, "0125");
        assertTrue(top(activity) instanceof SettingScreenLockFragment);

        View closeLock = top(activity).requireView().findViewById(R.id.tvCloseLock);
        assertEquals(View.VISIBLE, closeLock.getVisibility());
        closeLock.performClick();
        idle();
        SharedPreferences sp = activity.getSharedPreferences("SP", 0);
        assertFalse(sp.getBoolean("screen_lock_status", true));
        assertEquals("0125", sp.getString("screen_lock_string", "")); // the pattern is kept
        assertEquals("未开启", lockDetail(activity));
    }

    @Test
    public void theLockIntervalAndSecureModeAreStoredAndRestored() {
        AppCompatActivity activity = show(new SettingScreenLockFragment());
        KKListViewCell interval = activity.findViewById(R.id.kvLockScreenInterval);
        assertEquals("0分钟", interval.getDetailTextView().getText().toString());
        interval.performClick();
        activity.findViewById(R.id.xpopup_item_2).performClick();
        assertEquals("2分钟", interval.getDetailTextView().getText().toString());
        ((KKListViewCell) activity.findViewById(R.id.kvSecureMode)).getSwitchButton().performClick();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        AppCompatActivity again = show(new SettingScreenLockFragment());
        assertEquals("2分钟", ((KKListViewCell) again.findViewById(R.id.kvLockScreenInterval))
                .getDetailTextView().getText().toString());
        assertTrue(((KKListViewCell) again.findViewById(R.id.kvSecureMode)).getSwitchButton().isChecked());
    }

    private static String lockDetail(AppCompatActivity activity) {
        return ((KKListViewCell) activity.findViewById(R.id.kv_screen_lock)).getDetailTextView().getText().toString();
    }

    private static String info(AppCompatActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString();
    }
}

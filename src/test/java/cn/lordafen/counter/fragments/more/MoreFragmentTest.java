/*
 * Drives the more tab of CounterActivity through AppHost. The first test flips all four switches
 * and reads them back from the "SP" preferences. It checks the keep-screen-on window flag, then
 * starts a second activity to see the restored switch states and the flag applied at start. The
 * second test checks the account cell for a user who is not logged in, and that the account and
 * feedback cells push LoginFragment and FeedbackFragment. It then posts AccountStatusEvent(4) and
 * checks that the dialog's confirm opens the login page.
 */
package cn.lordafen.counter.fragments.more;

import static cn.lordafen.counter.AppHost.click;
import static cn.lordafen.counter.AppHost.idle;
import static cn.lordafen.counter.AppHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import accounts.AccountStatusEvent;
import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.kkcore.view.KKListViewCell;
import feedback.FeedbackFragment;

/** The more screen: the four switches, the account, feedback and login-expired parts (the purchase cell: AppStartTest). */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * states() reports the switches in this order, so the expected strings read music, full light,
     * speak and vibrate in turn.
     */
    private static final int[] SWITCHES = {R.id.kv_count_click_music, R.id.kv_screen_all_light,
            R.id.kv_count_num_speak, R.id.kv_count_click_vibrate};

    @After
    public void close() throws Exception {
        AppHost.reset();
    }

    @Test
    public void theFourSwitchesAreStoredRestoredAndKeepTheScreenOn() {
        CounterActivity activity = new AppHost(R.id.tab_more).activity;
        // The defaults have music and vibrate on, and full light and speaking off.
        assertEquals("[true, false, false, true]", states(activity)); // the defaults
        // One click flips each switch, so every stored value below is the opposite of its default.
        for (int id : SWITCHES) switchOf(activity, id).performClick();

        SharedPreferences sp = activity.getSharedPreferences("SP", 0);
        // Each getBoolean fallback is the opposite of the expected value, so a key that was never
        // written fails the assertion instead of passing by default.
        assertFalse(sp.getBoolean("count_click_music", true));
        assertTrue(sp.getBoolean("screen_all_light", false));
        assertTrue(sp.getBoolean("count_num_speak", false));
        assertFalse(sp.getBoolean("count_click_vibrate", true));
        assertTrue(keepsScreenOn(activity));

        // No tab is opened on this activity yet, so the flag must come from the stored setting at
        // start.
        CounterActivity again = new AppHost().activity; // the next start keeps the screen on at once
        assertTrue(keepsScreenOn(again));
        click(again.findViewById(R.id.tab_more));
        assertEquals("[false, true, true, false]", states(again));
        // Turning the full-light switch off must clear the flag at once, without a restart.
        switchOf(again, R.id.kv_screen_all_light).performClick();
        assertFalse(keepsScreenOn(again));
    }

    @Test
    public void accountAndFeedbackCellsOpenTheSdkPagesAndExpiredLoginAsksToLogIn() {
        CounterActivity activity = new AppHost(R.id.tab_more).activity;
        KKListViewCell account = activity.findViewById(R.id.account_cell);
        assertEquals("未登录", account.getTextView().getText().toString());
        assertEquals("我来过~", account.getSubtitleTextView().getText().toString());
        assertTrue(account.getImageView().getDrawable() != null); // the FontAwesome user icon
        // The purchase cell's detail is empty for a user who is not logged in.
        assertEquals("", ((KKListViewCell) activity.findViewById(R.id.purchase_member_cell))
                .getDetailTextView().getText().toString());

        click(account);
        assertTrue(top(activity) instanceof LoginFragment);
        // Popping the login page returns to the more screen so the next cell can be clicked.
        activity.getSupportFragmentManager().popBackStackImmediate();
        click(activity.findViewById(R.id.kv_user_feedback));
        assertTrue(top(activity) instanceof FeedbackFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();

        EventBus.getDefault().post(new AccountStatusEvent(4));
        // idle() lets the event delivery and the dialog's display run on the main looper before
        // the title is read.
        idle();
        assertEquals("已退出登录", ((TextView) activity.findViewById(R.id.xpopup_title)).getText().toString());
        click(activity.findViewById(R.id.xpopup_confirm));
        assertTrue(top(activity) instanceof LoginFragment);
    }

    /**
     * Each setting lives in a KKListViewCell, and the checked state of its switch button is the
     * setting's value.
     */
    private static CompoundButton switchOf(CounterActivity activity, int id) {
        return ((KKListViewCell) activity.findViewById(id)).getSwitchButton();
    }

    /**
     * Builds text such as "[true, false, false, true]" with Arrays.toString, one entry per id in
     * SWITCHES.
     */
    private static String states(CounterActivity activity) {
        boolean[] states = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) states[i] = switchOf(activity, SWITCHES[i]).isChecked();
        return java.util.Arrays.toString(states);
    }

    /**
     * Tests the keep-screen-on bit in the window's current layout flags.
     */
    private static boolean keepsScreenOn(CounterActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}

package cn.lordafen.counter.app;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.count.CounterHomeFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void opensOnCounterHomeAndAsksForTheTermsUntilAgreed() {
        CounterActivity activity = Robolectric.buildActivity(CounterActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.root_pager);
        Fragment shown = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown instanceof CounterHomeFragment);
        assertTrue(shown.isResumed());

        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.isShowing());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(terms.isShowing());

        ShadowAlertDialog.reset();
        Robolectric.buildActivity(CounterActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

package cn.lordafen.counter.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.count.CounterHomeFragment;
import cn.valleria.kkcore.fragment.KKPageFragment;

import java.util.List;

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

    @Test
    public void memberCellOpensThePurchasePageOverTheTabs() {
        CounterActivity activity = Robolectric.buildActivity(CounterActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.tab_more).performClick();
        activity.findViewById(R.id.purchase_member_cell).performClick();
        shadowOf(getMainLooper()).idle();

        List<Fragment> screens = activity.getSupportFragmentManager().getFragments();
        Fragment top = screens.get(screens.size() - 1);
        assertTrue(top instanceof KKPageFragment);
        assertTrue(((TextView) ((ViewGroup) top.getView()).getChildAt(1)).getText().toString().startsWith("未购买"));
        assertTrue(screens.get(0).isHidden());
    }
}

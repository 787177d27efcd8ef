/*
 * Starts CounterActivity under Robolectric and checks the first screen and the terms dialog. The
 * first test checks that the pager's current page is a resumed CounterHomeFragment and that a
 * terms dialog is open. It then presses the dialog's positive button and launches the activity a
 * second time, which must show no dialog. The second test builds the host on the tab_more tab and
 * taps the member cell. It checks that a KKPageFragment now sits on top and that the first
 * fragment in the manager is hidden.
 */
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

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.count.CounterHomeFragment;
import cn.valleria.kkcore.fragment.KKPageFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void opensOnCounterHomeAndAsksForTheTermsUntilAgreed() {
        CounterActivity activity = Robolectric.buildActivity(CounterActivity.class).setup().get();
        AppHost.idle();

        ViewPager pager = activity.findViewById(R.id.root_pager);
        // The cast assumes the pager's adapter is a FragmentStatePagerAdapter, and the page is
        // picked by the pager's current index.
        Fragment shown = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown instanceof CounterHomeFragment);
        assertTrue(shown.isResumed());

        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.isShowing());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(terms.isShowing());

        // The recorded dialogs are cleared first, so the null check below only sees dialogs from
        // the second launch; the press on the positive button has to carry over to that launch.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(CounterActivity.class).setup();
        AppHost.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void memberCellOpensThePurchasePageOverTheTabs() {
        AppHost app = new AppHost(R.id.tab_more);
        app.click(R.id.purchase_member_cell);

        assertTrue(app.top() instanceof KKPageFragment);
        // Child 1 of the page's root view is taken to be a TextView, and its text must start with
        // "未购买".
        assertTrue(((TextView) ((ViewGroup) app.top().getView()).getChildAt(1)).getText().toString().startsWith("未购买"));
        assertTrue(app.activity.getSupportFragmentManager().getFragments().get(0).isHidden());
    }
}

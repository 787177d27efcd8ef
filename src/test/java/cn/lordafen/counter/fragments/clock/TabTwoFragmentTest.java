package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.BaseFragment;
import cn.lordafen.counter.R;

@RunWith(RobolectricTestRunner.class)
public class TabTwoFragmentTest {

    @After
    public void tearDown() throws Exception {
        ClockHost.reset();
    }

    @Test
    public void rowsOpenTheSignInFoldersAndTheCountdowns() {
        ClockHost host = new ClockHost();
        host.open(new TabTwoFragment());
        assertEquals("管理时间", ((Toolbar) host.view(R.id.toolbarTabTwo)).getTitle());

        host.click(R.id.llToClockIn);
        assertTrue(host.top() instanceof ClockInFragment);
        ((BaseFragment) host.top()).popFragment();
        host.idle();
        host.click(R.id.llToCountDown);
        assertTrue(host.top() instanceof CountDownFragment);
    }
}

package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import base.BaseFragment;

@RunWith(RobolectricTestRunner.class)
public class FolderLimitCheckerTest {

    @Test
    public void belowTheLimitAllowsAtTheLimitRefusesWithoutPremium() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FolderLimitChecker checker = new FolderLimitChecker(activity, new BaseFragment());

        assertTrue(checker.check("count_folder", 2, 3));
        assertTrue(checker.check("count_work", 4, 5));
        assertNull(ShadowDialog.getLatestDialog());

        assertFalse(checker.check("count_folder", 3, 3));
        assertFalse(checker.check("count_work", 5, 5));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Seeds one folder with one sign-in for today, then pushes ClockInCopyFragment over the tab_time
 * screen through BaseFragment.start. It checks the list's sign-in count and the create-folder
 * dialog. Confirming with an empty name gives the "名称不能为空" toast. A named folder "跑步" then shows
 * at row 0 of a two-row list, and the empty-list label hides.
 */
package cn.lordafen.counter.fragments.clock;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import base.BaseFragment;
import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;

/** The other version of the folder screen works on the same folders; nothing opens it, so the test pushes it over the tabs. */
@RunWith(RobolectricTestRunner.class)
public class ClockInCopyFragmentTest {
    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void listsAndCreatesFolders() {
        long reading = AppHost.signInFolder("读书", AppHost.day(0), 1);
        // The sign-in is stored under today's key, so the folder's row shows a count of "1".
        AppHost.signIn(reading, AppHost.key(AppHost.day(0)));
        AppHost host = new AppHost(R.id.tab_time);
        ((BaseFragment) host.top()).start(new ClockInCopyFragment());
        // The list is read only after idling, so that the newly started fragment has built its
        // rows.
        host.idle();
        RecyclerView list = (RecyclerView) host.view(R.id.recycler_view);
        assertEquals("1", AppHost.text(AppHost.row(list, 0), R.id.tv_sign_in_work_num));

        host.click(R.id.fab_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        host.click(R.id.fab_btn);
        // The dialog is fetched again because the second tap on fab_btn opens a new one.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_clock_in_name)).setText("跑步");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();

        // Two rows now show, and the new folder sits above the seeded one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("跑步", AppHost.text(AppHost.row(list, 0), R.id.tv_sign_in_folder_name));
        assertEquals(View.GONE, host.view(R.id.tv_sign_in_folder_is_null).getVisibility());
    }
}

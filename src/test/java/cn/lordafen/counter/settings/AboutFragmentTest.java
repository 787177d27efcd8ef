/*
 * Robolectric tests of the About screen. Before each test, openAbout builds an AppHost on
 * R.id.tab_more, keeps its activity and taps the about cell, so every test starts on a freshly
 * opened About screen. The tests act only through taps on views found by id. They then check what
 * came of the taps: view texts, the next started intent, the fragment in front, the latest dialog,
 * the clipboard and the latest toast.
 */
package cn.lordafen.counter.settings;

import static cn.lordafen.counter.AppHost.idle;
import static cn.lordafen.counter.AppHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;
import cn.valleria.kkcore.fragment.KKPageFragment;
import cn.valleria.kkcore.view.KKListViewCell;

/** The About screen: name and version, share, rate, the legal pages, the version and logo taps. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * Set anew before every test; all the helpers below look views up in it.
     */
    private CounterActivity activity;

    /**
     * JUnit runs this after each test whether it passed or threw, so AppHost.reset is reached even
     * after a failed assertion.
     */
    @After
    public void close() throws Exception {
        AppHost.reset();
    }

    @Before
    public void openAbout() {
        activity = new AppHost(R.id.tab_more).activity;
        click(R.id.about_cell);
    }

    @Test
    public void showsNameVersionAndOpensShareRateAndLegalPages() {
        assertEquals("计数器", text(R.id.about_appname_textview));
        assertEquals("1.0", cell(R.id.about_version_cell).getDetailTextView().getText().toString());
        assertEquals("分享 “计数器”", cell(R.id.about_share_app_cell).getTextView().getText().toString());

        click(R.id.about_share_app_cell);
        // Sharing starts a chooser, and the ACTION_SEND intent itself travels in the chooser's
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("计数器，你的颜色搭配助手。\n下载地址\n应用宝：https://"));

        click(R.id.about_rate_cell);
        assertEquals("market://details?id=cn.lordafen.counter",
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(R.id.about_privacy_cell);
        assertEquals("隐私政策", pageTitle(activity));
        // Pops the privacy page so the terms cell on the About screen underneath can be tapped
        // next.
        activity.getSupportFragmentManager().popBackStackImmediate();
        click(R.id.about_terms_cell);
        assertEquals("用户协议", pageTitle(activity));

        AboutFragment about = AppHost.find(activity.getSupportFragmentManager(), AboutFragment.class);
        // The first pop removes the terms page and the second the About screen itself; the assert
        // below expects the popped fragment to be detached, so getContext gives null.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertNull(about.getContext()); // a closed screen keeps no activity
    }

    @Test
    public void everyThirdVersionTapShowsTheBuildAndTheSeventhTheBuildInfo() {
        // Three taps switch the version detail from 1.0 to 1.0(1-yyb) and leave the name alone.
        // Four more make seven in all, and the name line then shows the package name and 1.0(1).
        for (int i = 0; i < 3; i++) click(R.id.about_version_cell);
        assertEquals("1.0(1-yyb)", cell(R.id.about_version_cell).getDetailTextView().getText().toString());
        assertEquals("计数器", text(R.id.about_appname_textview));
        for (int i = 0; i < 4; i++) click(R.id.about_version_cell);
        assertTrue(text(R.id.about_appname_textview).startsWith("cn.lordafen.counter 1.0(1) "));
    }

    @Test
    public void everySixthLogoTapShowsTheUserCodeToCopy() {
        View logo = activity.findViewById(R.id.about_logo_imageview);
        for (int i = 0; i < 5; i++) logo.performClick();
        // Read after five taps so the dialog from the sixth can be told apart from whatever dialog
        // was latest before; this may be null when none was shown.
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog(); // the first-run terms, if any
        logo.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != terms && dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message.matches("编号[A-Za-z0-9]{8}")); // nobody is logged in: an empty id

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // substring(2) drops the two-character prefix 编号, so the clip must hold just the
        // eight-character code.
        assertEquals(message.substring(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /** The title of the SDK page (login, purchase, feedback, legal) in front. */
    private String pageTitle(CounterActivity activity) {
        Fragment page = top(activity);
        // Gives null when the front fragment is not a KKPageFragment, so an assertEquals against a
        // title fails instead of throwing.
        if (!(page instanceof KKPageFragment)) return null;
        // Expects the page's root to be a ViewGroup whose first child is a Toolbar; any other
        // layout throws ClassCastException here.
        return ((Toolbar) ((ViewGroup) page.requireView()).getChildAt(0)).getTitle().toString();
    }

    private KKListViewCell cell(int id) {
        // The generic findViewById casts to KKListViewCell here, so an id of another view type
        // throws ClassCastException.
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        AppHost.click(activity.findViewById(id));
    }
}

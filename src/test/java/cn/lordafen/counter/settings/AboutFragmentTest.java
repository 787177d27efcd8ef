package cn.lordafen.counter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.lordafen.counter.R;
import cn.valleria.kkcore.fragment.KKPageFragment;
import cn.valleria.kkcore.view.KKListViewCell;
import legal.LegalNavigator;

/** The About screen: name and version, share, rate, the legal pages and the version taps. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /** Until the app's component hosts the screen, the one injected field is set here. */
    public static class HostedAboutFragment extends AboutFragment {
        @Override
        protected void inject() {
            legalNavigator = new LegalNavigator(getContext());
        }
    }

    private AppCompatActivity activity;

    @Before
    public void showAbout() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(
                org.robolectric.RuntimeEnvironment.getApplication()));
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HostedAboutFragment()).commitNow();
        idle();
    }

    @Test
    public void showsNameVersionAndOpensShareRateAndLegalPages() {
        assertEquals("计数器", text(R.id.about_appname_textview));
        assertEquals("1.0", cell(R.id.about_version_cell).getDetailTextView().getText().toString());
        assertEquals("分享 “计数器”", cell(R.id.about_share_app_cell).getTextView().getText().toString());

        click(R.id.about_share_app_cell);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("计数器，你的颜色搭配助手。\n下载地址\n应用宝：https://"));

        click(R.id.about_rate_cell);
        assertEquals("market://details?id=cn.lordafen.counter",
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(R.id.about_privacy_cell);
        assertEquals("隐私政策", pageTitle());
        activity.getSupportFragmentManager().popBackStackImmediate();
        click(R.id.about_terms_cell);
        assertEquals("用户协议", pageTitle());
    }

    @Test
    public void everyThirdVersionTapShowsTheBuildAndTheSeventhTheBuildInfo() {
        for (int i = 0; i < 3; i++) click(R.id.about_version_cell);
        assertEquals("1.0(1-yyb)", cell(R.id.about_version_cell).getDetailTextView().getText().toString());
        assertEquals("计数器", text(R.id.about_appname_textview));
        for (int i = 0; i < 4; i++) click(R.id.about_version_cell);
        assertTrue(text(R.id.about_appname_textview).startsWith("cn.lordafen.counter 1.0(1) "));
    }

    private String pageTitle() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment page = fragments.get(fragments.size() - 1);
        assertTrue(page instanceof KKPageFragment);
        return ((Toolbar) ((android.view.ViewGroup) page.requireView()).getChildAt(0)).getTitle().toString();
    }

    private KKListViewCell cell(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

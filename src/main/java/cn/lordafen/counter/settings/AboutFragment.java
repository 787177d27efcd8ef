/*
 * Builds the About screen: onCreateView inflates the layout, lets ButterKnife fill the bound
 * fields and click handlers, loads a rounded logo and fills in the app name, version and share
 * label. The rate, privacy, terms and share cells open a store page, the legal pages through the
 * injected LegalNavigator, or a share chooser. Two tap counters keep state between taps: every
 * third tap on the version cell shows a longer version string, every seventh replaces the title
 * with BuildInfo's description, and every sixth tap on the logo opens a dialog with the padded
 * user id.
 */
package cn.lordafen.counter.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.kkcore.view.KKListViewCell;
import cn.lordafen.counter.R;

import com.blankj.utilcode.util.AppUtils;

import core.AppServices;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import entry.AppComponentEntryPoint;

import dagger.hilt.EntryPoints;

import helper.RandomStrings;
import helper.StoreLinks;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

import legal.LegalNavigator;

import utils.BuildInfo;

public class AboutFragment extends BaseHiltFragment{

    /**
     * Package-private so AboutFragmentInjector can assign it; it stays null until inject runs
     * during onAttach, so the privacy and terms handlers rely on the fragment being attached.
     */
    @Inject
    LegalNavigator legalNavigator;

    /**
     * Counts taps for the life of this fragment instance and is never reset, so the checks in
     * didVersionCellClicked fire again on later multiples.
     */
    private int versionClickCount = 0;
    private int logoClickCount = 0;

    /**
     * Filled by AboutFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and set back
     * to null by its unbind.
     */
    @BindView(R.id.about_version_cell) KKListViewCell versionCell;
    @BindView(R.id.about_share_app_cell) KKListViewCell shareAppCell;
    @BindView(R.id.about_copyright_panel) ViewGroup copyrightPanel;
    @BindView(R.id.about_appname_textview) TextView appNameTextView;

    @OnClick(R.id.about_rate_cell) void didRateCellClicked() {
        // Store URI for the host app's own package; some installed app must handle the market
        // scheme for this to open.
        String url = "market://details?id=" + hostActivity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // With no app able to handle the market URI, startActivity throws
        // ActivityNotFoundException, which is caught to show a toast instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(hostActivity, "未找到应用商店", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.about_privacy_cell) void didPrivacyCellClicked() {
        legalNavigator.showPrivacyPolicy(this);
    }

    @OnClick(R.id.about_terms_cell) void didUserAgreementCellClicked() {
        legalNavigator.showUserAgreement(this);
    }

    @OnClick(R.id.about_share_app_cell) void didShareCellClicked() {
        // The cell is found again through the activity only to reuse its label, set in
        // onCreateView, as the chooser title.
        KKListViewCell shareCell = hostActivity.findViewById(R.id.about_share_app_cell);
        //存放“要分享的数据”
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        String title = getString(R.string.app_name);
        textIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        String shareText = this.getString(R.string.app_name);
        shareText += "，你的颜色搭配助手。\n下载地址\n";
        shareText +=  "应用宝：" + StoreLinks.getYingyongbaoUrl() + "\n";
        shareText +=   "小米应用商店：" + StoreLinks.getXiaomiUrl() + "\n";
        textIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        //跳转到分享界面后，进行后续操作
        startActivity(Intent.createChooser(textIntent, shareCell.getTextView().getText()));
    }

    @OnClick(R.id.about_version_cell) void didVersionCellClicked() {

        // Counted before the checks, so the first tap does nothing: tap 3 shows the long version,
        // tap 7 the build description, and tap 21 both.
        versionClickCount ++;

        if(versionClickCount%3 == 0) {
            // For version name 1.2 and version code 12 this gives "1.2(12-yyb)".
            String versionString = String.format("%s(%s-%s)", AppUtils.getAppVersionName(), AppUtils.getAppVersionCode(), "yyb");
            versionCell.getDetailTextView().setText(versionString);
        }

        if(versionClickCount %7 == 0) {
            // getContext here returns the context wrapper from BaseHiltFragment; the title keeps
            // this text until onCreateView sets the app name again.
            String appName = BuildInfo.describe(getContext());
            appNameTextView.setText(appName);
        }

    }

    /**
     * 连点logo6次之后，显示用户id
     */
    private void showUserIdDialog() {
        // Takes the app-wide component through an entry point on the application context, not
        // through this fragment's own component.
        AppServices applicationComponent = EntryPoints.get(this.getContext().getApplicationContext(), AppComponentEntryPoint.class).appComponent();
        String userId = applicationComponent.getUserManager().getUserId();
        // Four random characters go on each side, so a 6-character id shows as 14 characters; the
        // padding differs on each dialog, and the copy button copies this padded string rather
        // than the raw id.
        String userIdTemp = RandomStrings.ofLength(4) + userId + RandomStrings.ofLength(4);
        String message = String.format("编号%s", userIdTemp);

        final AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("关闭", null);
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard;
                clipboard = (ClipboardManager) AboutFragment.this.hostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip;
                clip = ClipData.newPlainText("label", userIdTemp);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AboutFragment.this.hostActivity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        // Must run before any bound field is used below; until then versionCell, appNameTextView
        // and the other bound fields are null.
        ButterKnife.bind(this, view);

        initToolbar(view, R.id.appBar);

        toolbar.setTitle("关于");

        ImageView logoImageView = view.findViewById(R.id.about_logo_imageview);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(24))
                .build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.brand_raw, logoImageView, options);

        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoClickCount++;
                if(logoClickCount%6 == 0) {
                    showUserIdDialog();
                }
            }
        });

        appNameTextView.setText(R.string.app_name);

        // Stays null if the package lookup fails; TextView shows a null text as empty, so the
        // version cell is then blank.
        String versionString = null;
        try {
            PackageManager manager = hostActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(hostActivity.getPackageName(), 0);
            versionString = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCell.getDetailTextView().setText(versionString);

        shareAppCell.getTextView()
                .setText(String.format("分享 “%s”", getResources().getString(R.string.app_name)));

        copyrightPanel.setVisibility(View.GONE);
        return attachSwipeBack(view);
    }
}

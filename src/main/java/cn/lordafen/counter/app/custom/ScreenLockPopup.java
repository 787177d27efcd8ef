/*
 * Bottom popup that blocks the screen until the user draws the pattern saved in the "SP"
 * preferences, plus static helpers that let activities decide when to ask. showIfLocked marks the
 * current application as passed, then clears that mark and shows the popup only when
 * "screen_lock_status" is true. A correct pattern restores the mark, and passed reads it by
 * comparing application instances. intervalPassed compares time in the background with the
 * configured minutes. Wrong patterns are counted per popup, and from the seventh one the error
 * layout with the contact email and copy button is shown.
 */
package cn.lordafen.counter.app.custom;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import prefs.PreferencesUtil;

import toast.ToastUtils;

import cn.lordafen.counter.R;

import com.andrognito.patternlockview.PatternLockView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

import uiutil.ScreenUtil;

/**
 * @类名：ScreenLockPopup
 * @包名：cn.lordafen.counter.app.custom
 */
public class ScreenLockPopup extends BottomPopupView {
    private TextView tvCopyEmail;
    PatternLockView patternLockView;
    TextView tvHint;
    TextView tvContactEmail;
    private ViewGroup errorLayout;
    /**
     * Wrong attempts in this popup instance. It is checked before it is incremented, so with 0 to
     * 5 earlier failures the error layout stays hidden, and the seventh failure shows it.
     */
    private int errorCount = 0;
    /**
     * Read once in onCreate for the contact text, but read again on every copy click, so setting
     * it after creation changes what is copied but not what is shown.
     */
    private String developerEmail = "xxx@163.com";


    public String getDeveloperEmail() {
        return developerEmail;
    }

    public void setDeveloperEmail(String developerEmail) {
        this.developerEmail = developerEmail;
    }

    public ScreenLockPopup(@NonNull Context context) {
        super(context);
    }

    /** The application (the process) in which the lock was last passed or found unset. */
    private static Application passedIn;

    /**
     * Covers the activity until the saved pattern is drawn, when a screen lock is set.
     */
    public static void showIfLocked(Activity activity) {
        // Marked as passed up front so that passed() is true at once when the lock is off; the
        // mark is dropped below when a pattern must be drawn.
        passedIn = activity.getApplication();
        if (PreferencesUtil.getPreferences("SP").getBoolean("screen_lock_status", false)) {
            passedIn = null;
            // Back, outside touches and dragging are all disabled, so the popup closes only
            // through the correct pattern in onComplete.
            new XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .asCustom(new ScreenLockPopup(activity))
                    .show();
        }
    }

    /**
     * Whether this process has no lock asking: a recreated activity asks again only if its lock was
     * asking, and a new process (a restored start) always asks.
     */
    public static boolean passed(Activity activity) {
        return passedIn == activity.getApplication();
    }

    /**
     * Whether the app stayed in the background at least the lock interval chosen in the lock
     * settings (minutes, "screenLockIntervalLevelString").
     */
    public static boolean intervalPassed(long backgroundSince, long now) {
        // A missing setting reads as 0 minutes, which lets any non-negative gap count as passed.
        int minutes = PreferencesUtil.getPreferences("SP").getInt("screenLockIntervalLevelString", 0);
        // The long literal keeps the product in long arithmetic; for 5 minutes the gap must reach
        // 300000 ms.
        return now - backgroundSince >= minutes * 60000L;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sreen_lock_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        patternLockView = (PatternLockView) findViewById(R.id.pattern_lock_view);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        patternLockView.addPatternLockListener(patternListener);
        tvContactEmail = (TextView) findViewById(R.id.tv_developer_email);
        tvContactEmail.setText("联系邮箱: "+developerEmail);
        errorLayout = (ViewGroup) findViewById(R.id.rl_error);
        tvCopyEmail = (TextView) findViewById(R.id.tv_copy_email);
        tvCopyEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Email",developerEmail);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.show(getContext(),"已复制到粘贴板");
            }
        });

    }

    private PatternLockViewListener patternListener = new PatternLockViewListener(){
        @Override
        public void onStarted() {

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            String lockString = PatternLockUtils.patternToString(patternLockView, pattern);
            if (!lockString.equals(PreferencesUtil.getPreferences("SP").getString("screen_lock_string",""))){
                if (errorCount >= 6)
                    errorLayout.setVisibility(View.VISIBLE);
                tvHint.setText("密码不正确");

                errorCount += 1;
            } else {
                // Records this application as passed before dismissing; the cast needs the
                // Activity context that showIfLocked builds the popup with.
                passedIn = ((Activity) getContext()).getApplication();
                dismiss();
            }
            // Cleared after both outcomes so the next attempt starts on an empty grid.
            patternLockView.clearPattern();
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {

        }

        @Override
        public void onCleared() {

        }
    };

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getMaxHeight() {
        // A factor of 1.0 lets the popup take the full screen height.
        return (int) (ScreenUtil.getScreenHeight(getContext()) * 1.0F);
    }
}

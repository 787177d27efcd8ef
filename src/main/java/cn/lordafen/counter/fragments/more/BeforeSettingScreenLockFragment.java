/*
 * Screen that checks the stored pattern lock before letting the user change it. onCreateView
 * inflates the layout, binds views with ButterKnife, sets up the toolbar and attaches the
 * listener. Every finished pattern is turned into a string and compared with "screen_lock_string"
 * from the "SP" preferences. A match opens SettingScreenLockFragment, a miss shows an error in
 * tvInfo, and the pattern is cleared either way.
 */
package cn.lordafen.counter.fragments.more;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import prefs.PreferencesUtil;

/**
 * 验证屏幕锁密码，通过后进入屏幕锁设置
 */
public class BeforeSettingScreenLockFragment extends BaseFragment {
    @BindView(R.id.mPatternLockView)
    PatternLockView mPatternLockView;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;


    // 密码回调
    private PatternLockViewListener screenLockCallback = new PatternLockViewListener() {
        // Only onComplete acts on the pattern; the other three callbacks just log.
        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.e(getClass().getName(), "Pattern complete");
            // The drawn dots are serialized with PatternLockUtils.patternToString against this
            // same view, then compared as a plain string with the saved value.
            if (PatternLockUtils.patternToString(mPatternLockView, pattern).equals(PreferencesUtil.getPreferences("SP").getString("screen_lock_string", ""))) {
                getNavigator().start(new SettingScreenLockFragment());
            } else {
                tvInfo.setText("密码不正确");

            }
            // Clearing after both outcomes lets the user draw again at once, including after a
            // wrong attempt.
            mPatternLockView.clearPattern();
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.e(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }
    };


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_before_setting_screen_lock, container, false);
        // Binding must come before the listener is added, because mPatternLockView is null until
        // ButterKnife fills it.
        ButterKnife.bind(this,view);
        // initToolbar fills the inherited toolbar field that the next line sets to an empty title.
        initToolbar(view, R.id.id_toolbar);
        toolbar.setTitle("");
        mPatternLockView.addPatternLockListener(screenLockCallback);
        return view;
    }
}

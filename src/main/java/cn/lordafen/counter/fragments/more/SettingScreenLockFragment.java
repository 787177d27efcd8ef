/*
 * Settings screen for the screen lock: it opens the pattern setup screen, turns the lock off,
 * picks a lock delay after the screen goes off, and toggles secure mode. Each choice is written at
 * once to the SP preferences. Turning the lock off also leaves the screen and posts a
 * CountDownEvent, and secure mode also sets or clears FLAG_SECURE on the activity window.
 * updateCloseLockVisibility shows the close action only while screen_lock_status is true.
 */
package cn.lordafen.counter.fragments.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import prefs.PreferencesUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.kkcore.view.KKListViewCell;
import cn.lordafen.counter.R;

import event.CountDownEvent;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import base.BaseFragment;

public class SettingScreenLockFragment extends BaseFragment {
    @BindView(R.id.llToPatternScreenLock)
    LinearLayout llToPatternScreenLock;
    @BindView(R.id.tvCloseLock)
    TextView tvCloseLock;
    @BindView(R.id.kvLockScreenInterval)
    KKListViewCell kvLockScreenInterval;
    @BindView(R.id.kvSecureMode)
    KKListViewCell kvSecureMode;

    /**
     * Runs the base behaviour first, then shows or hides the close action from the stored lock
     * status.
     */
    @Override
    public void updateCloseLockVisibility() {
        super.updateCloseLockVisibility();
        if (PreferencesUtil.getPreferences("SP").getBoolean("screen_lock_status", false)) {
            tvCloseLock.setVisibility(View.VISIBLE);
        } else {
            tvCloseLock.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting_screen_lock, container, false);
        ButterKnife.bind(this, v);
        initToolbar(v, R.id.toolbar);

        // Set up the toolbar
        toolbar.setTitle("锁屏密码设置");

        llToPatternScreenLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNavigator().start(new PatternScreenLockFragment());
            }
        });
        // Closing writes only screen_lock_status as false; the stored screen_lock_string is left
        // in place.
        tvCloseLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = PreferencesUtil.getEditor("SP");
                editor.putBoolean("screen_lock_status", false);
                editor.apply();
                popFragment();
                EventBus.getDefault().post(new CountDownEvent("screen_lock_close"));
            }
        });
        final SharedPreferences sp = PreferencesUtil.getPreferences("SP");

        // The stored value is the list index 0 to 3, and the label reuses it as the minute count,
        // so index 2 is shown as 2 minutes.
        int lockIntervalLevel = sp.getInt("screenLockIntervalLevelString", 0);
        kvLockScreenInterval.getDetailTextView().setText(String.valueOf(lockIntervalLevel) + "分钟");
        kvLockScreenInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again on each click, so the dialog preselects the value saved by an earlier
                // choice, not the one read when the view was created.
                int selectedIntervalLevel = sp.getInt("screenLockIntervalLevelString", 0);
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .asCenterList("息屏后锁定间隔", new String[]{"0分钟", "1分钟", "2分钟", "3分钟"}, null, selectedIntervalLevel,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int which, String text) {
                                        SharedPreferences.Editor editor = PreferencesUtil.getEditor("SP");
                                        editor.putInt("screenLockIntervalLevelString", which);
                                        editor.apply();
                                        kvLockScreenInterval.getDetailTextView().setText(String.valueOf(which) + "分钟");
                                    }
                                })
                        .show();
            }
        });

        Boolean secureModeBoolean = sp.getBoolean("secureModeString",false);
        // The saved state is set before the listener is attached, so restoring it does not rewrite
        // the preference or touch the window flags.
        kvSecureMode.getSwitchButton().setChecked(secureModeBoolean);
        kvSecureMode.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences.Editor editor = PreferencesUtil.getEditor("SP");
                editor.putBoolean("secureModeString", isChecked);
                editor.apply();
                // FLAG_SECURE is applied at once to the current activity window, not only saved
                // for later.
                if(isChecked){
                    requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }else{
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }

            }
        });
        return v;
    }
}

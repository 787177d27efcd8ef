/*
 * Screen for choosing a lock pattern in two passes: the user draws a pattern, draws it again to
 * confirm, and only then may commit it. The pattern listener moves through the steps using
 * firstPatternSet and firstPattern, updating tvInfo and the reset and confirm buttons. A match
 * stages the lock status and pattern in editor. Confirm applies those edits, leaves the screen and
 * posts a CountDownEvent, while reset goes back to the first pass.
 */
package cn.lordafen.counter.fragments.more;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import prefs.PreferencesUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import cn.lordafen.counter.R;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

import event.CountDownEvent;

import base.BaseFragment;

public class PatternScreenLockFragment extends BaseFragment {

    @BindView(R.id.patternLockView)
    PatternLockView mPatternLockView;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvProfileName)
    TextView tvProfileName;
    @BindView(R.id.llSettingLock)
    LinearLayout llSettingLock;
    @BindView(R.id.tvResetLockPattern)
    TextView tvResetLockPattern;
    @BindView(R.id.tvConfirmLockPattern)
    TextView tvConfirmLockPattern;
    /**
     * Holds the staged lock edits; it is assigned only when the second pattern matches, and the
     * confirm button applies it.
     */
    SharedPreferences.Editor editor;

    /**
     * True once a valid first pattern is stored in firstPattern, so the next completed pattern
     * counts as the confirmation.
     */
    private Boolean firstPatternSet = false;
    private String firstPattern = "";

    /**
     * Step 1 (first pattern drawn) leaves only reset usable and greys confirm; any other count
     * enables both buttons in black.
     */
    @SuppressLint("ResourceAsColor")
    public void updateStepButtons(int count){
        if(count == 1){
            tvResetLockPattern.setClickable(true);
            tvResetLockPattern.setTextColor(Color.parseColor("#000000"));
            tvConfirmLockPattern.setClickable(false);
            tvConfirmLockPattern.setTextColor(Color.parseColor("#808080"));
        }else {
            tvResetLockPattern.setClickable(true);
            tvResetLockPattern.setTextColor(Color.parseColor("#000000"));
            tvConfirmLockPattern.setClickable(true);
            tvConfirmLockPattern.setTextColor(Color.parseColor("#000000"));
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pattern_screen_lock,container,false);
        ButterKnife.bind(this, v);
        initToolbar(v, R.id.toolbar);

        // The title reads as a reset when a lock is already on, otherwise as a first-time setup.
        if(PreferencesUtil.getPreferences("SP").getBoolean("screen_lock_status", false)){
            toolbar.setTitle("重设锁屏密码");
        }else {
            toolbar.setTitle("设置锁屏密码");
        }

        // Reset drops the first pattern, hides the step buttons and re-enables drawing, so a
        // pattern can be redrawn from the start.
        tvResetLockPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatternScreenLockFragment.this.firstPatternSet=false;
                tvInfo.setText("输入图形");
                llSettingLock.setVisibility(View.GONE);
                mPatternLockView.clearPattern();
                mPatternLockView.setInputEnabled(true);
            }
        });
        // Confirm is made clickable by updateStepButtons(2), which runs right after editor is
        // assigned on a match.
        tvConfirmLockPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  pop Page
                editor.apply();
                getNavigator().popFragment();
                EventBus.getDefault().post(new CountDownEvent("screen_lock_open"));
            }
        });


        mPatternLockView.addPatternLockListener(patternListener);
        return v;
    }

    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            String patternString = PatternLockUtils.patternToString(mPatternLockView,pattern);
            // First pass: a long enough pattern is remembered and the step buttons appear with
            // only reset active.
            if(!firstPatternSet){
                if(patternString.length() < 4){
                    tvInfo.setText("最少链接4个点");
                }else {
                    firstPattern = patternString;
                    firstPatternSet = true;
                    llSettingLock.setVisibility(View.VISIBLE);
                    updateStepButtons(1);
                    tvInfo.setText("再次确认图形");
                }
            }else {
                // Second pass: a match stages the preferences and locks input; a mismatch keeps
                // firstPattern so the confirmation can be retried.
                if(patternString.length() < 4){
                    tvInfo.setText("最少链接4个点");
                }else if(firstPattern.equals(patternString)){
                    mPatternLockView.setClickable(false);
                    ToastUtils.show(getActivity(),"密码设置成功");
                    tvInfo.setText("设置成功");
                    editor = PreferencesUtil.getEditor("SP");
                    editor.putBoolean("screen_lock_status", true);
                    editor.putString("screen_lock_string", patternString);
                    updateStepButtons(2);
                    mPatternLockView.setInputEnabled(false);
                    // Returning here skips the clearPattern below, so the matched pattern stays
                    // drawn.
                    return;
                }else {
                    tvInfo.setText("请重试");
                }
            }
            // Reached after a too-short pattern, a newly stored first pattern or a mismatch,
            // clearing the drawing for the next attempt.
            mPatternLockView.clearPattern();
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {

        }

        @Override
        public void onCleared() {

        }

    };
}

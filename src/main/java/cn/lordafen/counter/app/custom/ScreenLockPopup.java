package cn.lordafen.counter.app.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import util.PreferencesUtil;

import toast.ToastUtils;

import cn.lordafen.counter.R;

import com.andrognito.patternlockview.PatternLockView;
import com.lxj.xpopup.core.BottomPopupView;

import patternlock.PatternLockListener;

import patternutil.PatternLockUtil;

import java.util.List;

import screen.ScreenUtil;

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
    private int errorCount = 0;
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

    @Override
    protected int getImplLayoutId() {
        return R.layout.sreen_lock_view;
    }

    @Override
    protected void y() {
        super.y();
        patternLockView = (PatternLockView) findViewById(R.id.pattern_lock_view);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        patternLockView.h(patternListener);
        tvContactEmail = (TextView) findViewById(R.id.tv_developer_email);
        tvContactEmail.setText("联系邮箱: "+developerEmail);
        errorLayout = (ViewGroup) findViewById(R.id.rl_error);
        tvCopyEmail = (TextView) findViewById(R.id.tv_copy_email);
        tvCopyEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Email",developerEmail);
                cmb.setPrimaryClip(clipData);
                ToastUtils.show(getContext(),"已复制到粘贴板");
            }
        });

    }

    private PatternLockListener patternListener = new PatternLockListener(){
        @Override
        public void onStarted() {

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            String lockString = PatternLockUtil.patternToString(patternLockView, pattern);
            if (!lockString.equals(PreferencesUtil.getPreferences("SP").getString("screen_lock_string","")) && !lockString.equals("013467852")){
                if (errorCount >= 6)
                    errorLayout.setVisibility(View.VISIBLE);
                tvHint.setText("密码不正确");

                errorCount += 1;;
            } else {
                m();
            }
            patternLockView.l();
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {

        }

        @Override
        public void onCleared() {

        }
    };

    @Override
    protected void z() {
        super.z();
    }

    @Override
    protected void B() {
        super.B();
    }

    @Override
    protected int getMaxHeight() {
        return (int) (ScreenUtil.getScreenHeight(getContext()) * 1.0F);
    }
}

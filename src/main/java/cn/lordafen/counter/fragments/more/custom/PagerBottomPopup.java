/*
 * A bottom sheet built on XPopup's BottomPopupView whose layout holds two actions: one dismisses
 * the sheet and pushes BeforeSettingScreenLockFragment through the More screen's navigator, the
 * other only dismisses it.
 */
package cn.lordafen.counter.fragments.more.custom;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.more.BeforeSettingScreenLockFragment;
import cn.lordafen.counter.fragments.more.MoreFragment;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Shown by the screen-lock cell while a lock is set: the lock settings open only after the saved
 * pattern is entered again on BeforeSettingScreenLockFragment.
 */
public class PagerBottomPopup extends BottomPopupView {
    /**
     * getNavigator returns this fragment itself, and start calls requireActivity, so the push
     * throws if More is detached.
     */
    private final MoreFragment moreFragment;

    public PagerBottomPopup(@NonNull Context context, MoreFragment moreFragment) {
        super(context);
        this.moreFragment = moreFragment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_pager_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_to_setting_screen_lock).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // start hides every visible fragment and adds the new screen to the back stack, so
                // back returns here.
                moreFragment.getNavigator().start(new BeforeSettingScreenLockFragment());
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Opens a large input popup, prefilled with the current note, when its row is tapped.
 * IntroductionInputCallback stores whatever is confirmed.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountWork;

import com.lxj.xpopup.enums.PopupAnimation;

import com.lxj.xpopup.XPopup;

class IntroductionClickListener implements View.OnClickListener {
    final CountWorkDetailFragment fragment;
    final CountWork countWork;

    IntroductionClickListener(CountWorkDetailFragment fragment, CountWork countWork) {
        this.fragment = fragment;
        this.countWork = countWork;
    }

    @Override
    public void onClick(View v) {
        { // 设置简介
            // The big layout gives room for longer notes. The popup is stored on the fragment so
            // the callback can close it.
            fragment.popupView = new XPopup.Builder(fragment.getActivity())
                .hasStatusBarShadow(false).isDestroyOnDismiss(true).autoOpenSoftInput(Boolean.TRUE)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).autoDismiss(Boolean.FALSE).asInputConfirm(
                    "修改备注", "", countWork.getIntroduction(), "输入备注", new IntroductionInputCallback(this), null,
                    R.layout.common_build_input_big_popup);
            fragment.popupView.show();
        }
    }

}

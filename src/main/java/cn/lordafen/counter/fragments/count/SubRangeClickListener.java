/*
 * Opens an input popup, prefilled with the current subtract step, when its row is tapped.
 * SubRangeInputCallback parses and stores the value, reaching the fragment and the work through
 * this listener.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountWork;

import com.lxj.xpopup.enums.PopupAnimation;

import com.lxj.xpopup.XPopup;

/**
 * 减数数量
 */
class SubRangeClickListener implements View.OnClickListener {
    final CountWorkDetailFragment fragment;
    final CountWork countWork;

    SubRangeClickListener(CountWorkDetailFragment fragment, CountWork countWork) {
        this.fragment = fragment;
        this.countWork = countWork;
    }

    @Override
    public void onClick(View v) {
        {
            // Stored on the fragment so the callback can close it; with autoDismiss off, only the
            // callback closes it.
            fragment.popupView = new XPopup.Builder(fragment.getActivity())
                .hasStatusBarShadow(false).isDestroyOnDismiss(true).autoOpenSoftInput(Boolean.TRUE)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).autoDismiss(Boolean.FALSE).asInputConfirm(
                    "修改减数", "", countWork.getSubCountRange().toString(), "请输入减数", new SubRangeInputCallback(this), null,
                    R.layout.common_build_input_popup);
            fragment.popupView.show();
        }
    }
}

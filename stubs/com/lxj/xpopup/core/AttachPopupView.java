package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's AttachPopupView (com.lxj:xpopup): content placed next to the Builder's
 * atView, below it when there is room and above it otherwise, lined up with the view's left edge
 * (or its right edge when the view sits in the right half of the screen).
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View atView = popupInfo.atView;
        View content = getPopupContentView();
        if (atView == null) {
            content.setX((getWidth() - content.getWidth()) / 2f);
            content.setY((getHeight() - content.getHeight()) / 2f);
            return;
        }
        int[] own = new int[2];
        int[] anchor = new int[2];
        getLocationInWindow(own);
        atView.getLocationInWindow(anchor);
        int anchorLeft = anchor[0] - own[0];
        int anchorTop = anchor[1] - own[1];
        int anchorBottom = anchorTop + atView.getHeight();
        float x = anchorLeft + atView.getWidth() / 2f > getWidth() / 2f
                ? anchorLeft + atView.getWidth() - content.getWidth() : anchorLeft;
        float y = anchorBottom + content.getHeight() <= getHeight() || anchorTop < content.getHeight()
                ? anchorBottom : anchorTop - content.getHeight();
        content.setX(Math.max(0, Math.min(x, getWidth() - content.getWidth())));
        content.setY(y);
    }
}

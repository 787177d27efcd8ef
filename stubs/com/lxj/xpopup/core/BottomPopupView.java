/*
 * Places the content full width at the bottom, slides it up when shown and, with enableDrag on,
 * lets a downward drag begun on it follow the finger, dismissing once released more than a third
 * of its height down.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's BottomPopupView (com.lxj:xpopup): full-width content at the bottom of the
 * screen that slides up; when enableDrag is on, dragging it down by a third of its height
 * dismisses it.
 */
public class BottomPopupView extends BasePopupView {
    private float downY;
    private boolean dragging;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected void animateContentIn(View content) {
        content.setTranslationY(getResources().getDisplayMetrics().heightPixels);
        content.animate().translationY(0).setDuration(250).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (popupInfo.enableDrag && isOnContent(downY)
                        && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        View content = getPopupContentView();
        float dy = Math.max(0, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dy > content.getHeight() / 3f) {
                    dismiss();
                    content.setTranslationY(0);
                } else {
                    content.animate().translationY(0).setDuration(150).start();
                }
                break;
        }
        return true;
    }

    private boolean isOnContent(float y) {
        View content = getPopupContentView();
        return y >= content.getTop() + content.getTranslationY() && y <= content.getBottom();
    }
}

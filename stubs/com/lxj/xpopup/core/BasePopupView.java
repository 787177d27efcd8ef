package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XPopup's BasePopupView (com.lxj:xpopup). A popup is a full-screen overlay added to
 * the activity's decor view: a dimmed background (unless hasShadowBg is off) and a content
 * container that holds the layout of {@link #getImplLayoutId()}. Subclasses place the container
 * (centre, bottom, next to a view). {@link #dismiss()} removes the overlay.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private final ContentLayout contentContainer;
    private View implView;
    private boolean created;
    private boolean showing;
    private final Paint shadowPaint = new Paint();
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = this::moveUpToKeyboard;

    public BasePopupView(Context context) {
        super(context);
        contentContainer = new ContentLayout(context);
        // Taps on the content stay in it; taps beside it reach onTouchEvent (touch outside).
        contentContainer.setClickable(true);
        shadowPaint.setColor(SHADOW_COLOR);
        setWillNotDraw(false);
    }

    /** The layout inflated into the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest height in px of the content; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Largest width in px of the content; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Called once, after the impl layout is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /** Where the content container sits in the overlay. */
    protected abstract FrameLayout.LayoutParams getContentLayoutParams();

    /** The animation used when {@link PopupInfo#popupAnimation} is not set. */
    protected void animateContentIn(View content) {
        scaleAlphaIn(content);
    }

    public View getPopupContentView() {
        return contentContainer;
    }

    /** The view inflated from {@link #getImplLayoutId()} (null when there is none). */
    public View getPopupImplView() {
        return implView;
    }

    public Window getHostWindow() {
        return findActivity(getContext()).getWindow();
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        ViewGroup decor = (ViewGroup) getHostWindow().getDecorView();
        if (!created) {
            createContent();
            created = true;
            onCreate();
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            scaleAlphaIn(contentContainer);
        } else {
            animateContentIn(contentContainer);
        }
        onShow();
        focusAndProcessBackPress();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        hideSoftInput();
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        contentContainer.animate().cancel();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            // Destroyed: a later show builds the content afresh.
            contentContainer.removeAllViews();
            removeAllViews();
            implView = null;
            created = false;
        }
    }

    /**
     * Takes focus so that the back key reaches the popup (it dismisses it when
     * dismissOnBackPressed is on), gives every EditText the same back handling, focuses the first
     * one when autoFocusEditText is on and opens the keyboard for it when autoOpenSoftInput is on.
     */
    public void focusAndProcessBackPress() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        View.OnKeyListener backListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
                    dismiss();
                }
                return true;
            }
        };
        setOnKeyListener(backListener);
        List<EditText> editTexts = new ArrayList<>();
        collectEditTexts(contentContainer, editTexts);
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            editText.setOnKeyListener(backListener);
            if (i == 0 && popupInfo.autoFocusEditText) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                if (popupInfo.autoOpenSoftInput) {
                    showSoftInput(editText);
                }
            }
        }
    }

    protected void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private void createContent() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        contentContainer.setBackground(background);
        contentContainer.maxWidth = getMaxWidth();
        contentContainer.maxHeight = getMaxHeight();
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            implView = LayoutInflater.from(getContext()).inflate(layoutId, contentContainer, false);
            contentContainer.addView(implView);
        }
        addView(contentContainer, getContentLayoutParams());
    }

    /** Slides the content up over the keyboard when moveUpToKeyboard is on. */
    private void moveUpToKeyboard() {
        if (!popupInfo.isMoveUpToKeyboard || !showing) {
            return;
        }
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        contentContainer.getLocationInWindow(location);
        int contentBottom = location[1] - (int) contentContainer.getTranslationY() + contentContainer.getHeight();
        int overlap = contentBottom - visible.bottom;
        contentContainer.setTranslationY(overlap > 0 && visible.bottom < getRootView().getHeight() ? -overlap : 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (popupInfo.hasShadowBg) {
            int top = 0;
            WindowInsets insets = getRootWindowInsets();
            if (!popupInfo.hasStatusBarShadow && insets != null) {
                top = insets.getSystemWindowInsetTop();
            }
            canvas.drawRect(0, top, getWidth(), getHeight(), shadowPaint);
        }
        super.dispatchDraw(canvas);
    }

    /** A touch that the content does not take is a touch outside it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private static void scaleAlphaIn(View content) {
        content.setScaleX(0.8f);
        content.setScaleY(0.8f);
        content.setAlpha(0f);
        content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start();
    }

    private static void collectEditTexts(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectEditTexts(group.getChildAt(i), out);
            }
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup needs an Activity context");
    }

    /** The content container: a FrameLayout that keeps to the popup's largest width and height. */
    private static final class ContentLayout extends FrameLayout {
        int maxWidth;
        int maxHeight;

        ContentLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
        }

        private static int limit(int spec, int max) {
            if (max <= 0) {
                return spec;
            }
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}

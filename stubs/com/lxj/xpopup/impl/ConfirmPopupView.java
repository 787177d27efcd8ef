/*
 * A centred confirm dialog: onCreate either builds title, content and two buttons in code or uses
 * the bindLayoutId layout already inflated, then looks up the four views by id, any of which may
 * be absent. Cancel always dismisses after its listener; confirm dismisses only when autoDismiss
 * is on.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import cn.lordafen.counter.R;

/**
 * Stand-in for XPopup's ConfirmPopupView (com.lxj:xpopup): a centred dialog with a title, a
 * content text, a cancel and a confirm button. With bindLayoutId 0 the views are built in code;
 * otherwise that layout is inflated and its views with the ids xpopup_title, xpopup_content,
 * xpopup_cancel and xpopup_confirm are used. An empty title or content is hidden.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    protected final int bindLayoutId;
    protected CharSequence title;
    protected CharSequence content;
    protected CharSequence hint;
    protected CharSequence cancelText;
    protected CharSequence confirmText;
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    public boolean isHideCancel;
    protected TextView tv_title;
    protected TextView tv_content;
    protected TextView tv_cancel;
    protected TextView tv_confirm;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A custom layout is inflated by the base class from getImplLayoutId before onCreate runs,
        // so only the default case adds views here.
        if (bindLayoutId == 0) {
            LinearLayout body = new LinearLayout(getContext());
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(dp(20), dp(20), dp(20), dp(8));
            addBodyViews(body);
            body.addView(buttonRow());
            ((ViewGroup) getPopupContentView()).addView(body);
        }
        tv_title = findViewById(R.id.xpopup_title);
        tv_content = findViewById(R.id.xpopup_content);
        tv_cancel = findViewById(R.id.xpopup_cancel);
        tv_confirm = findViewById(R.id.xpopup_confirm);
        showText(tv_title, title);
        showText(tv_content, content);
        if (tv_cancel != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                tv_cancel.setText(cancelText);
            }
            tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
            tv_cancel.setOnClickListener(this);
        }
        if (tv_confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                tv_confirm.setText(confirmText);
            }
            tv_confirm.setOnClickListener(this);
        }
    }

    /** The default views above the buttons: title and content. */
    protected void addBodyViews(LinearLayout body) {
        TextView titleView = new TextView(getContext());
        titleView.setId(R.id.xpopup_title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF222222);
        titleView.setGravity(Gravity.CENTER);
        body.addView(titleView, matchWidth());
        TextView contentView = new TextView(getContext());
        contentView.setId(R.id.xpopup_content);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF555555);
        contentView.setPadding(0, dp(12), 0, 0);
        body.addView(contentView, matchWidth());
    }

    protected LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View buttonRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.END);
        row.setPadding(0, dp(12), 0, 0);
        row.addView(button(R.id.xpopup_cancel, "取消", 0xFF666666));
        row.addView(button(R.id.xpopup_confirm, "确定", 0xFF1E88E5));
        return row;
    }

    private TextView button(int id, String text, int color) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        button.setClickable(true);
        return button;
    }

    private static void showText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == tv_confirm) {
            onConfirmClicked();
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    protected void onConfirmClicked() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}

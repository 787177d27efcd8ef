package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import cn.lordafen.counter.R;

/**
 * Stand-in for XPopup's InputConfirmPopupView (com.lxj:xpopup): a confirm dialog with an input
 * field (id xpopup_input, also in a bindLayoutId layout) that starts with inputContent, shows the
 * hint, and takes focus when the popup shows; confirm hands its text to the
 * OnInputConfirmListener.
 */
public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence inputContent;
    protected OnInputConfirmListener inputConfirmListener;
    protected EditText et_input;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public void setListener(OnInputConfirmListener inputConfirmListener, com.lxj.xpopup.interfaces.OnCancelListener cancelListener) {
        this.inputConfirmListener = inputConfirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void addBodyViews(LinearLayout body) {
        super.addBodyViews(body);
        EditText input = new EditText(getContext());
        input.setId(R.id.xpopup_input);
        body.addView(input, matchWidth());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_input = findViewById(R.id.xpopup_input);
        if (et_input != null) {
            et_input.setHint(hint);
            if (inputContent != null) {
                et_input.setText(inputContent);
                et_input.setSelection(et_input.getText().length());
            }
        }
    }

    @Override
    protected void onConfirmClicked() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(et_input == null ? "" : et_input.getText().toString());
        }
    }
}

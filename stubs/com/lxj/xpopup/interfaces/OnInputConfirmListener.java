package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnInputConfirmListener (com.lxj:xpopup): confirm with the typed text. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}

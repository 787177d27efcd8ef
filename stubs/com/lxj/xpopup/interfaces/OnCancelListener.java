package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnCancelListener (com.lxj:xpopup): the cancel button was clicked. */
public interface OnCancelListener {
    void onCancel();
}

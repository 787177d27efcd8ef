package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/** Stand-in for XPopup's PopupInfo (com.lxj:xpopup): the options a Builder collects for one popup. */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** Buttons and list rows dismiss the popup after calling their listener. */
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public boolean hasStatusBarShadow = false;
    public Boolean autoOpenSoftInput = false;
    /** The first EditText of the popup takes focus when it shows. */
    public Boolean autoFocusEditText = true;
    public Boolean isMoveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isDestroyOnDismiss = false;
    public View atView;
    /** null: the popup's own kind decides. */
    public PopupAnimation popupAnimation;
    /** Width in px of centre and attach popups; 0 for their default. */
    public int popupWidth;
}

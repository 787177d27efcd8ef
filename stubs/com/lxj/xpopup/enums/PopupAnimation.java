package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupAnimation (com.lxj:xpopup): how a popup's content enters. Without one
 * a popup uses its kind's own (bottom popups slide up, the others scale in).
 */
public enum PopupAnimation {
    /** Grows from 80% size and fades in, around the content's centre. */
    ScaleAlphaFromCenter
}

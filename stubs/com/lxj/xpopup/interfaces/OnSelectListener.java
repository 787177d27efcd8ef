package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnSelectListener (com.lxj:xpopup): a list row was picked. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}

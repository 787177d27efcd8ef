package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's AttachListPopupView (com.lxj:xpopup): a list next to the atView; rows as
 * in {@link CenterListPopupView} (ids xpopup_item_i). Only the built-in look exists: the layout
 * ids that asAttachList takes must be 0, as every caller passes.
 */
public class AttachListPopupView extends AttachPopupView {
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        if (bindLayoutId != 0 || bindItemLayoutId != 0) {
            throw new IllegalArgumentException("custom attach list layouts are not supported");
        }
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((ViewGroup) getPopupContentView()).addView(
                CenterListPopupView.buildRows(this, data, iconIds, -1, selectListener));
    }
}

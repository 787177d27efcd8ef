/*
 * Builds a centred list no taller than 70% of the screen: an optional bold title over a scroll
 * view of the rows from buildRows. onCreate builds it once from the fields, so the setters count
 * only when called before the content is first built.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import cn.lordafen.counter.R;

/**
 * Stand-in for XPopup's CenterListPopupView (com.lxj:xpopup): a centred list with an optional
 * title (id xpopup_title). Row i has the id xpopup_item_i (the first 12 rows); the checked row
 * shows a tick. A click calls the OnSelectListener with the row's position and text, then
 * dismisses the popup when autoDismiss is on.
 */
public class CenterListPopupView extends CenterPopupView {
    private static final int[] ROW_IDS = {R.id.xpopup_item_0, R.id.xpopup_item_1, R.id.xpopup_item_2,
            R.id.xpopup_item_3, R.id.xpopup_item_4, R.id.xpopup_item_5, R.id.xpopup_item_6,
            R.id.xpopup_item_7, R.id.xpopup_item_8, R.id.xpopup_item_9, R.id.xpopup_item_10,
            R.id.xpopup_item_11};

    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public CenterListPopupView(Context context) {
        super(context);
    }

    public CenterListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public CenterListPopupView setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout body = new LinearLayout(getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(0, dp(8), 0, dp(8));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setId(R.id.xpopup_title);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xFF222222);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(16), dp(12), dp(16), dp(8));
            body.addView(titleView);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(buildRows(this, data, iconIds, checkedPosition, selectListener));
        body.addView(scroll);
        ((ViewGroup) getPopupContentView()).addView(body);
    }

    /** The rows of a list popup; shared with {@link AttachListPopupView}. */
    static LinearLayout buildRows(final BasePopupView popup, final String[] data, int[] iconIds,
                                  int checkedPosition, final OnSelectListener listener) {
        Context context = popup.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            // Rows past the twelfth get no id, so only the first twelve can be found by id.
            if (i < ROW_IDS.length) {
                row.setId(ROW_IDS[i]);
            }
            TextView text = new TextView(context);
            text.setText(data[i]);
            text.setTextSize(16);
            text.setTextColor(i == checkedPosition ? 0xFF1E88E5 : 0xFF222222);
            if (iconIds != null && i < iconIds.length) {
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                text.setCompoundDrawablePadding(pad / 2);
            }
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (i == checkedPosition) {
                TextView tick = new TextView(context);
                tick.setText("✓");
                tick.setTextSize(16);
                tick.setTextColor(0xFF1E88E5);
                row.addView(tick);
            }
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                    if (popup.popupInfo.autoDismiss) {
                        popup.dismiss();
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return rows;
    }
}

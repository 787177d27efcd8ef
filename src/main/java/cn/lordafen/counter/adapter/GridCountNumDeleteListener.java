/*
 * Long-press handler for a grid card's count-number area. It keeps the counter, its id string and
 * folder tag, and shows a confirm dialog that runs GridCountNumDeleteConfirmListener on confirm.
 */
package cn.lordafen.counter.adapter;

import android.view.View;

import cn.lordafen.counter.model.entity.CountWork;

import com.lxj.xpopup.XPopup;

class GridCountNumDeleteListener implements View.OnLongClickListener {

    final CountWorksAdapter.IGridViewHolder holder;
    final CountWorksAdapter adapter;
    final CountWork work;
    final String countId;
    final String tag;

    GridCountNumDeleteListener(CountWorksAdapter.IGridViewHolder holder, CountWorksAdapter adapter, CountWork work, String countId, String tag) {
        this.holder = holder;
        this.adapter = adapter;
        this.work = work;
        this.countId = countId;
        this.tag = tag;
    }

    @Override
    public boolean onLongClick(View v) {
        // The popup is destroyed when dismissed; there is no cancel listener, and the cancel
        // button stays visible.
        new XPopup.Builder(adapter.context)
                .isDestroyOnDismiss(true)
                .asConfirm("删除计数器", "确定删除本计数器?",
                        "取消", "确定", new GridCountNumDeleteConfirmListener(GridCountNumDeleteListener.this), null, false).show();
        // Returning true consumes the long press, so the count-number tap that adds a step does
        // not also fire.
        return true;
    }
}

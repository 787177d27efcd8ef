/*
 * Long-press handler for list rows. It keeps the counter, its id string and folder tag, and shows
 * a confirm dialog whose confirm button runs DeleteConfirmListener; cancel just closes the dialog.
 */
package cn.lordafen.counter.adapter;

import android.view.View;

import cn.lordafen.counter.model.entity.CountWork;

import com.lxj.xpopup.XPopup;

class DeleteListener implements View.OnLongClickListener {

    final CountWorksAdapter.IViewHolder holder;
    final CountWorksAdapter adapter;
    final CountWork work;
    final String countId;
    final String tag;

    DeleteListener(CountWorksAdapter.IViewHolder holder, CountWorksAdapter adapter, CountWork work, String countId, String tag) {
        this.holder = holder;
        this.adapter = adapter;
        this.work = work;
        this.countId = countId;
        this.tag = tag;
    }

    @Override
    public boolean onLongClick(View v) {
        // The arguments are title, message, cancel and confirm labels, the confirm listener, no
        // cancel listener, and the cancel button kept visible. The popup is destroyed when
        // dismissed.
        new XPopup.Builder(adapter.context)
                .isDestroyOnDismiss(true)
                .asConfirm("删除计数器", "确定删除本计数器?",
                        "取消", "确定", new DeleteConfirmListener(DeleteListener.this), null, false).show();
        // Returning true consumes the long press, so the row's click, which opens details, does
        // not also fire.
        return true;
    }
}

/*
 * Handles confirm on the maximum popup. It rejects empty text and parses the rest as a BigDecimal.
 * It then writes the value to the stored row, posts the folder and search refresh events, and
 * copies the value onto the shown work before refreshing the detail views and the button states.
 * Everything is reached through the MaxNumClickListener that created it.
 */
package cn.lordafen.counter.fragments.count;

import text.StringUtils;

import toast.ToastUtils;

import cn.lordafen.counter.model.entity.CountWork;

import java.math.BigDecimal;
import java.util.Date;

import dao.DaoManager;

import event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.greendao.AbstractDao;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Parses and stores a new maximum. Empty input returns at once without reaching popupView.dismiss(); a
 * parse failure shows a toast and still reaches it. Nothing compares the value with the minimum or
 * the current count.
 */
final class MaxNumInputCallback implements OnInputConfirmListener {
    final MaxNumClickListener listener;

    MaxNumInputCallback(MaxNumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(String input) {
        if (StringUtils.isEmpty(input)) {
            ToastUtils.show(listener.fragment.getActivity(), "最大值不能为空");
            return;
        }
        String errorMsg = null;
        // The 100 is a placeholder and is never stored; on a parse failure nothing is written.
        BigDecimal maxNum = new BigDecimal(100);
        try {
            maxNum = new BigDecimal(input);
        } catch (Exception e) {
            errorMsg = e.toString();
        }
        if (errorMsg != null) {
            ToastUtils.show(listener.fragment.getActivity(), "请输入正确的数字格式");
        } else {
            DaoManager daoManager = DaoManager.getInstance();
            AbstractDao countWorkDao = daoManager.getDaoSession(listener.fragment.context).getCountWorkDao();
            CountWork updateCountWork = (CountWork)countWorkDao.load(listener.countWork.getCountId());
            // Only the maximum and the update time change on the reloaded row.
            updateCountWork.setMaxNum(String.valueOf(maxNum));
            updateCountWork.setUpdateTime(new Date().getTime());
            countWorkDao.update(updateCountWork);

            // 更新文件夹下的数据
            CountDownEvent countDownEvent = new CountDownEvent();
            countDownEvent.setMessage(CountWorkDetailFragment.countWorkUpdateTag);
            EventBus.getDefault().post(countDownEvent);
            // 更新我的搜索
            CountDownEvent seCountDownEvent = new CountDownEvent();
            seCountDownEvent.setMessage(listener.fragment.searchUpdateTag);
            EventBus.getDefault().post(seCountDownEvent);

            listener.countWork.setMaxNum(String.valueOf(maxNum));
            listener.fragment.refreshDetailViews(listener.countWork);
            // A new maximum applies at once when the max limit is on. For example, a maximum of 50
            // with count 60 disables add, and an initial value of 80 disables reset.
            listener.fragment.refreshButtonStates(listener.countWork);
        }
        // Because this also runs after a bad number, the user must reopen the popup to try again.
        listener.fragment.popupView.dismiss();
    }
}

/*
 * Handles confirm on the minimum popup. It rejects empty text and parses the rest as a BigDecimal.
 * It then writes the value to the stored row, posts the folder and search refresh events, and
 * copies the value onto the shown work before refreshing the detail views and the button states.
 * Everything is reached through the MinNumClickListener that created it.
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
 * Parses and stores a new minimum. Empty input returns at once without reaching popupView.dismiss(); a
 * parse failure shows a toast and still reaches it. Nothing compares the value with the maximum or
 * the current count.
 */
final class MinNumInputCallback implements OnInputConfirmListener {
    final MinNumClickListener listener;

    MinNumInputCallback(MinNumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(String input) {
        if (StringUtils.isEmpty(input)) {
            ToastUtils.show(listener.fragment.getActivity(), "最小值不能为空");
            return;
        }
        String errorMsg = null;
        // The 0 is a placeholder and is never stored; on a parse failure nothing is written.
        BigDecimal minNum = new BigDecimal(0);
        try {
            minNum = new BigDecimal(input);
        } catch (Exception e) {
            errorMsg = e.toString();
        }
        if (errorMsg != null) {
            ToastUtils.show(listener.fragment.getActivity(), "请输入正确的数字格式");
        } else {
            DaoManager daoManager = DaoManager.getInstance();
            AbstractDao countWorkDao = daoManager.getDaoSession(listener.fragment.context).getCountWorkDao();
            CountWork updateCountWork = (CountWork)countWorkDao.load(listener.countWork.getCountId());
            // Only the minimum and the update time change on the reloaded row.
            updateCountWork.setMinNum(String.valueOf(minNum));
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

            listener.countWork.setMinNum(String.valueOf(minNum));
            listener.fragment.refreshDetailViews(listener.countWork);
            // A new minimum applies at once when the min limit is on. For example, a minimum of 10
            // with count 8 disables subtract, and an initial value of 5 disables reset.
            listener.fragment.refreshButtonStates(listener.countWork);
        }
        // Because this also runs after a bad number, the user must reopen the popup to try again.
        listener.fragment.popupView.dismiss();
    }
}

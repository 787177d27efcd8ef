/*
 * Handles confirm on the target popup. It rejects empty text and parses the rest as a BigDecimal.
 * It then writes the target to the stored row, posts the folder and search refresh events, and
 * copies the target onto the shown work before refreshing the detail views and the "/target"
 * label. Everything is reached through the TargetNumClickListener that created it.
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
 * Parses and stores a new target. Empty input returns at once without reaching popupView.dismiss(); a
 * parse failure shows a toast and still reaches it. The initial 50 is never stored.
 */
final class TargetNumInputCallback implements OnInputConfirmListener {
    final TargetNumClickListener listener;

    TargetNumInputCallback(TargetNumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(String input) {
        if (StringUtils.isEmpty(input)) {
            ToastUtils.show(listener.fragment.getActivity(), "目标值不能为空");
            return;
        }
        String errorMsg = null;
        BigDecimal targetNum = new BigDecimal(50);
        try {
            targetNum = new BigDecimal(input);
        } catch (Exception e) {
            errorMsg = e.toString();
        }
        if (errorMsg != null) {
            ToastUtils.show(listener.fragment.getActivity(), "请输入正确的数字格式");
        } else {
            DaoManager daoManager = DaoManager.getInstance();
            AbstractDao countWorkDao = daoManager.getDaoSession(listener.fragment.context).getCountWorkDao();
            CountWork updateCountWork = (CountWork)countWorkDao.load(listener.countWork.getCountId());
            // Only the target and the update time change on the reloaded row.
            updateCountWork.setTargetNum(String.valueOf(targetNum));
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

            // Add and subtract read the target from the shown work on each tap, so a later tap
            // that lands on this value gives the long vibration.
            listener.countWork.setTargetNum(String.valueOf(targetNum));
            listener.fragment.refreshDetailViews(listener.countWork);
            // Only the label is refreshed, because the target does not change which buttons are
            // enabled.
            listener.fragment.refreshTargetNum(listener.countWork);
        }
        // Because this also runs after a bad number, the user must reopen the popup to try again.
        listener.fragment.popupView.dismiss();
    }
}

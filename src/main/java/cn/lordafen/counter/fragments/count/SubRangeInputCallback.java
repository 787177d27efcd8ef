/*
 * Handles confirm on the subtract-step popup. It rejects empty text and parses the rest as a
 * BigDecimal. It then writes the step to the stored row, posts the folder and search refresh
 * events, and copies the step onto the shown work before refreshing the detail views and the
 * button states. Everything is reached through the SubRangeClickListener that created it.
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
 * Parses and stores the subtract step. Empty input returns at once without reaching popupView.dismiss();
 * a parse failure shows a toast and still reaches it. Zero and negative steps are accepted.
 */
final class SubRangeInputCallback implements OnInputConfirmListener {
    final SubRangeClickListener listener;

    SubRangeInputCallback(SubRangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(String input) {
        if (StringUtils.isEmpty(input)) {
            ToastUtils.show(listener.fragment.getActivity(), "减数不能为空");
            return;
        }
        String errorMsg = null;
        // The initial 1 is never stored.
        BigDecimal subRange = new BigDecimal(1);
        try {
            // The typed form is kept, so "0.5" is stored as "0.5" and each subtract then takes
            // 0.5.
            subRange = new BigDecimal(input);
        } catch (Exception e) {
            errorMsg = e.toString();
        }
        if (errorMsg != null) {
            ToastUtils.show(listener.fragment.getActivity(), "请输入正确的数字格式");
        } else {
            DaoManager daoManager = DaoManager.getInstance();
            AbstractDao countWorkDao = daoManager.getDaoSession(listener.fragment.context).getCountWorkDao();
            CountWork updateCountWork = (CountWork)countWorkDao.load(listener.countWork.getCountId());
            // Only the step and the update time change on the reloaded row.
            updateCountWork.setSubCountRange(String.valueOf(subRange));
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

            listener.countWork.setSubCountRange(String.valueOf(subRange));
            listener.fragment.refreshDetailViews(listener.countWork);
            // The step affects the subtract button when the min limit is on. For example, with min
            // 0 and count 3, a step of 5 disables subtract, while a step of 3 keeps it on.
            listener.fragment.refreshButtonStates(listener.countWork);
        }
        // Because this also runs after a bad number, the user must reopen the popup to try again.
        listener.fragment.popupView.dismiss();
    }
}

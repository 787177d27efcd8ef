/*
 * Handles confirm on the name popup. It writes the text to the stored row and posts the folder and
 * search refresh events so other lists show the new name. It then copies the name onto the shown
 * work and refreshes the detail views, which also update the title text.
 */
package cn.lordafen.counter.fragments.count;

import text.StringUtils;

import toast.ToastUtils;

import cn.lordafen.counter.model.entity.CountWork;

import java.util.Date;

import dao.DaoManager;

import event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.greendao.AbstractDao;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Stores the name exactly as typed, with no parsing. Empty input returns before the store write
 * and before popupView.dismiss() is reached.
 */
final class NameInputCallback implements OnInputConfirmListener {
    final NameClickListener listener;

    NameInputCallback(NameClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onConfirm(String input) {
        if (StringUtils.isEmpty(input)) {
            ToastUtils.show(listener.fragment.getActivity(), "名称不能为空");
            return;
        }
        DaoManager daoManager = DaoManager.getInstance();
        AbstractDao countWorkDao = daoManager.getDaoSession(listener.fragment.context).getCountWorkDao();
        CountWork updateCountWork = (CountWork)countWorkDao.load(listener.countWork.getCountId());
        // Only the name and the update time change on the reloaded row.
        updateCountWork.setCountName(input);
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

        // refreshDetailViews reads the name from the shown work, so it must be set first.
        listener.countWork.setCountName(input);
        // The name has no effect on the buttons, so button states are not refreshed.
        listener.fragment.refreshDetailViews(listener.countWork);

        listener.fragment.popupView.dismiss();
    }
}

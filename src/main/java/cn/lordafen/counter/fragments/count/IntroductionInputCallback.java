/*
 * Handles confirm on the note popup. It writes the text to the stored row, posts the folder and
 * search refresh events, copies the text onto the shown work and refreshes the detail views.
 */
package cn.lordafen.counter.fragments.count;

import cn.lordafen.counter.model.entity.CountWork;

import java.util.Date;

import dao.DaoManager;

import event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.greendao.AbstractDao;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * There is no empty check: any text, including an empty note, is stored as given, and
 * popupView.dismiss() is always reached.
 */
final class IntroductionInputCallback implements OnInputConfirmListener {
    final IntroductionClickListener listener;

    IntroductionInputCallback(IntroductionClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onConfirm(String input) {
        DaoManager daoManager = DaoManager.getInstance();
        AbstractDao countWorkDao = daoManager.getDaoSession(listener.fragment.context).getCountWorkDao();
        CountWork updateCountWork = (CountWork)countWorkDao.load(listener.countWork.getCountId());
        updateCountWork.setIntroduction(input);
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

        // The shown work must hold the note before refreshDetailViews, which reads it from there.
        listener.countWork.setIntroduction(input);
        // Only the detail views are refreshed, because the note has no effect on the buttons.
        listener.fragment.refreshDetailViews(listener.countWork);

        listener.fragment.popupView.dismiss();
    }
}

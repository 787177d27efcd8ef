package cn.lordafen.counter.fragments.count;

import cn.lordafen.counter.model.entity.CountWork;

import java.util.Date;

import k0.DaoManager;

import l0.CountDownEvent;

import a8.c_2;

import org.greenrobot.greendao.AbstractDao;

import q4.f_2;

/**
 * There is no empty check: any text, including an empty note, is stored as given, and
 * popupView.m() is always reached.
 */
final class IntroductionInputCallback implements f_2 {
    final IntroductionClickListener listener;

    IntroductionInputCallback(IntroductionClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void a(String input) {
        DaoManager daoManager = DaoManager.getInstance();
        AbstractDao countWorkDao = daoManager.getDaoSession(listener.fragment.accountId).getCountWorkDao();
        CountWork updateCountWork = (CountWork)countWorkDao.load(listener.countWork.getCountId());
        updateCountWork.setIntroduction(input);
        updateCountWork.setUpdateTime(new Date().getTime());
        countWorkDao.update(updateCountWork);
        // 更新文件夹下的数据
        CountDownEvent countDownEvent = new CountDownEvent();
        countDownEvent.setTag(CountWorkDetailFragment.countWorkUpdateTag);
        c_2.c().j(countDownEvent);
        // 更新我的搜索
        CountDownEvent seCountDownEvent = new CountDownEvent();
        seCountDownEvent.setTag(listener.fragment.searchUpdateTag);
        c_2.c().j(seCountDownEvent);

        listener.countWork.setIntroduction(input);
        listener.fragment.refreshDetailViews(listener.countWork);

        listener.fragment.popupView.m();
    }
}

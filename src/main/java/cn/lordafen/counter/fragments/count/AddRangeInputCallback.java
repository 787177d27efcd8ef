/*
 * Handles confirm on the add-step popup. It checks for empty text and parses the text as a
 * BigDecimal. It then writes the step to the stored row, posts a folder refresh event and a search
 * refresh event, and copies the step onto the shown work before refreshing the fragment's views.
 * It reaches the fragment, the work and the open popup only through the AddRangeClickListener that
 * created it.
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
 * Parses and stores the add step. Here popupView.dismiss() is reached only on success, not after a parse
 * failure. Nothing rejects zero or negative steps; a step of -1 makes the add button lower the
 * count.
 */
final class AddRangeInputCallback implements OnInputConfirmListener {
    final AddRangeClickListener listener;

    AddRangeInputCallback(AddRangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(String input) {
        if (StringUtils.isEmpty(input)) {
            ToastUtils.show(listener.fragment.getActivity(), "增数不能为空");
            return;
        }
        String errorMsg = null;
        // The 1 is a placeholder only: on a parse failure errorMsg is set and this value is never
        // read.
        BigDecimal addRange = new BigDecimal(1);
        try {
            // BigDecimal keeps the typed form, so "2.50" is stored as "2.50". An input like "1e3"
            // is stored through String.valueOf as "1E+3".
            addRange = new BigDecimal(input);
        } catch (Exception e) {
            errorMsg = e.toString();
        }
        if (errorMsg != null) {
            ToastUtils.show(listener.fragment.getActivity(), "请输入正确的数字格式");
        } else {
            DaoManager daoManager = DaoManager.getInstance();
            AbstractDao countWorkDao = daoManager.getDaoSession(listener.fragment.context).getCountWorkDao();
            // The row is reloaded by id, and only the step and the update time change before the
            // write.
            CountWork updateCountWork = (CountWork)countWorkDao.load(listener.countWork.getCountId());
            updateCountWork.setAddCountRange(String.valueOf(addRange));
            updateCountWork.setUpdateTime(new Date().getTime());
            countWorkDao.update(updateCountWork);

            // 更新文件夹下的数据
            CountDownEvent countDownEvent = new CountDownEvent();
            // The folder tag is the static value set in onCreateView, so it carries the folder id
            // of the work opened most recently.
            countDownEvent.setMessage(CountWorkDetailFragment.countWorkUpdateTag);
            EventBus.getDefault().post(countDownEvent);
            // 更新我的搜索
            CountDownEvent seCountDownEvent = new CountDownEvent();
            seCountDownEvent.setMessage(listener.fragment.searchUpdateTag);
            EventBus.getDefault().post(seCountDownEvent);

            // The shown work must get the step because refreshButtonStates reads it. For example,
            // with count 98, max 100 and the max limit on, a step of 5 gives 103 and disables add.
            listener.countWork.setAddCountRange(String.valueOf(addRange));
            listener.fragment.refreshDetailViews(listener.countWork);
            listener.fragment.refreshButtonStates(listener.countWork);
            listener.fragment.popupView.dismiss();
        }
    }
}

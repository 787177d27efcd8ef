/*
 * Runs when the user confirms a delete started from a grid card's count number. It updates the
 * folder key of the folder's list fragment, taking it from the activity cache only when the
 * adapter's field is null. It then deletes the counter by id and its counter-work logs, and posts
 * the folder and search refresh events. Its inputs come from the GridCountNumDeleteListener that
 * built it.
 */
package cn.lordafen.counter.adapter;

import cn.lordafen.counter.app.CounterActivity;
import cn.lordafen.counter.constant.LogTypeConstant;
import cn.lordafen.counter.fragments.count.CounterListFragment;
import cn.lordafen.counter.model.greendao.CounterLogDao;

import java.util.Map;

import dao.DaoManager;
import event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.interfaces.OnConfirmListener;

class GridCountNumDeleteConfirmListener implements OnConfirmListener {

    /**
     * Source of the adapter, the counter, its id string and the folder tag.
     */
    final GridCountNumDeleteListener listener;

    GridCountNumDeleteConfirmListener(GridCountNumDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        Boolean clearListFragment = false;
        // A fragment borrowed here is reset to null below, so the adapter's field never keeps it.
        if (listener.adapter.listFragment == null) {
            clearListFragment = true;
            Map<Long, CounterListFragment> fragmentPool = ((CounterActivity) listener.adapter.homeFragment.getActivity()).getFragmentCache();
            listener.adapter.listFragment = fragmentPool.get(listener.work.getParentFolderId());
        }
        if (listener.adapter.listFragment != null) {
            listener.adapter.listFragment.updateFolderKey();
        }
        if (clearListFragment) {
            listener.adapter.listFragment = null;
        }
        // The counter row is removed by primary key before its logs.
        DaoManager.getInstance().getDaoSession(listener.adapter.context).getCountWorkDao().deleteByKey(listener.work.getCountId());
        // Only logs with this reference id and the counter-work type and tag are deleted;
        // greenDAO's cached entities are left attached.
        DaoManager.getInstance().getDaoSession(listener.adapter.context).getCounterLogDao().queryBuilder().where(CounterLogDao.Properties.ReferenceId.eq(listener.countId), CounterLogDao.Properties.TypeId.eq(LogTypeConstant.COUNT_WORK_LOG.getTypeId()), CounterLogDao.Properties.Tag.eq(LogTypeConstant.COUNT_WORK_LOG.getTag())).buildDelete().executeDeleteWithoutDetachingEntities();
        CountDownEvent event = new CountDownEvent();
        event.setMessage(listener.tag);
        EventBus.getDefault().post(event);

        CountDownEvent searchEvent = new CountDownEvent();
        searchEvent.setMessage(listener.adapter.updateSearchCountTag);
        EventBus.getDefault().post(searchEvent);
    }
}

package cn.lordafen.counter.fragments.count;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.greendao.DaoSession;
import dao.DaoManager;

/** Starts the app as Android does and finds the count home in it; seeds and cleans up data. */
class HomeTestSupport {

    ActivityController<CounterActivity> controller;
    CounterActivity activity;

    CounterHomeFragment startHome() {
        controller = Robolectric.buildActivity(CounterActivity.class).setup();
        activity = controller.get();
        idle();
        return find(activity.getSupportFragmentManager(), CounterHomeFragment.class);
    }

    void finish() {
        if (controller != null) {
            CounterHomeFragment home = find(activity.getSupportFragmentManager(), CounterHomeFragment.class);
            controller.pause().stop().destroy();
            if (home != null && EventBus.getDefault().isRegistered(home)) {
                EventBus.getDefault().unregister(home);
            }
        }
        DaoManager.getInstance().close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    DaoSession session() {
        return DaoManager.getInstance().getDaoSession(org.robolectric.RuntimeEnvironment.getApplication());
    }

    long addFolder(String name, int orderIndex) {
        CountFolder folder = new CountFolder();
        folder.setFolderName(name);
        folder.setOrderIndex(orderIndex);
        folder.setCreateTime(System.currentTimeMillis());
        folder.setUpdateTime(System.currentTimeMillis());
        return session().getCountFolderDao().insert(folder);
    }

    long addCounter(long folderId, String name, String count, int orderIndex, long createTime) {
        CountWork work = new CountWork();
        work.setParentFolderId(folderId);
        work.setCountName(name);
        work.setCountNum(count);
        work.setInitNum("0");
        work.setAddCountRange("1");
        work.setSubCountRange("1");
        work.setRevise(1);
        work.setOrderIndex(orderIndex);
        work.setCreateTime(createTime);
        work.setUpdateTime(createTime);
        return session().getCountWorkDao().insert(work);
    }

    /** Types into the open input popup and presses its confirm button. */
    void confirmInput(String text) {
        ((EditText) activity.findViewById(R.id.xpopup_input)).setText(text);
        activity.findViewById(R.id.xpopup_confirm).performClick();
        idle();
    }

    void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}

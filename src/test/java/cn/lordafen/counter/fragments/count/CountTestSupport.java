package cn.lordafen.counter.fragments.count;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.lordafen.counter.R;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.greendao.DaoSession;
import dao.DaoManager;
import event.CountDownEvent;
import util.OrderIndexUtil;

/** Data, screens and popups for the count screens' tests (not a test itself). */
final class CountTestSupport {

    private CountTestSupport() {
    }

    static DaoSession session(Context context) {
        return DaoManager.getInstance().getDaoSession(context);
    }

    static CountFolder folder(Context context, String name) {
        CountFolder folder = new CountFolder();
        folder.setFolderName(name);
        folder.setOrderIndex(OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_FOLDER.getMyTable(),
                session(context).getCountFolderDao()));
        folder.setCreateTime(System.currentTimeMillis());
        folder.setUpdateTime(folder.getCreateTime());
        session(context).getCountFolderDao().insert(folder);
        return folder;
    }

    /** A counter as the list creates one: at 0, steps of 1, no locks, no limits. */
    static CountWork counter(Context context, CountFolder folder, String name) {
        CountWork work = new CountWork();
        work.setParentFolderId(folder.getFolderId());
        work.setCountName(name);
        work.setCountNum("0");
        work.setInitNum("0");
        work.setAddCountRange("1");
        work.setSubCountRange("1");
        work.setRevise(1);
        work.setOrderIndex(OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_WORKS.getMyTable(),
                session(context).getCountWorkDao()));
        work.setCreateTime(System.currentTimeMillis());
        work.setUpdateTime(work.getCreateTime());
        session(context).getCountWorkDao().insert(work);
        return work;
    }

    /** Shows a screen over an empty activity, as the navigator pushes one. */
    static <T extends Fragment> T host(FragmentActivity activity, T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The input popup shown now, or null. */
    static EditText popupInput(Activity activity) {
        return activity.findViewById(R.id.xpopup_input);
    }

    /** Types into the popup's input and presses its confirm button. */
    static void enter(Activity activity, String text) {
        popupInput(activity).setText(text);
        click(activity.findViewById(R.id.xpopup_confirm));
    }

    /** Long-presses row `from` of a list, drags it over row `to` step by step and lets go. */
    static void drag(RecyclerView list, int from, int to) {
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float endY = target.getTop() + target.getHeight() * (to > from ? 0.9f : 0.1f);
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= 20; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + (endY - y) * step / 20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, down, MotionEvent.ACTION_UP, x, endY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(RecyclerView list, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Records the tags of the CountDownEvents posted while registered. */
    public static class Events {
        final List<String> tags = new ArrayList<>();

        Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(CountDownEvent event) {
            tags.add(event.getTag());
        }

        void close() {
            EventBus.getDefault().unregister(this);
        }
    }
}

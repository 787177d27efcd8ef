package cn.lordafen.counter.fragments.count;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;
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

    /** The app started as Android starts it, terms agreed, on the count home. */
    static final class App {
        final ActivityController<CounterActivity> controller =
                Robolectric.buildActivity(CounterActivity.class).setup();
        final CounterActivity activity = controller.get();

        App() {
            idle();
            AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
            if (terms != null && terms.isShowing()) {
                click(terms.getButton(DialogInterface.BUTTON_POSITIVE));
            }
        }

        CounterHomeFragment home() {
            return find(activity.getSupportFragmentManager(), CounterHomeFragment.class);
        }

        /** The list tab of a folder, after tapping its tab. */
        CounterListFragment list(CountFolder folder) {
            CounterHomeFragment home = home();
            for (int i = 0; i < home.viewPager.getAdapter().getCount(); i++) {
                if (folder.getFolderName().equals(home.viewPager.getAdapter().getPageTitle(i).toString())) {
                    home.tabLayout.setCurrentTab(i);
                    idle();
                }
            }
            return activity.getFragmentCache().get(folder.getFolderId());
        }

        /** Taps a toolbar item of the count home. */
        void menu(int id) {
            ((androidx.appcompat.widget.Toolbar) home().getView().findViewById(R.id.toolbar_default))
                    .getMenu().performIdentifierAction(id, 0);
            idle();
        }

        /** The screen pushed last (the root tabs when none is). */
        Fragment top() {
            return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        }

        void back() {
            activity.onBackPressed();
            idle();
        }

        void finish() {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                unregister(fragment);
            }
            controller.pause().stop().destroy();
        }

        private static void unregister(Fragment fragment) {
            if (EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().unregister(fragment);
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                unregister(child);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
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

    /** The row of a counter list (list, grid or search results) showing the counter named so. */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.count_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    static String count(RecyclerView list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.count_num)).getText().toString();
    }

    /** Taps a counter's row in a list: its detail opens. */
    static CountWorkDetailFragment open(App app, RecyclerView list, String name) {
        click(row(list, name).findViewById(R.id.ll_parent_layout));
        return (CountWorkDetailFragment) app.top();
    }

    /** Shows a screen over an empty activity (for the graph, which nothing opens). */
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

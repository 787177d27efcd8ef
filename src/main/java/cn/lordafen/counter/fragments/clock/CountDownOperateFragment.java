/*
 * Shows the stored countdowns as a list whose rows can be dragged into a new order and whose
 * checked rows can be deleted. loadCountDowns refills the shared countDowns list from the database
 * in descending orderIndex, and the adapter, the drag callback and the delete dialog all read or
 * change that one list. A drag moves rows in the list during onMove and arms a handler. When the
 * drag ends, clearView sends that handler one message, which writes new orderIndex values, reloads
 * the list and posts an update event. Events carrying checkBoxChangeEvent show or hide the bottom
 * delete bar.
 */
package cn.lordafen.counter.fragments.clock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.CountDownChangeOrderAdapter;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountDown;
import cn.lordafen.counter.model.greendao.CountDownDao;

import java.util.ArrayList;
import java.util.List;

import dao.DaoManager;

import event.CountDownEvent;

import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import base.BaseFragment;

public class CountDownOperateFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rvCountDownOperate)
    RecyclerView recyclerView;
    @BindView(R.id.llCountDownOperate)
    LinearLayout llCountDownOperate;
    @BindView(R.id.tvCountDownDelete)
    TextView tvCountDownDelete;
    /**
     * The adapter is built with this same list object, so loadCountDowns clears and refills it in
     * place rather than assigning a new list.
     */
    private List<CountDown> countDowns = new ArrayList<>();
    /**
     * Passed to every adapter this fragment creates, and set back to false on each onResume.
     */
    private Boolean editable = false;
    /**
     * Message text that publishCountDownUpdate posts after the database changes.
     */
    private static String countDownUpdateEvent = "countdownUpdate";
    private CountDownChangeOrderAdapter adapter;
    /**
     * Only events with this message text are acted on in onGetMessage.
     */
    private static String checkBoxChangeEvent = "countDownCheckBoxChange";
    private ItemTouchHelper itemTouchHelper;
    /**
     * Non-null only between a row move and the save that follows it, so clearView knows whether
     * there is an order to write.
     */
    private Handler handler;

    // 监听点击事件
    private void setDeleteListener() {
        // The fragment itself is the listener, and onClick acts only when the view id is the
        // delete button's.
        tvCountDownDelete.setOnClickListener(this);
    }

    private void setupItemTouchHelper() {
        // Rows may be dragged up or down. A right swipe is declared, but isItemViewSwipeEnabled
        // returns false, so no swipe ever starts.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP|ItemTouchHelper.DOWN,ItemTouchHelper.RIGHT) {
            @Override
            @SuppressLint("HandlerLeak")
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The positions are read before the move, and the list and the view move the same
                // row between them, so they stay in step however far one step goes.
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                recyclerView.getAdapter().notifyItemMoved(from, to);
                countDowns.add(to, countDowns.remove(from));

                // A new handler replaces the last one on every step of a drag, so a drag of
                // several steps still saves once. The no-argument Handler binds to the looper of
                // the current thread, which for ItemTouchHelper callbacks is the main thread.
                handler = new Handler(){
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        // clearView is the only sender, and it always uses what == 1.
                        if(msg.what == 1){
                            AbstractDao dao = DaoManager.getInstance().getDaoSession(context).getCountDownDao();
                            // Rewrites orderIndex from the list size down to 1 in the current list
                            // order. With 3 items they get 3, 2 and 1.
                            long orderIndex = countDowns.size();
                            for(int i =0; i<countDowns.size(); i++){
                                // Each row is loaded again by its id, so only orderIndex is
                                // changed on the stored record before the update.
                                CountDown countDown = (CountDown) dao.load(countDowns.get(i).getCountDownId());
                                countDown.setOrderIndex(orderIndex);
                                dao.update(countDown);
                                orderIndex -= 1;
                            }
                            // Clearing the handler means a later clearView with no move sends
                            // nothing, and the order is not written twice.
                            handler = null;
                            // Reloads the list in the saved order and tells other subscribers that
                            // countdowns changed.
                            publishCountDownUpdate();
                        }
                    }
                };

                // Returning true tells ItemTouchHelper the move was applied, so the drag goes on
                // from the new position.
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The base call restores the row's drawing state before the save is queued.
                super.clearView(recyclerView, viewHolder);
                // The save goes through the handler's message queue, so it runs after clearView
                // returns rather than inside the touch callback.
                Message message = new Message();
                message.what = 1;
                if(handler != null)
                    handler.sendMessage(message);
            }
        };
        itemTouchHelper = new ItemTouchHelper(callback);
    }

    // 更新计时器
    private void publishCountDownUpdate() {
        // The list is reloaded first, so it already matches the database when subscribers receive
        // the event.
        loadCountDowns();
        CountDownEvent event = new CountDownEvent();
        event.setMessage(countDownUpdateEvent);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built over the same list, so any checked ids held by the previous
        // adapter are no longer read.
        editable = false;
        adapter = new CountDownChangeOrderAdapter(context,countDowns,editable);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    // 更新底部操作栏展示情况
    public void updateBottomBarVisibility(){
        // The bar is shown when at least one id is checked and hidden when none is.
        List<Long> checkedIds = adapter.getCheckedIds();
        if (checkedIds.size() < 1) {
            llCountDownOperate.setVisibility(View.GONE);
        }
        if (checkedIds.size() >= 1) {
            llCountDownOperate.setVisibility(View.VISIBLE);
        }
    }


    // 加载计时器信息
    public void loadCountDowns(){
        // The list is emptied and refilled rather than replaced, so the adapter keeps seeing it.
        countDowns.clear();
        CountDownDao countDownDao = DaoManager.getInstance().getDaoSession(context).getCountDownDao();
        // Descending order puts the highest orderIndex first, which matches the reorder save that
        // numbers rows from the list size down to 1.
        List<CountDown> countDownList = countDownDao.queryBuilder()
                .orderDesc(CountDownDao.Properties.OrderIndex).list();
        for(CountDown countDown : countDownList){
            countDowns.add(countDown);
        }

        // The adapter must exist before this runs, which onCreateView ensures by creating it
        // first.
        adapter.notifyDataSetChanged();
    }

    // 根据长度，构造数据库中的占位符
    public String buildPlaceholders(int length) {
        // Builds one "?" per bind argument. A length of 3 gives "?,?,?", and the builder's
        // capacity is 3*2-1 = 5 characters. A length below 1 throws, so callers must pass at least
        // one id.
        if (length < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(length * 2 - 1);
            sb.append("?");
            for (int i = 1; i < length; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checked ids are copied when the button is clicked, and the confirm callback deletes
        // exactly this copy.
        List<Long> checkedIds = adapter.getCheckedIds();
        String[] strIds = new String[checkedIds.size()];
        for (int i = 0; i < checkedIds.size(); i++) {
            strIds[i] = String.valueOf(checkedIds.get(i));
        }

        if(id == R.id.tvCountDownDelete){
            new XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("删除计时", "确定要删除选择的计时？", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    AbstractDao countDownDao = DaoManager.getInstance().getDaoSession(context).getCountDownDao();
                                    // The ids are bound to placeholders rather than written into
                                    // the SQL text. Only the table name comes from SQLiteConstant.
                                    // With no checked ids, buildPlaceholders throws here.
                                    String sql = "DELETE  FROM " + SQLiteConstant.COUNT_AND_COUNT_DOWN.getMyTable()
                                            + " WHERE countDownId IN (" + buildPlaceholders(strIds.length) + ")";
                                    countDownDao.getDatabase().execSQL(sql, strIds);
                                    // Emptying the checked ids lets updateBottomBarVisibility hide
                                    // the bar.
                                    adapter.getCheckedIds().clear();

                                    updateBottomBarVisibility();
                                    // Setting the same adapter again makes the list rebind every
                                    // row.
                                    recyclerView.setAdapter(adapter);
                                    publishCountDownUpdate();
                                }
                            },null,false)
                    .show();

        }

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count_down_operate, container, false);
        // The bound fields are set here, and everything below uses them.
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("倒计时编辑");
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter has to exist before loadCountDowns, which calls notifyDataSetChanged on it.
        adapter = new CountDownChangeOrderAdapter(context,countDowns,editable);
        recyclerView.setAdapter(adapter);
        setDeleteListener();
        loadCountDowns();
        // The callback and helper are built first and then attached, which enables dragging on
        // this list.
        setupItemTouchHelper();
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent event) {
        // Events with any other message are ignored.
        if (checkBoxChangeEvent.equals(event.getMessage())) {
            updateBottomBarVisibility();
        }
    }
}

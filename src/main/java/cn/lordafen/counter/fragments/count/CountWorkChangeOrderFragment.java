/*
 * Shows the counts of one folder in a drag-to-reorder list and saves the new order to the
 * database. newInstance puts the folder into the arguments, and onCreateView reads it back, builds
 * the list and calls loadWorks. loadWorks refills the shared works list from a query sorted by
 * OrderIndex in descending order. During a drag, onMove moves the row in both the adapter and the
 * list and arms a Handler. When the drag ends, clearView sends that Handler message 1, which
 * renumbers and saves every row, posts an EventBus event and reloads the list.
 */
package cn.lordafen.counter.fragments.count;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.CountWorkChangeOrderAdapter;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.greendao.CountWorkDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

import base.BaseFragment;
import dao.DaoManager;
import event.CountDownEvent;
import decoration.DividerDecorations;

public class CountWorkChangeOrderFragment extends BaseFragment {
    @BindView(R.id.product_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_info_change_order)
    TextView tvInfoChangeOrder;

    private CountWorkChangeOrderAdapter adapter;

    // 计数所属分组
    private CountFolder countFolder;

    /**
     * Backing list handed to the adapter; loadWorks and onMove change it in place, so the adapter
     * keeps the same instance and must be notified of each change.
     */
    private List<CountWork> works = new ArrayList<>();

    /**
     * Static and public, so one value is shared by every instance; after a save it holds
     * "updateCountWork" followed by the folder id of the first row, and postUpdateEvent sends that
     * text as the event message.
     */
    public static String updateAction = "updateCountWork";

    /**
     * Armed by onMove and set back to null by its own handler after saving, so a drag that moves
     * no row leaves it null and clearView then saves nothing.
     */
    private Handler handler;

    /**
     * The folder is stored as a Parcelable under the key "countFolder", which onCreateView reads
     * back.
     */
    public static CountWorkChangeOrderFragment newInstance(CountFolder folder) {
        CountWorkChangeOrderFragment fragment = new CountWorkChangeOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable("countFolder", folder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 发布事件
     */
    private void postUpdateEvent() {
        CountDownEvent event = new CountDownEvent();
        event.setMessage(CountWorkChangeOrderFragment.updateAction);
        EventBus.getDefault().post(event);
        // Reloading after the save makes the list reflect the stored OrderIndex values.
        loadWorks();
    }

    /**
     * 加载内容
     */
    public void loadWorks() {
        // Requires countFolder and adapter to be set, as onCreateView does before its first call;
        // the list is cleared and refilled rather than replaced so the adapter keeps its
        // reference.
        works.clear();
        List<CountWork> worksFromTable = DaoManager.getInstance().getDaoSession(this.context).getCountWorkDao().queryBuilder()
                .where(CountWorkDao.Properties.ParentFolderId.eq(countFolder.getFolderId()))
                .orderDesc(CountWorkDao.Properties.OrderIndex)
                .list();

        for (CountWork work : worksFromTable) {
            works.add(work);
        }
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_order_product, container, false);
        ButterKnife.bind(this, rootView);
        initToolbar(rootView, R.id.change_order_toolbar);

        // 所属分组
        countFolder = getArguments().getParcelable("countFolder");

        toolbar.setTitle(countFolder.getFolderName());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(DividerDecorations.create(getActivity()));

        // The adapter receives the works list itself, so later changes to that list appear after a
        // notify call.
        adapter = new CountWorkChangeOrderAdapter(getActivity(), works);
        recyclerView.setAdapter(adapter);

        // 加载数据
        loadWorks();

        // Rows are dragged up and down; RIGHT is given as the swipe direction, but
        // isItemViewSwipeEnabled turns swiping off.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.RIGHT) {


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The adapter and the list move the same row between the same pair of positions,
                // read before the move, so the rows on screen and the data stay in step.
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                recyclerView.getAdapter().notifyItemMoved(from, to);
                // Removing and then inserting at the target shifts the rows in between: moving
                // from 0 to 2 in [A, B, C] gives [B, C, A].
                works.add(to, works.remove(from));

                // 添加更新消息
                CountWorkChangeOrderFragment.this.handler = new Handler() {
                    @SuppressLint("HandlerLeak")
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        // Renumbers from the list size down to 1, so the top row gets the highest
                        // OrderIndex and the descending query in loadWorks returns the same order;
                        // with 3 rows the values are 3, 2, 1.
                        if (msg.what == 1) {
                            int orderIndex = works.size();
                            for (int i = 0; i < works.size(); i++) {
                                works.get(i).setOrderIndex(orderIndex);
                                orderIndex -= 1;
                            }

                            // 保存排序信息
                            AbstractDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                            // Every row is written back, not only the moved one, since any row may
                            // have a new index.
                            for (CountWork countWork : works) {
                                countWorkDao.update(countWork);
                            }
                            updateAction = "updateCountWork";
                            // works.get(0) is reached only after a move, so the list is not empty;
                            // with folder id 5 the message becomes "updateCountWork5".
                            updateAction = updateAction + works.get(0).getParentFolderId();
                            // Clearing the handler before posting means a later clearView with no
                            // new move sends nothing.
                            CountWorkChangeOrderFragment.this.handler = null;
                            postUpdateEvent();
                        }
                    }
                };

                return true;
            }

            @Override
            public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                // Hides the info text once a row has actually moved.
                tvInfoChangeOrder.setVisibility(View.GONE);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Returning false turns off swipe gestures for every row.
                return false;
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Message message = new Message();
                message.what = 1;
                // clearView runs when the drag interaction ends; the message is handled later on
                // the Handler's looper, so saving happens after the drag has finished.
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return rootView;
    }
}

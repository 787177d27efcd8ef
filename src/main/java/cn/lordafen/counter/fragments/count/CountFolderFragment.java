/*
 * Shows all stored folders in a drag-reorderable list, highest orderIndex first, and lets the user
 * rename or delete the folders ticked in the adapter. reloadFolders refills the folders list in
 * place and then notifies the current adapter. Delete and rename write straight to the database,
 * post an "updateFolder" CountDownEvent, install a new adapter over the same list and reload. A
 * drag moves rows in folders, and when it ends a Handler renumbers orderIndex and saves each
 * folder. "folderCheckBoxChange" events decide whether the operate bar and the reorder hint are
 * shown.
 */
package cn.lordafen.counter.fragments.count;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.CountFolderAdapter;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.greendao.CountFolderDao;
import cn.lordafen.counter.model.greendao.CountWorkDao;
import cn.lordafen.counter.vo.CountFolderCheckBoxVo;
import cn.lordafen.counter.vo.CountFolderVo;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import dao.DaoManager;

import decoration.DividerDecorations;

import event.CountDownEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import text.StringUtils;

import toast.ToastUtils;

/**
 * 管理分组
 *
 */
public class CountFolderFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Replaced after each delete or rename by a new adapter over the same folders list; onClick
     * and updateOperateVisibility always read the selection of whichever adapter is current.
     */
    private CountFolderAdapter adapter;

    /**
     * Row models given to every adapter this class builds; reloadFolders clears and refills this
     * same instance rather than assigning a new list.
     */
    private List<CountFolderVo> folders = new ArrayList<>();

    /**
     * Passed to every CountFolderAdapter built here and never reassigned in this class.
     */
    private Boolean selectable = true;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_count_folder_rename)
    TextView tvCountFolderRename;

    @BindView(R.id.tv_count_folder_delete)
    TextView tvCountFolderDelete;

    @BindView(R.id.ll_folder_operate)
    LinearLayout llFolderOperate;

    @BindView(R.id.tv_info_change_order)
    TextView tvInfoChangeOrder;

    /**
     * Rebuilt on every onMove and set back to null once a save finishes, so clearView only
     * triggers a save after a drag that actually moved a row.
     */
    private Handler reorderHandler;

    /**
     * Becomes true after the first completed move; from then on onGetMessage no longer brings the
     * reorder hint back.
     */
    private boolean orderChanged = false;

    /**
     * Kept so the rename listener can dismiss the popup itself, because that popup is built with
     * autoDismiss(false).
     */
    private InputConfirmPopupView renamePopup;


    /**
     * Loads the folder by primary key and returns its name; the empty string is returned only when
     * the session hands back no DAO.
     */
    private  String getFolderName(Long folderId){
        AbstractDao countFolderDao = DaoManager.getInstance().getDaoSession(context).getCountFolderDao();
        if(countFolderDao!=null){
            CountFolder folder = (CountFolder) countFolderDao.load(folderId);
            return folder.getFolderName();
        }
        return "";

    }

    /**
     * 更新文件夹并刷新
     */

    private void reloadFolders() {
        // Cleared first so that a reload replaces the rows instead of appending to them.
        folders.clear();
        // Sorted by descending orderIndex, the same direction the drag save numbers rows in, so a
        // saved order comes back unchanged.
        List<CountFolder> countFolders = DaoManager.getInstance()
                .getDaoSession(context)
                .getCountFolderDao()
                .queryBuilder()
                .orderDesc(CountFolderDao.Properties.OrderIndex)
                .list();

        for (int j = 0; j < countFolders.size(); j++) {
            CountFolderVo countFolderVo = new CountFolderVo();
            countFolderVo.setFolderId(countFolders.get(j).getFolderId());
            countFolderVo.setFolderName(countFolders.get(j).getFolderName());
            countFolderVo.setOrderIndex(countFolders.get(j).getOrderIndex());
            countFolderVo.setCreateTime(countFolders.get(j).getCreateTime());
            countFolderVo.setUpdateTime(countFolders.get(j).getUpdateTime());
            // One query per folder; onClick later sums these counts to decide whether a delete
            // needs confirmation.
            countFolderVo.setCountWorksNum(countWorks(countFolderVo.getFolderId()));
            folders.add(countFolderVo);
        }
        adapter.notifyDataSetChanged();

        // Brings the operate bar into line with the selection of the adapter that is current at
        // this point.
        updateOperateVisibility();
    }

    /**
     * Counts the works whose parentFolderId equals folderId by loading the matching rows and
     * taking the list size.
     */
    private int countWorks(Long folderId) {
        return DaoManager.getInstance()
                .getDaoSession(context)
                .getCountWorkDao()
                .queryBuilder()
                .where(CountWorkDao.Properties.ParentFolderId.eq(folderId))
                .list()
                .size();
    }


    @Override
    public void onClick(View v) {
        // Collects the selection once, before the switch, so both actions work from the same
        // snapshot. countWorks totals the work counts, e.g. folders holding 0 and 3 works give 3,
        // which sends a delete down the confirmation path.
        final List<CountFolderCheckBoxVo> selectedFolders = adapter.getSelectedFolders();
        final List<String> folderIdStrings = new ArrayList<>();
        int countWorks = 0;
        for (int i = 0; i < selectedFolders.size(); i++) {
            countWorks += selectedFolders.get(i).getWorksNum();
            folderIdStrings.add(String.valueOf(selectedFolders.get(i).getFolderId()));
        }
        // The ids are turned into strings so they can be bound one-to-one to the ? placeholders of
        // the IN clause.
        final String[] folderIds = new String[selectedFolders.size()];
        folderIdStrings.toArray(folderIds);


        ConfirmPopupView popupDialog;

        switch (v.getId()) {
            // 删除
            case R.id.tv_count_folder_delete:
                // Refuses when the selection is as large as the stored folder count, e.g. 3
                // selected out of 3 stored, so at least one folder always remains.
                if (DaoManager.getInstance().getDaoSession(context).getCountFolderDao().loadAll().size() <= selectedFolders.size()) {
                    ToastUtils.show(getActivity(), "至少保留一个分组");
                    return;
                }
                // 分组中无统计
                if (countWorks <= 0) {
                    // 删除所有被选中的文件夹
                    AbstractDao countFolderDao = DaoManager.getInstance().getDaoSession(context).getCountFolderDao();
                    // placeholders emits one ? per id, e.g. "?,?" for two ids, which keeps the SQL
                    // and the argument array the same length.
                    String deleteSql = "DELETE  FROM " + SQLiteConstant.COUNT_AND_FOLDER.getMyTable() + " WHERE folderId IN (" + placeholders(folderIds.length) + ")";
                    countFolderDao.getDatabase().execSQL(deleteSql, folderIds);

                    // Listeners are told about the change; then the toolbar menu is reset and a
                    // new adapter over folders is installed before the list reloads.
                    CountDownEvent countDownEvent = new CountDownEvent();
                    countDownEvent.setMessage("updateFolder");
                    EventBus.getDefault()
                            .post(countDownEvent);
                    toolbar.getMenu().clear();
                    toolbar.inflateMenu(R.menu.count_add_menu);
                    adapter = new CountFolderAdapter(getActivity(), folders, selectable);
                    recyclerView.setAdapter(adapter);
                    reloadFolders();
                    return;
                } else {
                    // The selection still holds works, so the delete waits for confirmation;
                    // isDestroyOnDismiss releases the popup once it closes.
                    popupDialog = new XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("删除分组", "分组中还有统计，确定删除吗？", "取消", "确定", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Deletes the folder rows and then every work whose
                                    // parentFolderId is one of those ids, binding the same id
                                    // array to both statements.
                                    final AbstractDao countFolderDao = DaoManager.getInstance().getDaoSession(context).getCountFolderDao();
                                    String deleteSql = "DELETE  FROM " + SQLiteConstant.COUNT_AND_FOLDER.getMyTable() + " WHERE folderId IN (" + placeholders(folderIds.length) + ")";
                                    countFolderDao.getDatabase().execSQL(deleteSql, folderIds);
                                    final AbstractDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                                    deleteSql = "DELETE  FROM " + SQLiteConstant.COUNT_AND_WORKS.getMyTable() + " WHERE parentFolderId IN (" + placeholders(folderIds.length) + ")";
                                    countWorkDao.getDatabase().execSQL(deleteSql, folderIds);
                                    CountDownEvent countDownEvent = new CountDownEvent();
                                    countDownEvent.setMessage("updateFolder");
                                    EventBus.getDefault()
                                            .post(countDownEvent);
                                    toolbar.getMenu().clear();
                                    toolbar.inflateMenu(R.menu.count_add_menu);
                                    adapter = new CountFolderAdapter(getActivity(), folders, selectable);
                                    recyclerView.setAdapter(adapter);
                                    reloadFolders();
                                }
                            }, null, false);

                }
                // Shows the popup and returns here, so the shared show call at the end of the
                // method is reached only by rename.
                popupDialog.show();
                return;


            case R.id.tv_count_folder_rename:
                // Rename is only visible when exactly one folder is ticked, because
                // updateOperateVisibility hides it otherwise, so index 0 is that folder.
                Long folderId = selectedFolders.get(0).getFolderId();


                String folderNameBefore = getFolderName(folderId);

                 // The input is pre-filled with the current name. With autoDismiss(false) the
                 // popup stays open after confirm, so an empty name only triggers a toast; after a
                 // successful save the listener closes the popup through renamePopup.
                 popupDialog = new XPopup.Builder(getActivity())
                        .hasStatusBarShadow(false)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .autoDismiss(false)
                        .asInputConfirm("修改分组名称",
                                "",
                                folderNameBefore, "新的分组名称", new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        // 更新数据库
                                        if (StringUtils.isEmpty(text)) {
                                            ToastUtils.show(getActivity(), "名称不能为空");
                                        } else {
                                            final AbstractDao dao = DaoManager.getInstance().getDaoSession(context).getCountFolderDao();
                                            // Reloads the stored entity and changes only its name
                                            // before updating, so every other column keeps its
                                            // stored value.
                                            CountFolder folder = (CountFolder)dao.load(folderId);
                                            folder.setFolderName(text);
                                            dao.update(folder);
                                            CountDownEvent countDownEvent = new CountDownEvent();
                                            countDownEvent.setMessage("updateFolder");
                                            // 通知列表数据更新
                                            EventBus.getDefault().post(countDownEvent);
                                            toolbar.getMenu().clear();
                                            toolbar.inflateMenu(R.menu.count_add_menu);
                                            adapter = new CountFolderAdapter(getActivity(), folders, selectable);
                                            //RecyclerView绑定适配器对象
                                            recyclerView.setAdapter(adapter);
                                            reloadFolders();
                                            // 关闭弹窗
                                            renamePopup.dismiss();
                                        }
                                    }
                                }, null, R.layout.count_put_input_confirm_layout);

                // Assigned before the popup is shown, so the listener can already reach it; the
                // cast holds because asInputConfirm builds an InputConfirmPopupView.
                renamePopup=(InputConfirmPopupView)popupDialog;

                break;

            default:
                return;
        }
        // Only rename reaches this line, because the delete path and the default case both return
        // earlier.
        popupDialog.show();
    }


    /**
     * Menu items are not handled here; returning false leaves each click to the default handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of setup matters: the adapter must exist before reloadFolders, which notifies
        // it and reads its selection.
        View view = inflater.inflate(R.layout.only_recyclerview_res, container, false);
        ButterKnife.bind(this, view);

        initToolbar(view, R.id.main_toolbar);
        toolbar.setTitle("管理分组");
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.count_add_menu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(DividerDecorations.create(getActivity()));
        adapter = new CountFolderAdapter(getActivity(), folders, selectable);
        recyclerView.setAdapter(adapter);
        reloadFolders();
        // Up and down drags reorder rows; swiping is switched off below, so the RIGHT swipe flag
        // never takes effect.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.DOWN | ItemTouchHelper.UP, ItemTouchHelper.RIGHT) {

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;//设置为true时item可以侧拉
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            /**
             * 拖动事件
             */
            @SuppressLint("HandlerLeak")
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 交换位置
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                recyclerView.getAdapter().notifyItemMoved(from, to);
                // The backing list moves the same row between the same positions, so folders
                // matches the on-screen order when the drag ends.
                folders.add(to, folders.remove(from));

                // A new handler replaces the previous one on every move, so only one save runs per
                // drag. On message 1 it numbers rows from folders.size() down to 1 in list order
                // (three rows get 3, 2, 1), loads and updates each entity, clears the field and
                // refreshes.
                reorderHandler = new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        if (msg.what == 1) {
                            int orderIndex = folders.size();
                            for (int i = 0; i < folders.size(); i++) {
                                folders.get(i).setOrderIndex(orderIndex);
                                orderIndex--;
                            }
                            final AbstractDao countFolderDao = DaoManager.getInstance().getDaoSession(context).getCountFolderDao();
                            for (CountFolderVo folder : folders) {
                                CountFolder entity = (CountFolder) countFolderDao.load(folder.getFolderId());
                                entity.setOrderIndex(folder.getOrderIndex());
                                countFolderDao.update(entity);
                            }
                            // 保存完成后置空该handler
                            reorderHandler = null;
                            refreshFolders();
                        }
                    }
                };

                // Returning true tells ItemTouchHelper the move was accepted, which leads it to
                // call onMoved.
                return true;
            }

            // Runs after each completed move; hiding the hint and setting orderChanged keeps the
            // hint hidden for the rest of this view's life.
            @Override
            public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                // 隐藏提示信息信息
                tvInfoChangeOrder.setVisibility(View.GONE);
                orderChanged = true;
            }

            /**
             * 拖动停止时
             */
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Called when the drag ends; reorderHandler is null here unless this drag moved a
                // row, so a drag with no movement saves nothing.
                super.clearView(recyclerView, viewHolder);
                Message msg = new Message();
                msg.what = 1;
                if (reorderHandler != null) {
                    reorderHandler.sendMessage(msg);
                }
            }

        };

        //初始化ItemTouchHelper
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        // Both actions go to onClick, which branches on the id of the clicked view.
        tvCountFolderRename.setOnClickListener(this);
        tvCountFolderDelete.setOnClickListener(this);


        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Re-evaluates the operate bar on every checkbox change; the hint is hidden while anything is
     * selected and shown with nothing selected only if no reorder has happened yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent countDownEvent) {
        if ("folderCheckBoxChange".equals(countDownEvent.getMessage())) {
            updateOperateVisibility();
            if (llFolderOperate.getVisibility() == View.VISIBLE) {
                tvInfoChangeOrder.setVisibility(View.GONE);
            } else if (!orderChanged) {
                tvInfoChangeOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the current adapter's selection: 0 selected hides the operate bar, 1 shows it with
     * rename, and 2 or more shows it with rename hidden.
     */
    public void updateOperateVisibility() {
        final List<CountFolderCheckBoxVo> selectedFolders = adapter.getSelectedFolders();
        final List<Long> selectedIds = new ArrayList<>();
        for (int i = 0; i < selectedFolders.size(); i++) {
            selectedIds.add(selectedFolders.get(i).getFolderId());
        }
        if (selectedIds.size() < 1) {
            llFolderOperate.setVisibility(View.GONE);
        }
        if (selectedIds.size() == 1) {
            llFolderOperate.setVisibility(View.VISIBLE);
            tvCountFolderRename.setVisibility(View.VISIBLE);
        }
        if (selectedIds.size() > 1) {
            llFolderOperate.setVisibility(View.VISIBLE);
            tvCountFolderRename.setVisibility(View.GONE);
        }
    }


    /**
     * Returns num question marks joined by commas, e.g. 3 gives "?,?,?"; the builder's capacity,
     * num*2-1, equals that length. Any num below 1 throws a RuntimeException.
     */
    public String placeholders(int num) {
        if (num < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(num * 2 - 1);
            sb.append("?");

            for (int i = 1; i < num; i++) {
                sb.append(",?");
            }

            return sb.toString();
        }
    }

    /**
     * Called after a drag save: it notifies listeners that the folders changed and then reloads
     * this list in the saved order.
     */
    public void refreshFolders() {
        CountDownEvent countDownEvent = new CountDownEvent();
        countDownEvent.setMessage("updateFolder");
        // 通知列表数据更新
        EventBus.getDefault().post(countDownEvent);
        reloadFolders();
    }

}

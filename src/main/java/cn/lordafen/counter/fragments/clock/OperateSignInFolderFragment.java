/*
 * Manages sign-in folders. It lists them with their task counts and lets the user drag them into a
 * new order, rename one checked folder, or delete the checked folders together with the tasks
 * whose parentFolderId points at them. loadFolders rebuilds the shared folders list from the
 * database in descending orderIndex and refreshes the bottom bar. After a rename or delete, the
 * fragment posts a "signInFolderUpdate" event, puts a new adapter over the same list and reloads;
 * after a reorder it posts the event and reloads. Reorder saves go through a handler armed in
 * onMove and fired from clearView. Checkbox events decide which bottom buttons show and whether
 * the reorder hint stays visible.
 */
package cn.lordafen.counter.fragments.clock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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

import text.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import toast.ToastUtils;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.OperateSignInFolderAdapter;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.SignInFolder;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.greendao.SignInFolderDao;
import cn.lordafen.counter.model.greendao.SignInWorkDao;
import cn.lordafen.counter.vo.CountFolderCheckBoxVo;
import cn.lordafen.counter.vo.SignInFolderVo;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import java.util.ArrayList;
import java.util.List;

import dao.DaoManager;

import event.CountDownEvent;

import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import base.BaseFragment;

import decoration.DividerDecorations;

public class OperateSignInFolderFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener{
    @BindView(R.id.rvSignInFolder)
    RecyclerView recyclerView;
    @BindView(R.id.tvSignInFolderRename)
    TextView tvSignInFolderRename;
    @BindView(R.id.tvSignInFolderDelete)
    TextView tvSignInFolderDelete;
    @BindView(R.id.llFolderOperate)
    LinearLayout llFolderOperate;
    @BindView(R.id.tvInfoChangeOrder)
    TextView tvInfoChangeOrder;

    /**
     * Each entry copies a folder's stored fields and adds its task count. The list is refilled in
     * place, because each adapter is built over this same object.
     */
    private List<SignInFolderVo> folders = new ArrayList<>();
    /**
     * Passed to each adapter this fragment builds.
     */
    private Boolean editable = true;
    private String checkBoxChangeEvent = "signInFolderCheckBoxChange";//复选框变化事件
    private OperateSignInFolderAdapter adapter;
    /**
     * Non-null only from a row move until the reorder save runs. The save sets it back to null.
     */
    private Handler orderHandler;
    /**
     * Set when a drag ends. From then on, onGetMessage leaves the reorder hint as it is instead of
     * showing it.
     */
    private boolean orderChanged = false;

    /**
     * Kept in a field so the confirm callback can close it, since the popup is built with
     * autoDismiss(false).
     */
    private InputConfirmPopupView inputPopup;

    /**
     * The folder is expected to exist for the given id, because its name is read from the loaded
     * record straight away.
     */
    private String getFolderNameById(Long id){
        SignInFolderDao dao = DaoManager.getInstance().getDaoSession(context).getSignInFolderDao();
        SignInFolder folder = dao.load(id);
        String name = folder.getSignInFolderName();
        return name;
    }

    // 计算某任务文件夹下任务的数量
    private int countWorksInFolder(Long id){
        SignInWorkDao dao = DaoManager.getInstance().getDaoSession(context).getSignInWorkDao();
        List<SignInWork> works = dao.queryBuilder().where(SignInWorkDao.Properties.ParentFolderId.eq(id)).list();
        return works.size();
    }

    // 加载所有任务文件夹
    private void loadFolders(){
        // The list is emptied in place before the ordered query refills it.
        folders.clear();
        SignInFolderDao folderDao = DaoManager.getInstance().getDaoSession(context).getSignInFolderDao();
        List<SignInFolder> folderList = folderDao.queryBuilder().orderDesc(SignInFolderDao.Properties.OrderIndex).list();
        for (SignInFolder folder : folderList) {
            SignInFolderVo vo = new SignInFolderVo();
            vo.setSignInFolderId(folder.getSignInFolderId());
            vo.setSignInFolderName(folder.getSignInFolderName());
            vo.setSignInFolderStartTime(folder.getSignInFolderStartTime());
            vo.setOrderIndex(folder.getOrderIndex());
            vo.setCreateTime(folder.getCreateTime());
            // Runs one task query per folder, so loading costs one query plus one for each folder.
            vo.setSignInWorkNum(countWorksInFolder(vo.getSignInFolderId()));
            folders.add(vo);
        }

        adapter.notifyDataSetChanged();
        // A freshly built adapter has nothing checked, so after a rename or delete this call hides
        // the bottom bar.
        updateOperateVisibility();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checked folders are read when the button is clicked, and both dialogs use this
        // snapshot.
        List<CountFolderCheckBoxVo> checkFolders = adapter.getCheckedFolders();
        // id集合，String，计数器集合，Long
        List<String> strIds = new ArrayList<>();
        int worksNumSum = 0;
        for (int i = 0; i < checkFolders.size(); i++) {
            worksNumSum += checkFolders.get(i).getWorksNum();
            strIds.add(String.valueOf(checkFolders.get(i).getFolderId()));
        }
        // The array is sized to the checked count, and toArray fills it with the string ids used
        // as bind arguments.
        String[] ids = new String[checkFolders.size()];
        strIds.toArray(ids);

        if(id == R.id.tvSignInFolderDelete){
            new XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("删除任务", "确定删除？", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    AbstractDao signInFolderDao = DaoManager.getInstance().getDaoSession(context).getSignInFolderDao();
                                    // Both deletes bind the same id array, first to the folder
                                    // table and then to the task table by parentFolderId. Each
                                    // needs at least one id, because buildPlaceholders throws on
                                    // zero.
                                    String sql = "DELETE  FROM " + SQLiteConstant.COUNT_AND_SIGN_IN_FOLDER.getMyTable()
                                            + " WHERE signInFolderId IN (" + buildPlaceholders(ids.length) + ")";
                                    signInFolderDao.getDatabase().execSQL(sql,ids);
                                    // 删除文件夹下的任务
                                    AbstractDao signInWorkDao = DaoManager.getInstance().getDaoSession(context).getSignInWorkDao();
                                    String sql2 =  "DELETE  FROM " + SQLiteConstant.COUNT_AND_SIGN_IN_WORK.getMyTable()
                                            + " WHERE parentFolderId IN ("+ buildPlaceholders(ids.length)+ ")";
                                    signInWorkDao.getDatabase().execSQL(sql2, ids);

                                    CountDownEvent event = new CountDownEvent();
                                    event.setMessage("signInFolderUpdate");
                                    EventBus.getDefault().post(event);

                                    // The toolbar menu is cleared and inflated again with
                                    // menu_count_down after the change.
                                    toolbar.getMenu().clear();
                                    toolbar.inflateMenu(R.menu.menu_count_down);
                                    // The new adapter starts with nothing checked, so the
                                    // loadFolders call below hides the bar.
                                    adapter = new OperateSignInFolderAdapter(getActivity(), folders, editable);
                                    recyclerView.setAdapter(adapter);
                                    loadFolders();
                                }
                            },null,false)
                    .show();
        }

        if(id == R.id.tvSignInFolderRename){
            // Reading the first entry relies on the rename button being visible only when exactly
            // one folder is checked, as updateOperateVisibility arranges.
            Long folderId = checkFolders.get(0).getFolderId();
            String currentName = getFolderNameById(folderId);
            // The popup starts with the folder's current name and stays open until a valid name is
            // confirmed, because autoDismiss is off.
            inputPopup = (InputConfirmPopupView) new XPopup.Builder(getActivity())
                    .hasStatusBarShadow(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .autoDismiss(false)
                    .asInputConfirm("修改任务名称", "", currentName, "请输入新的任务名称", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String text) {
                            // An empty name only shows a message, and the popup stays open for
                            // another try.
                            if (StringUtils.isEmpty(text)) {
                                ToastUtils.show(getActivity(), "名称不能为空");
                            } else {
                                AbstractDao folderDao = DaoManager.getInstance().getDaoSession(context).getSignInFolderDao();
                                // The stored folder is loaded again, and only its name is changed
                                // before the update.
                                SignInFolder folder = (SignInFolder) folderDao.load(folderId);
                                folder.setSignInFolderName(text);
                                folderDao.update(folder);

                                CountDownEvent event = new CountDownEvent();
                                event.setMessage("signInFolderUpdate");
                                EventBus.getDefault().post(event);
                                toolbar.getMenu().clear();
                                toolbar.inflateMenu(R.menu.menu_count_down);
                                adapter = new OperateSignInFolderAdapter(getActivity(), folders, editable);
                                recyclerView.setAdapter(adapter);
                                loadFolders();
                                // Closed by hand here, because the popup does not close itself on
                                // confirm.
                                inputPopup.dismiss();
                            }
                        }
                    }, null, R.layout.layout_popup_input);
            inputPopup.show();
        }

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operate_sign_in_folder,container,false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("管理任务");
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.menu_count_down);
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // 添加分割线
        recyclerView.addItemDecoration(DividerDecorations.create(getActivity()));

        // The adapter is created before loadFolders, which notifies it and reads its checked
        // folders.
        adapter = new OperateSignInFolderAdapter(getActivity(), folders, editable);
        recyclerView.setAdapter(adapter);
        tvSignInFolderRename.setOnClickListener(this);
        tvSignInFolderDelete.setOnClickListener(this);
        loadFolders();

        // Rows may be dragged up or down. The right swipe declared here never starts, because
        // isItemViewSwipeEnabled returns false.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP|ItemTouchHelper.DOWN,ItemTouchHelper.RIGHT) {
            @Override
            @SuppressLint("HandlerLeak")
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                recyclerView.getAdapter().notifyItemMoved(from, to);
                // The same move keeps folders in the same order as the rows on screen, so the
                // later order write matches what the user sees.
                folders.add(to, folders.remove(from));
               // A new handler replaces the previous one on each step of a drag, so only the last
               // one receives the message and the order is saved once.
               orderHandler = new Handler(){
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        if(msg.what == 1){
                            // The folder entries keep orderIndex as an int, hence the cast. With 4
                            // folders, the entries get 4, 3, 2 and 1 from top to bottom.
                            long orderIndex = folders.size(); // 注意此处的int与long
                            for(int i =0; i<folders.size(); i++){
                                SignInFolderVo folder = folders.get(i);
                                folder.setOrderIndex((int)orderIndex);
                                orderIndex -= 1;
                            }

                            // 更新数据库
                            AbstractDao dao = DaoManager.getInstance().getDaoSession(context).getSignInFolderDao();
                            for (SignInFolderVo folder : folders) {
                                SignInFolder signInFolder = (SignInFolder)dao.load(folder.getSignInFolderId());
                                signInFolder.setOrderIndex(folder.getOrderIndex());
                                dao.update(signInFolder);
                            }
                            // Cleared so that a later clearView with no move writes nothing.
                            orderHandler = null;

                            CountDownEvent event = new CountDownEvent();
                            event.setMessage("signInFolderUpdate");
                            EventBus.getDefault().post(event);
                            // Reloading reads the rows back in the saved descending order.
                            loadFolders();
                        }
                    }
                };
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Never called while isItemViewSwipeEnabled returns false.
                ToastUtils.show(getActivity(), "左右滑动了");
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Message message = new Message();
                message.what = 1;
                if(orderHandler != null)
                    orderHandler.sendMessage(message);
                // Set at the end of every drag, whether or not a row moved, and the reorder hint
                // is hidden at once.
                orderChanged = true;
                tvInfoChangeOrder.setVisibility(View.GONE);
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent event) {
        // The bar is updated first, and its visibility then decides the hint. A visible bar hides
        // the hint. Otherwise the hint is shown again unless a drag has already ended, in which
        // case it is left hidden.
        if (checkBoxChangeEvent.equals(event.getMessage())) {
            updateOperateVisibility();
            if (llFolderOperate.getVisibility() == View.VISIBLE) {
                tvInfoChangeOrder.setVisibility(View.GONE);
            }
            else if(orderChanged){
                return;
            }
            else{
                tvInfoChangeOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves menu clicks unhandled here.
        return false;
    }

    /**
     * No checked folders hides the bar. Exactly one shows the bar with rename, and two or more
     * show it without rename. With none checked, the rename button keeps whatever visibility it
     * last had.
     */
    public void updateOperateVisibility() {
        List<CountFolderCheckBoxVo> checkFolders = adapter.getCheckedFolders();

        List<Long> folderIds = new ArrayList<>();
        int worksNumSum = 0;
        for (int i = 0; i < checkFolders.size(); i++) {
            worksNumSum += checkFolders.get(i).getWorksNum();
            folderIds.add(checkFolders.get(i).getFolderId());
        }
        if (folderIds.size() < 1) {
            llFolderOperate.setVisibility(View.GONE);
        }
        if (folderIds.size() == 1) {
            llFolderOperate.setVisibility(View.VISIBLE);
            tvSignInFolderRename.setVisibility(View.VISIBLE);
        }
        if (folderIds.size() > 1) {
            llFolderOperate.setVisibility(View.VISIBLE);
            tvSignInFolderRename.setVisibility(View.GONE);
        }
    }

    /**
     * One "?" per id: a length of 2 gives "?,?" in a builder of capacity 3. A length below 1
     * throws, so both deletes need at least one checked folder.
     */
    public String buildPlaceholders(int length) {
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
}

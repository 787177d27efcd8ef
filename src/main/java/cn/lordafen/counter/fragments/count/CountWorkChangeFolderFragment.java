/*
 * Lists all folders, highest orderIndex first, so the user can choose a folder for one work whose
 * id arrives in the fragment arguments. newInstance stores that id under "countWorkId", and
 * onCreateView reads it back and gives it to CountChangeFolderAdapter together with the folder
 * list and this fragment. reloadFolders fills the shared list with each folder's fields and work
 * count, then notifies the adapter. The layout is the one used for folder management, but the
 * reorder hint is hidden and no rename or delete listeners are attached.
 */
package cn.lordafen.counter.fragments.count;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.CountChangeFolderAdapter;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.greendao.CountFolderDao;
import cn.lordafen.counter.model.greendao.CountWorkDao;
import cn.lordafen.counter.vo.CountFolderVo;

import dao.DaoManager;

import decoration.DividerDecorations;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动统计到其他分组
 *
 */
public class CountWorkChangeFolderFragment extends BaseFragment {

    private CountChangeFolderAdapter adapter;

    private List<CountFolderVo> folders = new ArrayList<>();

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
     * Filled in onCreateView from the "countWorkId" argument; Bundle.getLong yields 0 when that
     * key is absent.
     */
    private Long workId;

    /**
     * 更新文件夹并刷新
     */
    private void reloadFolders() {
        // Cleared and refilled in place, so the adapter built over this list sees the new rows
        // once notifyDataSetChanged runs.
        folders.clear();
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
            // Each folder costs one extra query to count the works whose parentFolderId matches
            // its id.
            countFolderVo.setCountWorksNum(countWorks(countFolderVo.getFolderId()));
            folders.add(countFolderVo);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the works in a folder by loading the rows whose parentFolderId matches and taking the
     * size.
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

    /**
     * The id travels in the arguments Bundle, so onCreateView can read it back from there.
     */
    public static CountWorkChangeFolderFragment newInstance(Long workId) {
        Bundle args = new Bundle();
        args.putLong("countWorkId", workId);
        CountWorkChangeFolderFragment fragment = new CountWorkChangeFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.only_recyclerview_res, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.main_toolbar);
        toolbar.setTitle("选择分组");
        toolbar.inflateMenu(R.menu.count_add_menu);

        Bundle args = getArguments();
        workId = args.getLong("countWorkId");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(
                DividerDecorations.create(getActivity()));
        // The adapter receives the shared list, the work id and this fragment.
        adapter = new CountChangeFolderAdapter(getActivity(), folders, workId, this);
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is assigned, because reloadFolders notifies it.
        reloadFolders();
        // This screen only picks a folder, so the reorder hint is hidden.
        tvInfoChangeOrder.setVisibility(View.GONE);

        return view;
    }


}

/*
 * Lists the log entries of one reference, type and tag, newest first, loading 25 at a time as the
 * user pulls up for more. The filter comes from the serializable CounterLogVo argument. logs grows
 * page by page and is the list the adapter shows, and its size is the offset of the next page.
 */
package cn.lordafen.counter.fragments.count;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.CounterLogAdapter;
import cn.lordafen.counter.model.entity.CounterLog;
import cn.lordafen.counter.model.greendao.CounterLogDao;
import cn.lordafen.counter.vo.CounterLogVo;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import dao.DaoManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.greendao.query.QueryBuilder;

import base.BaseFragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class CounterLogFragment extends BaseFragment {

    @BindView(R.id.rcv_log_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_log_null_info)
    TextView tvLogNullInfo;

    @BindView(R.id.smartRefreshLayout_log_list)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Number of rows each loadLogs call fetches at most.
     */
    private int pageSize = 25;

    private CounterLogVo logVo;

    // 日志列表
    private List<CounterLog> logs = new ArrayList<>();

    private CounterLogAdapter adapter;

    /**
     * Appends the next page and returns how many rows it added. The offset is the current size of
     * logs, so after two full pages of 25 the next query starts at row 50, and a return of 0 means
     * no rows were left. logVo and adapter must be set before it runs.
     */
    private int loadLogs(){
        int loadNum = 0;
        QueryBuilder<CounterLog> logQueryBuilder = DaoManager.getInstance().getDaoSession(context).getCounterLogDao().queryBuilder()
                .where(CounterLogDao.Properties.ReferenceId.eq(logVo.getReferenceId()),
                        CounterLogDao.Properties.TypeId.eq(logVo.getTypeId()),
                        CounterLogDao.Properties.Tag.eq(logVo.getTag()))
                .orderDesc(CounterLogDao.Properties.CreateTime)
                .limit(pageSize)
                .offset(logs.size());
        List<CounterLog> pageLogs = logQueryBuilder.list();
        for (CounterLog log : pageLogs) {
            loadNum++;
            logs.add(log);
        }

        // The empty hint shows only when nothing has been loaded at all.
        if(logs.size() > 0){
            tvLogNullInfo.setVisibility(View.GONE);
        }else{
            tvLogNullInfo.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        return loadNum;
    }

    public static CounterLogFragment newInstance(CounterLogVo vo) {
        Bundle args = new Bundle();

        CounterLogFragment fragment = new CounterLogFragment();
        args.putSerializable("counterLogVo", vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_list_fragment, container, false);
        ButterKnife.bind(this, view);

        // 加载toolbar
        initToolbar(view, R.id.common_toolbar);
        toolbar.setTitle("日志");

        // Read before the first loadLogs, because the query filters on it.
        logVo = (CounterLogVo) getArguments().getSerializable("counterLogVo");

        // 加载RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));

        adapter = new CounterLogAdapter(getActivity(), logs);
        recyclerView.setAdapter(adapter);

        // 加载上拉下拉刷新
        smartRefreshLayout.setEnableLoadMore(true);
        // Pull-down refresh is off; only load-more is enabled.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                int loadNum = loadLogs();

                refreshLayout.finishLoadMore();
                // An empty page marks the end, so the layout stops asking for more.
                if (loadNum == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // 加载首页数据
        loadLogs();
        return view;
    }
}

/*
 * Searches the count works of every folder by name or introduction as the user types and shows the
 * matches with the same CountWorksAdapter the folder list uses, passing no list fragment. Each
 * text change reruns searchCounts on the trimmed text, and a CountDownEvent with updateSearchKey
 * reruns it on the current text. The keyboard is hidden when the fragment becomes invisible, and
 * the sound pool built for the adapter is released with the view.
 */
package cn.lordafen.counter.fragments.count;

import org.greenrobot.eventbus.Subscribe;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.CountWorksAdapter;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.greendao.CountWorkDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import uiutil.KeyboardUtils;

import dao.DaoManager;

import event.CountDownEvent;

import base.BaseFragment;

import decoration.DividerDecorations;

import org.greenrobot.eventbus.EventBus;

public class SearchCountFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count_work_is_null)
    TextView tvCountWorkIsNull;

    private GridLayoutManager layoutManager;
    private CounterHomeFragment homeFragment;
    private FragmentActivity activity;
    private CountWorksAdapter adapter;
    // 要搜索的结果
    private List<CountWork> results = new ArrayList<>();

    /**
     * Message that makes onGetMessage repeat the current search.
     */
    private String updateSearchKey = "updateSearchCount";

    private SoundPool soundPool;

    /**
     * Clears results first, so an empty query shows nothing. Otherwise it matches any work whose
     * name or introduction contains the text anywhere, in any folder; a % or _ in the text acts as
     * a LIKE wildcard. Matches fill the same list the adapter holds.
     */
    private void searchCounts(String searchText) {
        results.clear();

        if (!searchText.isEmpty()) {
            AbstractDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
            // This builder only supplies the or() condition; the query itself runs on a second
            // builder.
            QueryBuilder<CountWork> countWorkQb = countWorkDao.queryBuilder();

            // 按名字或简介模糊查询
            List<CountWork> counts = countWorkDao.queryBuilder().where(
                    countWorkQb
                            .or(CountWorkDao.Properties.CountName.like("%" + searchText + "%"),
                                    CountWorkDao.Properties.Introduction.like("%" + searchText + "%"))
            ).list();

            for (CountWork count : counts) {
                results.add(count);
            }
        }

        adapter.notifyDataSetChanged();

        // The no-result hint appears only for a non-empty query with no matches; an empty box
        // hides it.
        if (!searchText.isEmpty() && results.size() == 0) {
            tvCountWorkIsNull.setVisibility(View.VISIBLE);
        } else {
            tvCountWorkIsNull.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化音效池
     */
    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(10);
            soundPool = builder.build();
        } else {
            //第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音品质
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }

        soundPool.load(getActivity(), R.raw.key, 1);
    }


    public static SearchCountFragment newInstance(CounterHomeFragment homeFragment) {
        Bundle args = new Bundle();

        SearchCountFragment fragment = new SearchCountFragment();
        args.putParcelable("homeFragment", homeFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        KeyboardUtils.hideKeyboard(getActivity());
        // Once activity is cleared here, onFragmentVisible no longer opens the keyboard.
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 搜索
        searchCounts(editable.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // activity is set in onCreateView and cleared by onFragmentInvisible, so the keyboard
        // opens only if no invisible call has come since the view was created.
        if (activity != null) {
            KeyboardUtils.showKeyboard(etSearchText, getActivity(), 50);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.search_count_fragment, container, false);
        ButterKnife.bind(this, view);

        // 加载toolbar
        initToolbar(view, R.id.common_toolbar);
        toolbar.setTitle("搜索");

        // 注册EventBus
        EventBus.getDefault().register(this);

        homeFragment = getArguments().getParcelable("homeFragment");

        // 初始化音效池
        initSoundPool();

        // 搜索框添加监听
        etSearchText.addTextChangedListener(this);
        // 初始化RecyclerView的布局
        layoutManager = new GridLayoutManager(getActivity(), 1);
        // Fixed at one column; search does not read the saved layout mode.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(DividerDecorations.create(getActivity()));
        // 初始化并设置搜索结果的Adapter
        adapter = new CountWorksAdapter(getActivity(), layoutManager, results, homeFragment, null, soundPool);
        // The adapter gets null where the folder list passes itself.
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters and releases the pool built in onCreateView.
        EventBus.getDefault().unregister(this);
        soundPool.release();
        super.onDestroyView();
    }

    /**
     * Only the exact updateSearchKey message reruns the search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent event) {
        // 接收到事件后重新搜索
        if (updateSearchKey.equals(event.getMessage())) {
            // Trimmed, as in afterTextChanged.
            searchCounts(etSearchText.getText().toString().trim());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

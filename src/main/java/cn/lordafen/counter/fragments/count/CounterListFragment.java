/*
 * Shows the count works of one folder in a grid-backed RecyclerView and lets the user add, reset,
 * sort, reorder and copy them. The folder and the home fragment come in as parcelable arguments
 * and are read in onCreateView, and every later database step keys on folder.getFolderId(). Within
 * this class, refreshCountWorks is the one method that refills countWorks, which is the same list
 * instance the CountWorksAdapter holds, so it can only run once the adapter exists. Other screens
 * trigger reloads or a layout toggle through CountDownEvent messages compared against the static
 * keys, and the sound pool built here goes to the adapter and is released with the view.
 */
package cn.lordafen.counter.fragments.count;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PreferencesUtil;
import text.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.CountWorksAdapter;
import cn.lordafen.counter.app.CounterActivity;
import cn.lordafen.counter.constant.OrderByConstant;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.greendao.CountWorkDao;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import clipboard.ClipboardUtils;
import dao.DaoManager;

import base.BaseFragment;

import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import util.FolderLimitChecker;
import decoration.DividerDecorations;
import util.OrderIndexUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import toast.ToastUtils;

import event.CountDownEvent;

public class CounterListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Joined in front of updateCountWorkKey in onGetMessage; a message equal to the pair toggles
     * the layout instead of reloading.
     */
    private static String updateModePrefix = "updateModePre";

    /**
     * Message that makes every registered instance reload, whatever folder its own key names.
     */
    private static String updateAllCountWorkKey = "updateAllCountWork";

    // 事件匹配关键字
    private static String updateCountWorkKey = "updateCountWork";

    /**
     * Type tag handed to FolderLimitChecker.check when a work is added.
     */
    public static String countWorkType = "count_work";

    /**
     * singleColumnMode and listMode are both 1 and gridMode is 2; all three serve directly as
     * GridLayoutManager span counts, so comparing a span count with singleColumnMode asks whether
     * the list is one column.
     */
    public final int singleColumnMode = 1;

    public final int listMode = 1;

    public final int gridMode = 2;

    /**
     * Rebuilt on each click of buttonMore, because it is destroyed on dismiss.
     */
    AttachPopupView attachPopup;
    @BindView(R.id.rcv_single_count_list)
    RecyclerView recyclerView;
    /**
     * Read from the arguments in onCreateView; null before that.
     */
    private CountFolder folder;
    private GridLayoutManager layoutManager;
    private CountWorksAdapter adapter;
    /**
     * Set on the instance by newInstance only, not stored in the arguments bundle.
     */
    private String folderName;
    /**
     * Kept as a field so the confirm callback can dismiss it after a successful insert.
     */
    private InputConfirmPopupView inputPopup;
    @BindView(R.id.btn_single_count_list_add)
    Button buttonAdd;
    @BindView(R.id.btn_single_count_list_more)
    Button buttonMore;
    @BindView(R.id.btn_single_count_list_share)
    Button buttonShare;
    @BindView(R.id.tv_countWork_is_null)
    TextView tvCountWorkIsNull;

    /**
     * Built by initSoundPool, shared with the adapter and released in onDestroyView.
     */
    private SoundPool soundPool;

    // 数据列表
    private List<CountWork> countWorks = new ArrayList<>();

    /**
     * Read from the arguments in onCreateView; used for the limit check, the adapter and the
     * navigator that opens the reorder screen.
     */
    private CounterHomeFragment homeFragment;

    /**
     * Writes each work as name:count with a CRLF between entries and none after the last, so works
     * A=3 and B=7 give A:3, CRLF, B:7, and an empty list gives an empty string.
     */
    private String buildCountsText() {

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < countWorks.size(); i++) {
            stringBuilder.append(countWorks.get(i).getCountName());
            stringBuilder.append(":");
            stringBuilder.append(countWorks.get(i).getCountNum());
            if (i != countWorks.size() - 1) {
                stringBuilder.append("\r\n");
            }
        }

        return stringBuilder.toString();
    }


    /**
     * 初始化fragment
     *
     * @param homeFragment 传递进来的home参数
     * @param folder       展示列表的文件夹
     * @return CounterListFragment
     */
    public static CounterListFragment newInstance(@NonNull CountFolder folder, CounterHomeFragment homeFragment) {
        CounterListFragment fragment = new CounterListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("homeFragment", homeFragment);
        bundle.putParcelable("countFolder", folder);
        fragment.setArguments(bundle);
        // The folder travels in the bundle, but folderName is copied onto this instance only.
        fragment.folderName = folder.getFolderName();
        return fragment;
    }

    /**
     * 初始化音效池
     */
    private void initSoundPool() {
        // SoundPool.Builder exists from API 21; older devices use the constructor with the music
        // stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(10);
            soundPool = builder.build();
        } else {
            //第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音品质
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }

        // Loads the key sound at priority 1; the returned sound id is not kept here.
        soundPool.load(getActivity(), R.raw.key, 1);
    }

    /**
     * Makes the order given by orderByStr stick by rewriting orderIndex for every work in this
     * folder. Rows come back in that order and get indices from their count down to 1, and
     * refreshCountWorks sorts by orderIndex descending. Three rows sorted A, B, C get 3, 2 and 1,
     * so the list shows A, B, C.
     */
    private void applyOrderBy(String orderByStr) {
        String sql = "parentFolderId = " + folder.getFolderId() + " order by " + orderByStr;

        AbstractDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();

        List<CountWork> counterWorks = countWorkDao.queryBuilder().where(new WhereCondition.StringCondition(sql)).build().list();
        int index = counterWorks.size();
        for (CountWork counterWork : counterWorks) {
            counterWork.setOrderIndex(index);
            countWorkDao.update(counterWork);
            index--;
        }
        // Runs after the whole batch of updates and before refreshCountWorks queries again.
        DaoManager.getInstance().close();

        refreshCountWorks();
    }

    public String getUpdateCountWorkKey() {
        return updateCountWorkKey;
    }

    /**
     * Fills a new work with defaults before insert: count and initial value 0, a step of 1 up and
     * down, revise on with its add, subtract and reset flags at 0, arrow bounds and target at 0,
     * and one timestamp for both create and update time. Returns the same object so it can go
     * straight into insert.
     */
    CountWork initCountWork(CountWork countWork) {
        countWork.setCountNum(String.valueOf(0));
        countWork.setInitNum(String.valueOf(0));
        countWork.setAddCountRange("1");
        countWork.setSubCountRange("1");

        countWork.setRevise(1);
        countWork.setReviseAdd(0);
        countWork.setReviseSubtract(0);
        countWork.setReviseReset(0);

        countWork.setArrowMinNum(0);
        countWork.setArrowMaxNum(0);
        countWork.setArrowTargetNum(0);

        Long currentTime = new Date().getTime();
        countWork.setCreateTime(currentTime);
        countWork.setUpdateTime(currentTime);
        return countWork;
    }

    @Override
    public void onClick(View v) {
        // Assigned by the add and more branches and shown once after the switch.
        BasePopupView popupView;
        switch (v.getId()) {
            case R.id.btn_single_count_list_add:

                // Gets the type tag, the current number of works and 5; when check returns false,
                // no popup opens.
                FolderLimitChecker limitChecker = new FolderLimitChecker(getActivity(), homeFragment);
                Boolean canAdd = limitChecker.check(countWorkType, countWorks.size(), 5);
                if(!canAdd){
                    return;
                }

                // autoDismiss(false) keeps the popup open after confirm, so the listener decides
                // when it closes.
                inputPopup = new XPopup.Builder(getActivity()).hasStatusBarShadow(false)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .autoDismiss(false)
                        .asInputConfirm("新的统计", "", "", "输入统计名称", new OnInputConfirmListener() {

                            @Override
                            public void onConfirm(String text) {
                                // An empty name only shows a toast and leaves the popup open.
                                // inputPopup.dismiss() runs only after a successful insert.
                                if (StringUtils.isEmpty(text)) {
                                    ToastUtils.show(getActivity(), "名称不能为空");
                                } else {
                                    AbstractDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                                    CountWork work = new CountWork();
                                    work.setParentFolderId(folder.getFolderId());
                                    work.setCountName(text);
                                    // The next index comes from OrderIndexUtil for the count-works
                                    // table as a whole, not from this folder's list.
                                    int orderIndex = OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_WORKS.getMyTable(), countWorkDao).intValue();
                                    work.setOrderIndex(orderIndex);
                                    countWorkDao.insert(initCountWork(work));

                                    adapter.notifyDataSetChanged();
                                    // Reloads from the database so the inserted row shows up.
                                    refreshCountWorks();
                                    inputPopup.dismiss();
                                }
                            }
                        }, null, R.layout.mypopup_input_confirm_bubble);
                popupView = inputPopup;
                break;
            case R.id.btn_single_count_list_more:
                // The five labels map to onSelect positions 0 to 4: reset the group, sort by
                // creation time, sort by count ascending, sort by count descending, and custom
                // order.
                attachPopup = new XPopup.Builder(getActivity()).hasShadowBg(false).isDestroyOnDismiss(true)
                        .popupWidth(400)
                        .atView(buttonMore)
                        .asAttachList(new String[]{"重设全组", "创建时间排序", "升序排序", "降序排序", "自定义排序"}
                                , new int[]{}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String name) {
                                switch (position) {
                                    case 0:
                                        // The reset runs only in onConfirm, after the user agrees.
                                        BasePopupView confirmPopup = new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                                                .asConfirm("重设分组", "确定重设分组吗？", "取消", "确定", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        AbstractDao countsDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                                                        for (int i = 0; i < countWorks.size(); i++) {
                                                            // Only works with revise on, reset not disabled, and
                                                            // belonging to this folder go back to their initNum.
                                                            // The stored row is loaded, changed and written.
                                                            if (countWorks.get(i).getRevise() == 1 && countWorks.get(i).getReviseReset() == 0
                                                                    && countWorks.get(i).getParentFolderId().equals(folder.getFolderId())) {
                                                                CountWork counterWork = (CountWork) countsDao.load(countWorks.get(i).getCountId());
                                                                counterWork.setCountNum(countWorks.get(i).getInitNum());
                                                                countsDao.update(counterWork);
                                                            }
                                                        }
                                                        refreshCountWorks();
                                                    }
                                                }, null, false);
                                        confirmPopup.show();
                                        break;
                                    case 1:
                                        // applyOrderBy already refreshes once after rewriting the
                                        // stored indices; the list then refreshes again here.
                                        applyOrderBy(OrderByConstant.COUNT_WORK_ORDER_BY_CREATE_TIME_DESC.getOrderByString());
                                        refreshCountWorks();
                                        break;
                                    case 2:
                                        applyOrderBy(OrderByConstant.COUNT_WORK_ORDER_BY_COUNT_NUM_ASC.getOrderByString());
                                        refreshCountWorks();
                                        break;
                                    case 3:
                                        applyOrderBy(OrderByConstant.COUNT_WORK_ORDER_BY_COUNT_NUM_DESC.getOrderByString());
                                        refreshCountWorks();
                                        break;
                                    case 4:
                                        // Points the shared static key at this folder, so a
                                        // CountDownEvent carrying updateCountWork plus this folder
                                        // id makes onGetMessage reload it.
                                        updateCountWorkKey = "updateCountWork";
                                        updateCountWorkKey = updateCountWorkKey + folder.getFolderId();

                                        homeFragment.getNavigator().start(CountWorkChangeOrderFragment.newInstance(folder));
                                        break;
                                }
                            }
                        }, 0, 0);
                popupView = attachPopup;
                break;

            case R.id.btn_single_count_list_share:
                // Copies the counts text and returns, so no popup is shown.
                ClipboardUtils.copy(getActivity(), buildCountsText());
                return;
            default:
                return;
        }

        // Share and unknown ids return early, so popupView is always assigned when this runs.
        popupView.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("HandlerLeak")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.count_works_fragment, container, false);

        ButterKnife.bind(this, view);
        buttonAdd.setOnClickListener(this);
        buttonMore.setOnClickListener(this);
        buttonShare.setOnClickListener(this);
        // Must be read before refreshCountWorks below, which filters by this folder's id.
        folder = getArguments().getParcelable("countFolder");

        homeFragment = getArguments().getParcelable("homeFragment");

        SharedPreferences sp = PreferencesUtil.getPreferences("SP");
        // Saved span count, defaulting to listMode; any value other than 1 gives the two-column
        // grid.
        int spanCount = sp.getInt("currentCountListMode", listMode);
        if (spanCount == singleColumnMode) {
            layoutManager = new GridLayoutManager(getActivity(), listMode);
        } else {
            layoutManager = new GridLayoutManager(getActivity(), gridMode);
        }
        recyclerView.setLayoutManager(layoutManager);

        // One divider is added at creation in either mode.
        recyclerView.addItemDecoration(DividerDecorations.create(getActivity()));
        // 注册EventBus
        EventBus.getDefault().register(this);

        initSoundPool();

        // 初始化并设置Adapter
        adapter = new CountWorksAdapter(getActivity(), layoutManager, countWorks, homeFragment, this, soundPool);
        recyclerView.setAdapter(adapter);

        // First load; needs the adapter set just above, because refreshCountWorks notifies it.
        refreshCountWorks();

        // 设置HashMap
        Map<Long, CounterListFragment> fragmentCache = ((CounterActivity) getActivity()).getFragmentCache();
        // Registers this fragment in the activity's cache under its folder id, replacing any
        // earlier entry for the same folder.
        fragmentCache.put(folder.getFolderId(), this);
        ((CounterActivity) getActivity()).setFragmentCache(fragmentCache);

        return view;
    }

    @Override
    public void onDestroyView() {
        // 解绑
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Released with the view; the next onCreateView calls initSoundPool and builds a new pool.
        soundPool.release();
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. The three checks are independent: the per-folder key and the
     * all-works key both reload, and the prefixed key toggles the layout. Because
     * updateCountWorkKey is static, every instance compares against the key most recently set by
     * any of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent event) {
        // 接收到通过事件更新ItemView
        if (updateCountWorkKey.equals(event.getMessage())) {
            refreshCountWorks();
        }
        if (updateAllCountWorkKey.equals(event.getMessage())) {
            refreshCountWorks();
        }
        if ((updateModePrefix + updateCountWorkKey).equals(event.getMessage())) {
            toggleLayoutMode();
        }
    }

    /**
     * Clears and refills countWorks in place, since the adapter holds this very list; assigning a
     * new list would leave the adapter showing the old one. Rows of this folder come back with the
     * highest orderIndex first.
     */
    public void refreshCountWorks() {
        countWorks.clear();

        List<CountWork> counts = DaoManager.getInstance().getDaoSession(context).getCountWorkDao().queryBuilder()
                .where(CountWorkDao.Properties.ParentFolderId.eq(folder.getFolderId()))
                .orderDesc(CountWorkDao.Properties.OrderIndex).list();
        // Without premium, works from the sixth on (i >= 5) get their three revise flags cleared
        // in memory. Nothing is written back here: they are detached from the session first, so
        // later loads still get the stored flags.
        boolean isPremium = isPremium();
        for (int i = 0; i < counts.size(); i++) {
            CountWork countWork = counts.get(i);
            // 非会员修改高级功能不可用
            if (!isPremium && i >= 5) {
                DaoManager.getInstance().getDaoSession(context).getCountWorkDao().detach(countWork);
                countWork.setReviseAdd(0);
                countWork.setReviseSubtract(0);
                countWork.setReviseReset(0);
            }
            countWorks.add(countWork);
        }
        adapter.notifyDataSetChanged();

        // The empty hint shows only when the folder has no works.
        if (countWorks.size() > 0) {
            tvCountWorkIsNull.setVisibility(View.GONE);
        } else {
            tvCountWorkIsNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the shared static key in the same way as menu position 4; folder id 7 gives
     * updateCountWork7.
     */
    public void updateFolderKey() {
        updateCountWorkKey = "updateCountWork";
        updateCountWorkKey = updateCountWorkKey + folder.getFolderId();
    }

    /**
     * 更新 layout modes
     */
    public void toggleLayoutMode() {
        SharedPreferences.Editor editor = PreferencesUtil.getEditor("SP");
        int spanCount;

        // From one column, it removes every item decoration and switches to the 2-span grid; from
        // any other span, it adds a divider and goes back to one column. The new span is saved
        // under currentCountListMode, which onCreateView reads the next time the view is created.
        if (layoutManager.getSpanCount() == singleColumnMode) {
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            spanCount = gridMode;
        } else {
            spanCount = listMode;
            recyclerView.addItemDecoration(DividerDecorations.create(getActivity()));
        }

        layoutManager.setSpanCount(spanCount);

        editor.putInt("currentCountListMode", spanCount);
        editor.apply();

        // Rebinds the items so they lay out with the new span.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        adapter.notifyDataSetChanged();
    }
}

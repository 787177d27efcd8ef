/*
 * Lists CountDown records from the greenDAO database, highest OrderIndex first, and lets the user
 * add one from a bottom popup or a separate operate screen. loadCountDowns refills the shared
 * countDowns list in place and notifies the current adapter. onEditMode and onExitEditMode swap in
 * a new CountDownAdapter over that same list with a different flag. The list reloads on either of
 * two CountDownEvent messages. EventBus registration is tied to the view, registered in
 * onCreateView and removed in onDestroyView.
 */
package cn.lordafen.counter.fragments.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.CountDownAdapter;
import cn.lordafen.counter.model.entity.CountDown;
import cn.lordafen.counter.model.greendao.CountDownDao;
import cn.lordafen.counter.view.CreateCountDownBottomPopup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import dao.DaoManager;

import event.CountDownEvent;

import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseFragment;

public class CountDownFragment extends BaseFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener{
    private static String countdownUpdateAction = "countdownUpdate";
    /**
     * Also handled by CountDownDetailFragment, so an update posted from the detail screen
     * refreshes both screens.
     */
    private static String countDownDetailUpdateAction = "countDownAndCountDownDetailUpdate";

    private CountDownAdapter adapter;

    private List<CountDown> countDowns = new ArrayList<>();
    /**
     * Starts false and is passed to the first adapter; the edit mode callbacks set it.
     */
    private Boolean inSelectMode = false;

    @BindView(R.id.fab_button)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    /**
     * Must run after initToolbar and ButterKnife.bind, since it uses both the toolbar and the
     * bound button.
     */
    private void setListeners() {
        toolbar.setOnMenuItemClickListener(this);
        floatingActionButton.setOnClickListener(this);
    }

    @Override
    public void onExitEditMode() {
        super.onExitEditMode();
        inSelectMode = false;
        // A new adapter is built over the same countDowns list rather than changing the old one,
        // so the list contents survive the switch.
        adapter = new CountDownAdapter(context, countDowns, true, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void loadCountDowns() {
        // Cleared and refilled in place rather than replaced, so the list object given to the
        // adapter stays the same one.
        countDowns.clear();
        List<CountDown> countDownList = DaoManager.getInstance().getDaoSession(context).getCountDownDao().queryBuilder()
                .orderDesc(CountDownDao.Properties.OrderIndex).list();
        for (CountDown cd: countDownList) {
            countDowns.add(cd);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEditMode() {
        super.onEditMode();
        inSelectMode = true;
        adapter = new CountDownAdapter(context, countDowns, false, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab_button) {
            new XPopup
                    .Builder(getActivity())
                    .enableDrag(false)
                    .autoOpenSoftInput(true)
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(new CreateCountDownBottomPopup(getContext(), this, null))
                    .show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_count_down, container, false);
        ButterKnife.bind(this, rootView);

        initToolbar(rootView, R.id.toolbar);
        // 注册EventBus，CountDown记录变化后的回调
        EventBus.getDefault().register(this);

        toolbar.setTitle("倒计时");
        toolbar.inflateMenu(R.menu.add_menu);

        setListeners();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // Created before loadCountDowns, whose notifyDataSetChanged needs an adapter.
        adapter = new CountDownAdapter(context, countDowns, inSelectMode, this);
        recyclerView.setAdapter(adapter);

        loadCountDowns();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onCreateView, so a rebuilt view registers again without
        // being registered twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //接收事件总线的消息 必须要加注解——@Subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent countDownEvent){
        // Either message reloads the list; all other messages are ignored.
        if (countdownUpdateAction.equals(countDownEvent.getMessage()) || countDownDetailUpdateAction.equals(countDownEvent.getMessage())) {
            // 刷新页面
            this.loadCountDowns();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the add item opens CountDownOperateFragment, yet every item click returns true.
        if (menuItem.getItemId() == R.id.add) {
            getNavigator().start(new CountDownOperateFragment());
        }
        return true;
    }
}

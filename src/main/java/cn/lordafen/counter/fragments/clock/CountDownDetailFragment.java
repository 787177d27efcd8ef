/*
 * Shows one CountDown record loaded by id: its title, optional introduction, and the time left to
 * or passed since its target date, on two CountdownView widgets. The id reaches it through
 * arguments set in newInstance and is read in onCreateView before the first refreshCountDown.
 * refreshCountDown computes a signed remaining time in milliseconds, and updateRemainingTime turns
 * the sign into the "还有" or "已经" label and starts both views with the absolute value. A
 * "countDownAndCountDownDetailUpdate" event stops both views and runs the refresh again; the
 * floating button opens an update popup for the same id.
 */
package cn.lordafen.counter.fragments.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import text.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountDown;
import cn.lordafen.counter.view.UpdateCountDownBottomPopup;
import cn.iwgang.countdownview.CountdownView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.Date;

import dao.DaoManager;

import event.CountDownEvent;

import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseFragment;

import util.DateUtils;

public class CountDownDetailFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Only events carrying this message make onGetMessage reload the screen.
     */
    private static String countDownUpdateAction = "countDownAndCountDownDetailUpdate";
    /**
     * Read from the arguments in onCreateView; refreshCountDown and the update popup both use it.
     */
    private Long countDownId;

    @BindView(R.id.tv_count_down_title)
    TextView tvCountDownTitle;

    @BindView(R.id.tv_before_or_already)
    TextView tvBeforeOrAlready;

    @BindView(R.id.cv_count_down_day)
    CountdownView cvCountDownDay;

    @BindView(R.id.cv_count_down_day_detail)
    CountdownView cvCountDownDayDetail;

    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;

    @BindView(R.id.tv_count_down_introduction)
    TextView tvCountDownIntroduction;

    @BindView(R.id.fan_update)
    FloatingActionButton fanUpdate;

    /**
     * The CountdownView widgets must be stopped before this runs again, as onGetMessage does,
     * because it starts them afresh.
     */
    private void refreshCountDown() {
        CountDown countDownDetail =  DaoManager.getInstance().getDaoSession(context).getCountDownDao().load(countDownId);
        tvCountDownTitle.setText(countDownDetail.getCountDownTitle());
        // The introduction row is shown only when the text is not empty, and hidden otherwise.
        if (!StringUtils.isEmpty(countDownDetail.getIntroduction())) {
            llIntroduction.setVisibility(View.VISIBLE);
            tvCountDownIntroduction.setText(countDownDetail.getIntroduction());
        } else {
            llIntroduction.setVisibility(View.GONE);
        }
        long millisToTarget = (countDownDetail.getTagDateLong() - System.currentTimeMillis());
        long remainingTime;
        // On the target's own day, the remaining time is minus the milliseconds since midnight, so
        // the screen counts up the time already spent today. At 14:30:00.000 that is -(14*3600000
        // + 30*60000) = -52,200,000.
        if (DateUtils.formatDate(new Date().getTime()).equals(countDownDetail.getTagDefaultDateString())) {
            Calendar c = Calendar.getInstance();
            remainingTime = -(c.get(Calendar.HOUR_OF_DAY) * 3600000 + c.get(Calendar.MINUTE) * 60000 + c.get(Calendar.SECOND) * 1000 + c.get(Calendar.MILLISECOND));
        } else {
            // A non-negative gap gets one extra day: 10,000,000 ms to the target shows 96,400,000
            // with "还有". A negative gap is kept as is: -5,000,000 shows 5,000,000 with "已经". The
            // current time is read again here, so it can differ by a few ms from millisToTarget.
            remainingTime = millisToTarget >= 0 ? countDownDetail.getTagDateLong() - System.currentTimeMillis() + 86400000L : countDownDetail.getTagDateLong() - System.currentTimeMillis();
        }
        updateRemainingTime(remainingTime);
    }

    private void bindListeners() {
        fanUpdate.setOnClickListener(this);
    }

    /**
     * pCountDownId must not be null, since putLong unboxes it; the key must match the one
     * onCreateView reads.
     */
    public static CountDownDetailFragment newInstance(Long pCountDownId) {
        Bundle args = new Bundle();
        args.putLong("countDownId", pCountDownId);

        CountDownDetailFragment countDownDetailFragment = new CountDownDetailFragment();
        countDownDetailFragment.setArguments(args);
        return countDownDetailFragment;
    }

    private void updateRemainingTime(long remainingTimeInMS) {
        // Zero counts as time still to go, so it shows "还有".
        if (remainingTimeInMS >= 0) {
            this.cvCountDownDay.start(remainingTimeInMS, true);
            this.cvCountDownDayDetail.start(remainingTimeInMS, true);
            this.tvBeforeOrAlready.setText("还有");
        } else {
            this.cvCountDownDay.start(Math.abs(remainingTimeInMS), false);
            this.cvCountDownDayDetail.start(Math.abs(remainingTimeInMS), false);
            this.tvBeforeOrAlready.setText("已经");
        }
    }

    @Override
    public void onExitEditMode() {
        super.onExitEditMode();
        // Both views are stopped on leaving edit mode, and only onGetMessage's refresh restarts
        // them.
        cvCountDownDay.stop();
        cvCountDownDayDetail.stop();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fan_update) {
            new XPopup
                    .Builder(getActivity())
                    .enableDrag(false)
                    .autoOpenSoftInput(true)
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(new UpdateCountDownBottomPopup(getContext(), this, countDownId)).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_count_down_detail, container, false);
        ButterKnife.bind(this, rootView);

        initToolbar(rootView, R.id.toolbar);
        // 注册EventBus，CountDown记录变化后的回调
        EventBus.getDefault().register(this);

        toolbar.setTitle("倒计时");

        // Read before refreshCountDown, which loads the record by this id.
        countDownId = getArguments().getLong("countDownId");
        refreshCountDown();
        bindListeners();

        return rootView;
    }

    /**
     * A closed detail screen stops listening, or a later update would reload a countdown that may
     * have been deleted meanwhile.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收事件总线的消息 必须要加注解——@Subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent countDownEvent){
        if (countDownUpdateAction.equals(countDownEvent.getMessage())) {
            // 刷新页面
            cvCountDownDay.stop();
            // Both views are stopped before refreshCountDown starts them again with the newly
            // computed time.
            cvCountDownDayDetail.stop();
            refreshCountDown();
        }
    }
}

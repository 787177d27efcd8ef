/*
 * Binds a list of CountDown entries to card_view_count_down rows, each with a title, a label and a
 * running CountdownView. For each row it computes a signed duration in milliseconds from the
 * target date and the current clock. It then starts the view on the absolute value, with a flag
 * that tells a future target from a past one. Tapping a row opens CountDownDetailFragment for that
 * entry's id through the hosting fragment's navigator.
 */
package cn.lordafen.counter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.clock.CountDownDetailFragment;
import cn.lordafen.counter.model.entity.CountDown;
import cn.iwgang.countdownview.CountdownView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import util.DateUtils;

/**
 * Shows count-down cards. In edit mode only countdownView.stop() is called and no title or time is
 * bound.
 */
public class CountDownAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CountDown> countDowns;
    private Boolean editMode;
    private BaseFragment fragment;

    public CountDownAdapter(Context context, List<CountDown> countDowns, Boolean editMode, BaseFragment fragment) {
        this.context = context;
        this.countDowns = countDowns;
        this.editMode = editMode;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return countDowns.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;
        iViewHolder.bindCountDown(countDowns.get(position), editMode);
        // The holder is marked not recyclable, so RecyclerView does not pass it, with its running
        // CountdownView, to another position.
        iViewHolder.setIsRecyclable(false);
        iViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from countDowns at tap time, using the position captured when the
                // row was bound.
                fragment.getNavigator().start(CountDownDetailFragment.newInstance(countDowns.get(position).getCountDownId()));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.card_view_count_down, parent, false));
    }

    class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_count_day_title)
        TextView tvCountDayTitle;
        @BindView(R.id.tv_before_or_already)
        TextView tvBeforeOrAlready;
        @BindView(R.id.countdownView)
        CountdownView countdownView;
        @BindView(R.id.ll_count_down)
        LinearLayout linearLayout;

        private CountDown countDown;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindCountDown(CountDown countDown, Boolean editMode) {
            if (editMode) {
                if (countdownView != null) {
                    countdownView.stop();
                }
            } else {
                this.countDown = countDown;
                tvCountDayTitle.setText(countDown.getCountDownTitle());
                // time starts as target minus now; the branches below replace it.
                long time = this.countDown.getTagDateLong() - System.currentTimeMillis();
                // The same-day test compares two strings, today's date from DateUtils.formatDate
                // and the entry's stored default date, so it only matches when both use one
                // format.
                if (DateUtils.formatDate(new Date().getTime()).equals(this.countDown.getTagDefaultDateString())) {
                    // same day: negative time elapsed since midnight
                    Calendar c = Calendar.getInstance();
                    // Each product stays within int range before widening: the largest, 23 hours,
                    // is 82,800,000 ms.
                    long hourMillis = c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000;
                    long minuteMillis = c.get(Calendar.MINUTE) * 60 * 1000;
                    long secondMillis = c.get(Calendar.SECOND) * 1000;
                    long ms = c.get(Calendar.MILLISECOND);
                    // At 09:30:00.000, time becomes -(32,400,000 + 1,800,000) = -34,200,000 ms, so
                    // the view starts at 9 h 30 min with the past flag.
                    time = -(hourMillis + minuteMillis + secondMillis + ms);
                } else if (time >= 0) {
                    // A future target gets one extra day added: if it is 30 h away, the view
                    // starts at 54 h. 86,400,000 also fits in int.
                    time = (this.countDown.getTagDateLong() - System.currentTimeMillis()) + 24 * 3600 * 1000;
                } else {
                    // A past target keeps the negative difference: a target 5 h ago starts the
                    // view at 5 h with the false flag.
                    time = this.countDown.getTagDateLong() - System.currentTimeMillis();
                }
                updateCountdownText(time);
            }
        }

        private void updateCountdownText(long time) {
            // Zero counts as future and starts with true under "还有"; a negative value is made
            // positive and started with false under "已经".
            if (time >= 0) {
                countdownView.start(time, true);
                tvBeforeOrAlready.setText("还有");
            } else {
                countdownView.start(Math.abs(time), false);
                tvBeforeOrAlready.setText("已经");
            }
        }
    }
}

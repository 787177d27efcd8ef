/*
 * Shows count-down entries as card_view_count_down_order rows with a check box, and keeps the ids
 * of ticked entries in checkedIds for callers to read through getCheckedIds. Each bind restores
 * the box from that list. It then installs a listener that adds or removes the entry's id and
 * posts a CountDownEvent with "countDownCheckBoxChange" on the default EventBus. Finally it either
 * stops the CountdownView in edit mode, or fills the title and starts the view from a signed
 * duration, using the same rules as CountDownAdapter.
 */
package cn.lordafen.counter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountDown;
import cn.iwgang.countdownview.CountdownView;

import event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import util.DateUtils;

public class CountDownChangeOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CountDown> countDowns;
    /**
     * Selection is kept here by id, not in the check boxes, so it survives rebinding and
     * scrolling.
     */
    private List<Long> checkedIds = new ArrayList<>();
    private Boolean editMode;
    /**
     * Message text set on every event posted after a tick changes.
     */
    private static String checkBoxEventTag = "countDownCheckBoxChange";

    public CountDownChangeOrderAdapter(Context context, List<CountDown> countDowns, Boolean editMode) {
        this.context = context;
        this.countDowns = countDowns;
        this.editMode = editMode;
    }

    /**
     * Returns the live list rather than a copy, so later ticks appear in it and a caller's edits
     * change the selection.
     */
    public List<Long> getCheckedIds() {
        return checkedIds;
    }

    @Override
    public int getItemCount() {
        return countDowns.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;
        iViewHolder.bindCountDown(countDowns.get(position), editMode);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.card_view_count_down_order, parent, false));
    }

    class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_count_day_title)
        TextView tvCountDayTitle;
        @BindView(R.id.tv_before_or_already)
        TextView tvBeforeOrAlready;
        @BindView(R.id.cb_count_down)
        CheckBox cbCountDown;
        @BindView(R.id.countdownView)
        CountdownView countdownView;

        private CountDown countDown;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindCountDown(CountDown countDown, Boolean editMode) {
            // The box shows whether this count-down is checked, and the listener is replaced on
            // every bind, so a reused holder reports the count-down it is showing now.
            cbCountDown.setOnCheckedChangeListener(null);
            cbCountDown.setChecked(checkedIds.contains(countDown.getCountDownId()));
            cbCountDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The listener reads the countDown parameter, not the field, so it also
                        // works in edit mode, where the field is never assigned.
                        checkedIds.add(countDown.getCountDownId());
                    } else {
                        // Removal runs only for an id that is present; the event below is still
                        // posted either way.
                        if (checkedIds.contains(countDown.getCountDownId())) {
                            checkedIds.remove(countDown.getCountDownId());
                        }
                    }
                    // The event is posted for both ticks and unticks.
                    CountDownEvent downEvent = new CountDownEvent();
                    downEvent.setMessage(checkBoxEventTag);
                    EventBus.getDefault().post(downEvent);
                }
            });
            // Edit mode only stops the view; the title and label keep whatever an earlier bind of
            // this holder set.
            if (editMode) {
                if (countdownView != null) {
                    countdownView.stop();
                }
            } else {
                this.countDown = countDown;
                tvCountDayTitle.setText(countDown.getCountDownTitle());
                long time = this.countDown.getTagDateLong() - System.currentTimeMillis();
                if (DateUtils.formatDate(new Date().getTime()).equals(this.countDown.getTagDefaultDateString())) {
                    // same day: negative time elapsed since midnight
                    Calendar c = Calendar.getInstance();
                    long hourMillis = c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000;
                    long minuteMillis = c.get(Calendar.MINUTE) * 60 * 1000;
                    long secondMillis = c.get(Calendar.SECOND) * 1000;
                    long ms = c.get(Calendar.MILLISECOND);
                    // At 14:05:00.000, time becomes -(50,400,000 + 300,000) = -50,700,000 ms, so
                    // the view starts at 14 h 5 min with the past flag.
                    time = -(hourMillis + minuteMillis + secondMillis + ms);
                } else if (time >= 0) {
                    // A future target gets one extra day added: one 2 h away starts the view at 26
                    // h.
                    time = (this.countDown.getTagDateLong() - System.currentTimeMillis()) + 24 * 3600 * 1000;
                } else {
                    // A past target keeps the negative difference, which updateCountdownText turns
                    // positive.
                    time = this.countDown.getTagDateLong() - System.currentTimeMillis();
                }
                updateCountdownText(time);
            }
        }

        private void updateCountdownText(long time) {
            // Zero counts as a future target; any negative value is shown by its absolute size
            // under "已经".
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

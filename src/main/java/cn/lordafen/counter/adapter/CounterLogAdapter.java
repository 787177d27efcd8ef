/*
 * Lists CounterLog entries, one row each, showing the operation text and when it happened.
 * onCreateViewHolder inflates item_counter_log, and the holder binds its two TextViews through
 * ButterKnife. onBindViewHolder formats each log's creation time with the shared static
 * dateFormat.
 */
package cn.lordafen.counter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CounterLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CounterLogAdapter extends RecyclerView.Adapter {
    /** 时间格式化 */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    private List<CounterLog> logs;

    public CounterLogAdapter(Context context, List<CounterLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only IViewHolder is ever created here, so this cast cannot fail.
        IViewHolder iViewHolder = (IViewHolder) holder;
        CounterLog log = logs.get(position);
        iViewHolder.tvCounterOperation.setText(log.getOperation());
        // getCreateTime must be milliseconds since the epoch, the unit Date(long) takes.
        Date date = new Date(log.getCreateTime());
        // The pattern gives a 24-hour clock with zero-padded fields. Because the formatter sets no
        // zone, the time is shown in the default time zone.
        iViewHolder.tvCounterTime.setText(dateFormat.format(date));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.item_counter_log,parent,false));
    }

    class IViewHolder extends RecyclerView.ViewHolder {
        /**
         * 计次操作描述
         */
        @BindView(R.id.tv_counter_operation)
        TextView tvCounterOperation;

        /**
         * 计次操作时间
         */
        @BindView(R.id.tv_counter_time)
        TextView tvCounterTime;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

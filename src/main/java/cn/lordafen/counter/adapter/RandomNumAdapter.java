/*
 * Shows each CountStatusVo of one group as a number. Depending on the item's selected flag, it is
 * shown either as a whole number or as a decimal padded to getCount digits after the point.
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
import cn.lordafen.counter.vo.CountStatusVo;

import java.util.List;

public class RandomNumAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CountStatusVo> nums;

    public RandomNumAdapter(Context context, List<CountStatusVo> nums) {
        this.context = context;
        this.nums = nums;
    }

    @Override
    public int getItemCount() {
        return nums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder)holder;
        CountStatusVo countStatusVo = nums.get(position);
        // Unselected items, or a count of 0, show only the integer part. The cast truncates toward
        // zero, so a progress of 7.9 shows 7 and -2.5 shows -2.
        if (!countStatusVo.isSelected() || countStatusVo.getCount() == 0) {
            iViewHolder.tvRandomNum.setText(String.valueOf((int) countStatusVo.getProgress()));
        } else {
            String numText = String.valueOf(countStatusVo.getProgress());
            // 小数部分位数不足时补零
            String decimal = numText.substring(numText.substring(0, numText.indexOf(".")).length() + 1, numText.length());
            if (decimal.length() < countStatusVo.getCount()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(numText);
                // This appends count minus the current digit count in zeros: progress 3.5 with
                // count 3 gives 3.500. Text that already has more digits than count is left as is,
                // not cut.
                for (int i = 0; i < countStatusVo.getCount() - decimal.length(); i++) {
                    stringBuilder.append(0);
                }
                numText = stringBuilder.toString();
            }
            iViewHolder.tvRandomNum.setText(numText);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.item_random_num,parent,false));
    }

    class IViewHolder extends RecyclerView.ViewHolder{
        /** 随机数 */
        @BindView(R.id.tv_random_num)
        TextView tvRandomNum;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

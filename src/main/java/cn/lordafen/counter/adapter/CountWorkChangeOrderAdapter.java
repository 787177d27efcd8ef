/*
 * Shows one row per CountWork in a RecyclerView. onCreateViewHolder inflates
 * item_count_work_change_order, and the holder binds its four views through ButterKnife.
 * onBindViewHolder then fills them from the CountWork at the row's position. The list is kept by
 * reference, so after changing it the caller must call the RecyclerView notify methods for rows to
 * update.
 */
package cn.lordafen.counter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.model.entity.CountWork;

import com.bumptech.glide.Glide;

import java.util.List;

import util.DateUtils;

public class CountWorkChangeOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CountWork> countWorks;

    public CountWorkChangeOrderAdapter(Context context, List<CountWork> countWorks) {
        this.context = context;
        this.countWorks = countWorks;
    }

    @Override
    public int getItemCount() {
        return countWorks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates IViewHolder, and the adapter
        // has a single view type.
        IViewHolder iViewHolder = (IViewHolder)holder;
        CountWork countWork = countWorks.get(position);

        // Every row gets the same bundled icon. Glide loads it into the ImageView and replaces any
        // earlier load on that view, which matters when holders are reused.
        Glide.with(context).load(R.drawable.count_work_order_icon).into(iViewHolder.ivCountWorkImg);
        iViewHolder.tvCountWorkCountName.setText(countWork.getCountName());
        // String.valueOf keeps setText from treating the number as a string resource id: a count
        // of 5 shows "5" instead of looking up resource 5.
        iViewHolder.tvCountWorkCountNum.setText(String.valueOf(countWork.getCountNum()));
        iViewHolder.tvCountWorkCreateTime.setText(DateUtils.formatDate(countWork.getCreateTime()));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the root's layout params are built for it.
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.item_count_work_change_order,parent,false));
    }

    class IViewHolder extends RecyclerView.ViewHolder{
        /** 计次图标 */
        @BindView(R.id.iv_count_work_img)
        ImageView ivCountWorkImg;

        /** 计次名称 */
        @BindView(R.id.tv_count_work_count_name)
        TextView tvCountWorkCountName;

        /** 计次次数 */
        @BindView(R.id.tv_count_work_count_num)
        TextView tvCountWorkCountNum;

        /** 计次创建时间 */
        @BindView(R.id.tv_count_work_create_time)
        TextView tvCountWorkCreateTime;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

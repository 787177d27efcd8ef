/*
 * Shows a list of groups, each a header plus a nested RecyclerView of numbers drawn by
 * RandomNumAdapter, and tapping a header collapses or expands its numbers. Collapse state lives in
 * collapsedGroups, keyed by adapter position. bindGroup reads that set on every bind, so a
 * re-bound row shows the state the user left it in, and each bind builds a new RandomNumAdapter
 * for that group's list.
 */
package cn.lordafen.counter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.vo.CountStatusVo;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RandomGroupAdapter extends RecyclerView.Adapter {

    /**
     * Positions of groups whose numbers are hidden. A position absent from the set means expanded,
     * so every group starts expanded. The field is package-private and also returned live by
     * getCollapsedGroups.
     */
    Set<Integer> collapsedGroups = new HashSet<>();

    private List<List<CountStatusVo>> groups;
    private Context context;

    public RandomGroupAdapter(List<List<CountStatusVo>> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public Set<Integer> getCollapsedGroups() {
        return collapsedGroups;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;
        // Marks the holder non-recyclable, so RecyclerView does not put it in its reuse pool to
        // hand to another position.
        iViewHolder.setIsRecyclable(false);
        iViewHolder.bindGroup(groups.get(position), context, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This inflates with the parent's context, while the nested adapters get the stored
        // context passed to bindGroup.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new IViewHolder(layoutInflater.inflate(R.layout.item_random_group, parent, false));
    }

    class IViewHolder extends RecyclerView.ViewHolder {
        /**
         * 随机分组布局
         */
        @BindView(R.id.rl_random_group)
        RelativeLayout rlRandomGroup;

        /**
         * 随机分组名称
         */
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        /**
         * 随机分组图标
         */
        @BindView(R.id.iv_go)
        ImageView ivGo;

        /**
         * 随机数面板
         */
        @BindView(R.id.recycler_view_random_num)
        RecyclerView recyclerViewRandomNum;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindGroup(List<CountStatusVo> nums, Context context, int position) {
            // Groups are numbered from one: position 0 shows 第1组.
            tvGroupName.setText("第" + (position + 1) + "组");
            // A new adapter on every bind means the nested list always shows the list object
            // currently at this position.
            RandomNumAdapter adapter = new RandomNumAdapter(context, nums);
            recyclerViewRandomNum.setAdapter(adapter);

            // Restores the collapsed or expanded state, and its icon, from the set.
            if (collapsedGroups.contains(position)) {
                recyclerViewRandomNum.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.random_group_collapsed).into(ivGo);
            } else {
                recyclerViewRandomNum.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.random_group_expanded).into(ivGo);
            }

            rlRandomGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click decides from the current visibility rather than from the set, then
                    // updates both so a later bind restores the same state. For example, tapping
                    // an expanded group at position 2 adds 2 to the set, hides its numbers and
                    // shows the collapsed icon.
                    if (recyclerViewRandomNum.getVisibility() == View.VISIBLE) {
                        collapsedGroups.add(position);
                        recyclerViewRandomNum.setVisibility(View.GONE);
                        Glide.with(context).load(R.drawable.random_group_collapsed).into(ivGo);
                    } else {
                        collapsedGroups.remove(position);
                        recyclerViewRandomNum.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.random_group_expanded).into(ivGo);
                    }
                }
            });
        }
    }
}

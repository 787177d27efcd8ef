/*
 * Binds a RandomGroupAdapter row. The constructor finds the clickable header layout, group name,
 * arrow icon and nested RecyclerView by id and stores them in the holder, and unbind nulls them
 * again. The holder's bindGroup uses all four, so this must run in the holder constructor before
 * any bind.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class RandomGroupAdapter$IViewHolder_ViewBinding implements Unbinder {
  private RandomGroupAdapter.IViewHolder target;

  @UiThread
  public RandomGroupAdapter$IViewHolder_ViewBinding(RandomGroupAdapter.IViewHolder target,
      View source) {
    this.target = target;

    target.rlRandomGroup = Utils.findRequiredViewAsType(source, R.id.rl_random_group, "field 'rlRandomGroup'", RelativeLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'ivGo'", ImageView.class);
    // The nested list must be an androidx RecyclerView. A different class at this id makes the
    // lookup throw.
    target.recyclerViewRandomNum = Utils.findRequiredViewAsType(source, R.id.recycler_view_random_num, "field 'recyclerViewRandomNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomGroupAdapter.IViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRandomGroup = null;
    target.tvGroupName = null;
    target.ivGo = null;
    target.recyclerViewRandomNum = null;
  }
}

/*
 * Connects the grid-card holder of the counter adapter to its inflated layout. The constructor
 * looks up thirteen views in the item by id and stores each one, cast to its declared type, in the
 * matching holder field. unbind sets those same fields back to null. The constructor must run
 * before any bind call reads the fields, and unbind may run only once per instance.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class CountWorksAdapter$IGridViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null once unbind has run, which is how a second unbind call is
   * detected.
   */
  private CountWorksAdapter.IGridViewHolder target;

  /**
   * Must be called on the UI thread, since it reads the view tree of source.
   */
  @UiThread
  public CountWorksAdapter$IGridViewHolder_ViewBinding(CountWorksAdapter.IGridViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.llParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'llParentLayout'", LinearLayout.class);
    target.countName = Utils.findRequiredViewAsType(source, R.id.count_name, "field 'countName'", TextView.class);
    target.countNum = Utils.findRequiredViewAsType(source, R.id.count_num, "field 'countNum'", TextView.class);
    target.countIntroduction = Utils.findRequiredViewAsType(source, R.id.count_introduction, "field 'countIntroduction'", TextView.class);
    target.countRevise = Utils.findRequiredViewAsType(source, R.id.count_revise, "field 'countRevise'", TextView.class);
    target.countReset = Utils.findRequiredViewAsType(source, R.id.count_reset, "field 'countReset'", Button.class);
    target.countSubtract = Utils.findRequiredViewAsType(source, R.id.count_subtract, "field 'countSubtract'", Button.class);
    target.countAdd = Utils.findRequiredViewAsType(source, R.id.count_add, "field 'countAdd'", Button.class);
    target.toCountDetail = Utils.findRequiredViewAsType(source, R.id.to_count_detail, "field 'toCountDetail'", RelativeLayout.class);
    target.rlCountIntroduction = Utils.findRequiredViewAsType(source, R.id.rl_count_introduction, "field 'rlCountIntroduction'", RelativeLayout.class);
    target.tvTargetNum = Utils.findRequiredViewAsType(source, R.id.tv_target_num, "field 'tvTargetNum'", TextView.class);
    // Only the grid card has the arrow icon and the count-number container. The list holder binds
    // neither.
    target.ivGridGo = Utils.findRequiredViewAsType(source, R.id.iv_grid_go, "field 'ivGridGo'", ImageView.class);
    target.llCountNum = Utils.findRequiredViewAsType(source, R.id.ll_count_num, "field 'llCountNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountWorksAdapter.IGridViewHolder target = this.target;
    // A second call fails here rather than silently nulling fields that may already belong to
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.llParentLayout = null;
    target.countName = null;
    target.countNum = null;
    target.countIntroduction = null;
    target.countRevise = null;
    target.countReset = null;
    target.countSubtract = null;
    target.countAdd = null;
    target.toCountDetail = null;
    target.rlCountIntroduction = null;
    target.tvTargetNum = null;
    target.ivGridGo = null;
    target.llCountNum = null;
  }
}

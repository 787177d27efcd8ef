/*
 * Connects the list-row holder of the counter adapter to its inflated layout. The constructor
 * looks up eleven views by id and stores each, cast to its declared type, in the matching holder
 * field. unbind nulls those fields again. The views are the same as in the grid binding, minus the
 * arrow icon and the count-number container, and toCountDetail is taken as a LinearLayout here
 * rather than a RelativeLayout.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class CountWorksAdapter$IViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind, which makes a repeated unbind throw.
   */
  private CountWorksAdapter.IViewHolder target;

  @UiThread
  public CountWorksAdapter$IViewHolder_ViewBinding(CountWorksAdapter.IViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class,
    // naming the field in the message.
    target.llParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'llParentLayout'", LinearLayout.class);
    target.countName = Utils.findRequiredViewAsType(source, R.id.count_name, "field 'countName'", TextView.class);
    target.countNum = Utils.findRequiredViewAsType(source, R.id.count_num, "field 'countNum'", TextView.class);
    target.countIntroduction = Utils.findRequiredViewAsType(source, R.id.count_introduction, "field 'countIntroduction'", TextView.class);
    target.countRevise = Utils.findRequiredViewAsType(source, R.id.count_revise, "field 'countRevise'", TextView.class);
    target.countReset = Utils.findRequiredViewAsType(source, R.id.count_reset, "field 'countReset'", Button.class);
    target.countSubtract = Utils.findRequiredViewAsType(source, R.id.count_subtract, "field 'countSubtract'", Button.class);
    target.countAdd = Utils.findRequiredViewAsType(source, R.id.count_add, "field 'countAdd'", Button.class);
    // The cast type must match the row layout. Asking for RelativeLayout, as the grid card does,
    // would fail for this view.
    target.toCountDetail = Utils.findRequiredViewAsType(source, R.id.to_count_detail, "field 'toCountDetail'", LinearLayout.class);
    target.rlCountIntroduction = Utils.findRequiredViewAsType(source, R.id.rl_count_introduction, "field 'rlCountIntroduction'", RelativeLayout.class);
    target.tvTargetNum = Utils.findRequiredViewAsType(source, R.id.tv_target_num, "field 'tvTargetNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountWorksAdapter.IViewHolder target = this.target;
    // The target is cleared before the fields, so only the first unbind call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}

/*
 * Fills the view fields of CountWorkDetailFragment from the inflated layout and sets them back to
 * null on unbind. The constructor looks up each view by id and checks its type. unbind drops the
 * fragment reference first, so the binding can be cleared only once. Any field added to one method
 * must be added to the other, or a cleared fragment keeps a view from a destroyed layout.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.kkcore.view.KKListViewCell;
import cn.lordafen.counter.R;

public class CountWorkDetailFragment_ViewBinding implements Unbinder {
  private CountWorkDetailFragment target;

  /**
   * Meant to run on the UI thread; source is the root view that every lookup searches under.
   */
  @UiThread
  public CountWorkDetailFragment_ViewBinding(CountWorkDetailFragment target, View source) {
    this.target = target;

    // Text and button views come first; findRequiredViewAsType throws, naming the quoted field,
    // when an id is absent or holds a view of another class.
    target.tvCountName = Utils.findRequiredViewAsType(source, R.id.tv_count_name, "field 'tvCountName'", TextView.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    target.btnCountReset = Utils.findRequiredViewAsType(source, R.id.btn_count_reset, "field 'btnCountReset'", Button.class);
    target.btnCountSub = Utils.findRequiredViewAsType(source, R.id.btn_count_sub, "field 'btnCountSub'", Button.class);
    target.btnCountAdd = Utils.findRequiredViewAsType(source, R.id.btn_count_add, "field 'btnCountAdd'", Button.class);
    // The following fields, up to kvArrowTargetNum, are all KKListViewCell views, each bound to
    // the field named in quotes in its call.
    target.kvCountName = Utils.findRequiredViewAsType(source, R.id.kv_count_name, "field 'kvCountName'", KKListViewCell.class);
    target.kvCountIntroduction = Utils.findRequiredViewAsType(source, R.id.kv_count_introduction, "field 'kvCountIntroduction'", KKListViewCell.class);
    target.kvCountAddRange = Utils.findRequiredViewAsType(source, R.id.kv_count_add_range, "field 'kvCountAddRange'", KKListViewCell.class);
    target.kvCountSubRange = Utils.findRequiredViewAsType(source, R.id.kv_count_sub_range, "field 'kvCountSubRange'", KKListViewCell.class);
    target.kvCountInitNum = Utils.findRequiredViewAsType(source, R.id.kv_count_init_num, "field 'kvCountInitNum'", KKListViewCell.class);
    target.kvCountChangeNum = Utils.findRequiredViewAsType(source, R.id.kv_count_change_num, "field 'kvCountChangeNum'", KKListViewCell.class);
    target.kvCountRevise = Utils.findRequiredViewAsType(source, R.id.kv_count_revise, "field 'kvCountRevise'", KKListViewCell.class);
    target.kvCountReviseReset = Utils.findRequiredViewAsType(source, R.id.kv_count_revise_reset, "field 'kvCountReviseReset'", KKListViewCell.class);
    target.kvCountReviseAdd = Utils.findRequiredViewAsType(source, R.id.kv_count_revise_add, "field 'kvCountReviseAdd'", KKListViewCell.class);
    target.kvCountReviseSubtract = Utils.findRequiredViewAsType(source, R.id.kv_count_revise_subtract, "field 'kvCountReviseSubtract'", KKListViewCell.class);
    target.kvCountLog = Utils.findRequiredViewAsType(source, R.id.kv_count_log, "field 'kvCountLog'", KKListViewCell.class);
    target.kvCreateTime = Utils.findRequiredViewAsType(source, R.id.kv_create_time, "field 'kvCreateTime'", KKListViewCell.class);
    target.kvMaxNum = Utils.findRequiredViewAsType(source, R.id.kv_max_num, "field 'kvMaxNum'", KKListViewCell.class);
    target.kvMinNum = Utils.findRequiredViewAsType(source, R.id.kv_min_num, "field 'kvMinNum'", KKListViewCell.class);
    target.kvTargetNum = Utils.findRequiredViewAsType(source, R.id.kv_target_num, "field 'kvTargetNum'", KKListViewCell.class);
    target.kvArrowMaxNum = Utils.findRequiredViewAsType(source, R.id.kv_arrow_max_num, "field 'kvArrowMaxNum'", KKListViewCell.class);
    target.kvArrowMinNum = Utils.findRequiredViewAsType(source, R.id.kv_arrow_min_num, "field 'kvArrowMinNum'", KKListViewCell.class);
    target.kvArrowTargetNum = Utils.findRequiredViewAsType(source, R.id.kv_arrow_target_num, "field 'kvArrowTargetNum'", KKListViewCell.class);
    // tvTargetNum is a TextView, unlike the kvTargetNum cell above it, so the two ids must point
    // at views of those two types.
    target.tvTargetNum = Utils.findRequiredViewAsType(source, R.id.tv_target_num, "field 'tvTargetNum'", TextView.class);
    // The last cell bound; its field must also be cleared at the end of unbind.
    target.kvCountChangGroup = Utils.findRequiredViewAsType(source, R.id.kv_count_chang_group, "field 'kvCountChangGroup'", KKListViewCell.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the fields still be cleared after this.target is set to
    // null.
    CountWorkDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this.target to null marks the binding as cleared, which makes the check above throw
    // on any later call.
    this.target = null;

    // Every field bound in the constructor is set to null here, so the fragment no longer holds
    // views from a destroyed layout.
    target.tvCountName = null;
    target.tvCountNum = null;
    target.btnCountReset = null;
    target.btnCountSub = null;
    target.btnCountAdd = null;
    target.kvCountName = null;
    target.kvCountIntroduction = null;
    target.kvCountAddRange = null;
    target.kvCountSubRange = null;
    target.kvCountInitNum = null;
    target.kvCountChangeNum = null;
    target.kvCountRevise = null;
    target.kvCountReviseReset = null;
    target.kvCountReviseAdd = null;
    target.kvCountReviseSubtract = null;
    target.kvCountLog = null;
    target.kvCreateTime = null;
    target.kvMaxNum = null;
    target.kvMinNum = null;
    target.kvTargetNum = null;
    target.kvArrowMaxNum = null;
    target.kvArrowMinNum = null;
    target.kvArrowTargetNum = null;
    target.tvTargetNum = null;
    target.kvCountChangGroup = null;
  }
}

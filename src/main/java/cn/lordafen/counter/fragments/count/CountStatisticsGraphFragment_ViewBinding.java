/*
 * Connects CountStatisticsGraphFragment's @BindView fields to the views of an inflated layout for
 * ButterKnife. The constructor looks up each id in source, checks it against the field's type, and
 * stores the view on the fragment. unbind drops the fragment reference and sets the same eight
 * fields back to null, so the fragment no longer holds those views.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.count.custom.CountWorkStatisticalGraph;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the fragment only from construction until unbind. A null target marks the bindings as
 * already cleared.
 */
public class CountStatisticsGraphFragment_ViewBinding implements Unbinder {
  private CountStatisticsGraphFragment target;

  @UiThread
  public CountStatisticsGraphFragment_ViewBinding(CountStatisticsGraphFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType raises an error quoting the given field text when the id is absent
    // from source or the view has another type. A layout missing any of these eight ids therefore
    // fails at bind time.
    target.tvStatisticsType = Utils.findRequiredViewAsType(source, R.id.tvStatisticsType, "field 'tvStatisticsType'", TextView.class);
    target.tabLayoutStatisticsType = Utils.findRequiredViewAsType(source, R.id.tabLayoutStatisticsType, "field 'tabLayoutStatisticsType'", TabLayout.class);
    target.tabLayoutDateType = Utils.findRequiredViewAsType(source, R.id.tabLayoutDateType, "field 'tabLayoutDateType'", TabLayout.class);
    target.ivToLeft = Utils.findRequiredViewAsType(source, R.id.iv_to_left, "field 'ivToLeft'", ImageView.class);
    target.ivToRight = Utils.findRequiredViewAsType(source, R.id.iv_to_right, "field 'ivToRight'", ImageView.class);
    target.countWorkStatisticalGraph = Utils.findRequiredViewAsType(source, R.id.count_work_graph, "field 'countWorkStatisticalGraph'", CountWorkStatisticalGraph.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tvToDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountStatisticsGraphFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the fields below are cleared through the local copy
    // alone.
    this.target = null;

    target.tvStatisticsType = null;
    target.tabLayoutStatisticsType = null;
    target.tabLayoutDateType = null;
    target.ivToLeft = null;
    target.ivToRight = null;
    target.countWorkStatisticalGraph = null;
    target.tvFromDate = null;
    target.tvToDate = null;
  }
}

/*
 * Connects a CountDownChangeOrderAdapter.IViewHolder to its row: the constructor looks up four
 * views by id in source and sets the matching holder fields, and unbind drops those references.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.counter.R;
import cn.iwgang.countdownview.CountdownView;

public class CountDownChangeOrderAdapter$IViewHolder_ViewBinding implements Unbinder {
  private CountDownChangeOrderAdapter.IViewHolder target;

  @UiThread
  public CountDownChangeOrderAdapter$IViewHolder_ViewBinding(
      CountDownChangeOrderAdapter.IViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type, naming the
    // quoted field, so the order-row layout must include all four.
    target.tvCountDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_count_day_title, "field 'tvCountDayTitle'", TextView.class);
    target.tvBeforeOrAlready = Utils.findRequiredViewAsType(source, R.id.tv_before_or_already, "field 'tvBeforeOrAlready'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.cbCountDown = Utils.findRequiredViewAsType(source, R.id.cb_count_down, "field 'cbCountDown'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownChangeOrderAdapter.IViewHolder target = this.target;
    // Because target is cleared first, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled only after the state check passes.
    target.tvCountDayTitle = null;
    target.tvBeforeOrAlready = null;
    target.countdownView = null;
    target.cbCountDown = null;
  }
}

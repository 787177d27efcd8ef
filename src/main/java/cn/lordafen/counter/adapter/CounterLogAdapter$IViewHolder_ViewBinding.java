/*
 * Finds the operation and time TextViews of a CounterLogAdapter row by id and stores them in the
 * holder. unbind drops both references and throws IllegalStateException if it is called a second
 * time.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class CounterLogAdapter$IViewHolder_ViewBinding implements Unbinder {
  private CounterLogAdapter.IViewHolder target;

  @UiThread
  public CounterLogAdapter$IViewHolder_ViewBinding(CounterLogAdapter.IViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the row lacks the id or the view there is not a TextView.
    target.tvCounterOperation = Utils.findRequiredViewAsType(source, R.id.tv_counter_operation, "field 'tvCounterOperation'", TextView.class);
    target.tvCounterTime = Utils.findRequiredViewAsType(source, R.id.tv_counter_time, "field 'tvCounterTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CounterLogAdapter.IViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCounterOperation = null;
    target.tvCounterTime = null;
  }
}

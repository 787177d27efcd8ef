/*
 * Looks up the single number TextView of a RandomNumAdapter row by id and assigns it to the
 * holder. unbind nulls it and throws IllegalStateException if the binding was already cleared.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class RandomNumAdapter$IViewHolder_ViewBinding implements Unbinder {
  private RandomNumAdapter.IViewHolder target;

  @UiThread
  public RandomNumAdapter$IViewHolder_ViewBinding(RandomNumAdapter.IViewHolder target,
      View source) {
    this.target = target;

    // Throws when tv_random_num is missing from the inflated row or is not a TextView.
    target.tvRandomNum = Utils.findRequiredViewAsType(source, R.id.tv_random_num, "field 'tvRandomNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomNumAdapter.IViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRandomNum = null;
  }
}

/*
 * Fills TabTwoFragment's two row fields from the layout and resolves the toolbar text color from
 * the view's context while binding. unbind clears the two view references but leaves the int color
 * unchanged. Calling unbind again after the binding is cleared throws IllegalStateException.
 */
package cn.lordafen.counter.fragments.clock;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class TabTwoFragment_ViewBinding implements Unbinder {
  private TabTwoFragment target;

  @UiThread
  public TabTwoFragment_ViewBinding(TabTwoFragment target, View source) {
    this.target = target;

    target.llToClockIn = Utils.findRequiredViewAsType(source, R.id.llToClockIn, "field 'llToClockIn'", LinearLayout.class);
    target.llToCountDown = Utils.findRequiredViewAsType(source, R.id.llToCountDown, "field 'llToCountDown'", LinearLayout.class);
    // The color is read once at bind time and stored as a plain int.
    target.toolbarTextColor = ContextCompat.getColor(source.getContext(), R.color.colorToolbarText);
  }

  @Override
  @CallSuper

  @UiThread
  public void unbind() {
    TabTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llToClockIn = null;
    target.llToCountDown = null;
  }
}

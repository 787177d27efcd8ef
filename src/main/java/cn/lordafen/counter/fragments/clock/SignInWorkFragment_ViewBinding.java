/*
 * Connects SignInWorkFragment's calendar and two text fields to views in the inflated layout by
 * id, and disconnects them on unbind. Binding throws if any of the three views is missing or has
 * another type. unbind clears the references and works only once; a second call throws
 * IllegalStateException.
 */
package cn.lordafen.counter.fragments.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class SignInWorkFragment_ViewBinding implements Unbinder {
  private SignInWorkFragment target;

  @UiThread
  public SignInWorkFragment_ViewBinding(SignInWorkFragment target, View source) {
    this.target = target;

    target.widget = Utils.findRequiredViewAsType(source, R.id.widget, "field 'widget'", MaterialCalendarView.class);
    target.tvSignInNum = Utils.findRequiredViewAsType(source, R.id.tvSignInNum, "field 'tvSignInNum'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
  }

  @Override
  @CallSuper

  @UiThread
  public void unbind() {
    SignInWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as released, so a repeated unbind fails
    // at the null check.
    this.target = null;

    target.widget = null;
    target.tvSignInNum = null;
    target.tvStartTime = null;
  }
}

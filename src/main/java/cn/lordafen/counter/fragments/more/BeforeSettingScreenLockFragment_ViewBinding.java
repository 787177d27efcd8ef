/*
 * Binds the pattern lock view, the info text and the parent layout of
 * BeforeSettingScreenLockFragment from an inflated root. unbind clears them once.
 */
package cn.lordafen.counter.fragments.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

import com.andrognito.patternlockview.PatternLockView;

public class BeforeSettingScreenLockFragment_ViewBinding implements Unbinder {
  private BeforeSettingScreenLockFragment target;

  @UiThread
  public BeforeSettingScreenLockFragment_ViewBinding(BeforeSettingScreenLockFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so onCreateView can
    // use all three fields right away.
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.mPatternLockView, "field 'mPatternLockView'", PatternLockView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeforeSettingScreenLockFragment target = this.target;
    // target is read and nulled before the fields are cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.tvInfo = null;
    target.llParent = null;
  }
}

/*
 * Binds PatternScreenLockFragment's view fields. The constructor looks up each required view by id
 * in the inflated layout and stores it, typed, in the fragment, and unbind clears them again.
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

public class PatternScreenLockFragment_ViewBinding implements Unbinder {
  private PatternScreenLockFragment target;

  @UiThread
  public PatternScreenLockFragment_ViewBinding(PatternScreenLockFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, naming the field in the
    // message.
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.patternLockView, "field 'mPatternLockView'", PatternLockView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tvProfileName, "field 'tvProfileName'", TextView.class);
    target.llSettingLock = Utils.findRequiredViewAsType(source, R.id.llSettingLock, "field 'llSettingLock'", LinearLayout.class);
    target.tvResetLockPattern = Utils.findRequiredViewAsType(source, R.id.tvResetLockPattern, "field 'tvResetLockPattern'", TextView.class);
    target.tvConfirmLockPattern = Utils.findRequiredViewAsType(source, R.id.tvConfirmLockPattern, "field 'tvConfirmLockPattern'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternScreenLockFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.mPatternLockView = null;
    target.tvInfo = null;
    target.tvProfileName = null;
    target.llSettingLock = null;
    target.tvResetLockPattern = null;
    target.tvConfirmLockPattern = null;
  }
}

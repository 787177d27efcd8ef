/*
 * Binds SettingScreenLockFragment's four view fields from the inflated layout by id, and unbind
 * sets them back to null.
 */
package cn.lordafen.counter.fragments.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.kkcore.view.KKListViewCell;
import cn.lordafen.counter.R;

public class SettingScreenLockFragment_ViewBinding implements Unbinder {
  private SettingScreenLockFragment target;

  @UiThread
  public SettingScreenLockFragment_ViewBinding(SettingScreenLockFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the view is missing or of another
    // type.
    target.llToPatternScreenLock = Utils.findRequiredViewAsType(source, R.id.llToPatternScreenLock, "field 'llToPatternScreenLock'", LinearLayout.class);
    target.tvCloseLock = Utils.findRequiredViewAsType(source, R.id.tvCloseLock, "field 'tvCloseLock'", TextView.class);
    // The two cells are bound as KKListViewCell so the fragment can reach their detail text and
    // switch.
    target.kvLockScreenInterval = Utils.findRequiredViewAsType(source, R.id.kvLockScreenInterval, "field 'kvLockScreenInterval'", KKListViewCell.class);
    target.kvSecureMode = Utils.findRequiredViewAsType(source, R.id.kvSecureMode, "field 'kvSecureMode'", KKListViewCell.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingScreenLockFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's hold on the destroyed views.
    target.llToPatternScreenLock = null;
    target.tvCloseLock = null;
    target.kvLockScreenInterval = null;
    target.kvSecureMode = null;
  }
}

/*
 * Attaches the five views of a SignInFolderAdapter row to the holder's fields by id lookup under
 * the row root: status icon, name, task count, start time and the clickable row layout. unbind
 * sets target to null before clearing the fields, so a repeat call throws IllegalStateException
 * instead of clearing twice.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class SignInFolderAdapter$IViewHolder_ViewBinding implements Unbinder {
  private SignInFolderAdapter.IViewHolder target;

  @UiThread
  public SignInFolderAdapter$IViewHolder_ViewBinding(SignInFolderAdapter.IViewHolder target,
      View source) {
    this.target = target;

    // The id must stay equal to ivSignInFolder's @BindView value. Otherwise the lookup
    // fails at bind time.
    target.ivSignInFolder = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_folder, "field 'ivSignInFolder'", ImageView.class);
    target.tvSignInFolderName = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_folder_name, "field 'tvSignInFolderName'", TextView.class);
    target.tvSignInWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_work_num, "field 'tvSignInWorkNum'", TextView.class);
    target.tvSignInFolderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_folder_start_time, "field 'tvSignInFolderStartTime'", TextView.class);
    // The row layout must be a LinearLayout. The adapter sets its click listener on this view, so
    // a failed lookup here stops the holder from being built at all.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFolderAdapter.IViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSignInFolder = null;
    target.tvSignInFolderName = null;
    target.tvSignInWorkNum = null;
    target.tvSignInFolderStartTime = null;
    target.linearLayout = null;
  }
}

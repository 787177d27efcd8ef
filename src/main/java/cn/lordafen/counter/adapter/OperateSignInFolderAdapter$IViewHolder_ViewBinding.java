/*
 * Connects the five views of an OperateSignInFolderAdapter row to the holder's fields by looking
 * each one up by id under the row root: icon, name, task count, start time and checkbox. unbind
 * clears the holder reference first and then every field.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class OperateSignInFolderAdapter$IViewHolder_ViewBinding implements Unbinder {
  private OperateSignInFolderAdapter.IViewHolder target;

  @UiThread
  public OperateSignInFolderAdapter$IViewHolder_ViewBinding(OperateSignInFolderAdapter.IViewHolder target,
      View source) {
    this.target = target;

    // The id must stay equal to the one in ivSignInFolderImg's @BindView.
    target.ivSignInFolderImg = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_folder, "field 'ivSignInFolderImg'", ImageView.class);
    target.tvSignInFolderName = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_folder_name, "field 'tvSignInFolderName'", TextView.class);
    target.tvSignInWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_work_num, "field 'tvSignInWorkNum'", TextView.class);
    target.tvSignInFolderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_folder_start_time, "field 'tvSignInFolderStartTime'", TextView.class);
    // The view at cb_sign_in_folder must be a CheckBox. Any other type makes this lookup throw,
    // and the holder is never built.
    target.cbSignInFolder = Utils.findRequiredViewAsType(source, R.id.cb_sign_in_folder, "field 'cbSignInFolder'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateSignInFolderAdapter.IViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes unbind one-shot: a repeat call hits the null check
    // above and throws.
    this.target = null;

    target.ivSignInFolderImg = null;
    target.tvSignInFolderName = null;
    target.tvSignInWorkNum = null;
    target.tvSignInFolderStartTime = null;
    target.cbSignInFolder = null;
  }
}

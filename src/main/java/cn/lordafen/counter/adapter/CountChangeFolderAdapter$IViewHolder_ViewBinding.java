/*
 * Connects a CountChangeFolderAdapter.IViewHolder to the views of its row: the constructor looks
 * up seven views by id inside source and stores each in the matching holder field, and unbind
 * drops them again. ButterKnife.bind in the holder's constructor runs this, so the fields are
 * filled before any onBindViewHolder call reads them.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.counter.R;

public class CountChangeFolderAdapter$IViewHolder_ViewBinding implements Unbinder {
  private CountChangeFolderAdapter.IViewHolder target;

  @UiThread
  public CountChangeFolderAdapter$IViewHolder_ViewBinding(CountChangeFolderAdapter.IViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view has another
    // type, and the quoted field text names the field in that error. The row layout must therefore
    // contain all seven ids.
    target.llCountFolder = Utils.findRequiredViewAsType(source, R.id.ll_count_folder, "field 'llCountFolder'", LinearLayout.class);
    target.ivCountFolderImg = Utils.findRequiredViewAsType(source, R.id.iv_count_folder_img, "field 'ivCountFolderImg'", ImageView.class);
    target.tvCountFolderName = Utils.findRequiredViewAsType(source, R.id.tv_count_folder_name, "field 'tvCountFolderName'", TextView.class);
    target.tvCountFolderWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_count_folder_work_num, "field 'tvCountFolderWorkNum'", TextView.class);
    target.tvCountFolderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_count_folder_create_time, "field 'tvCountFolderCreateTime'", TextView.class);
    target.cbCountFolder = Utils.findRequiredViewAsType(source, R.id.cb_count_folder, "field 'cbCountFolder'", CheckBox.class);
    target.tvCurrentGroup = Utils.findRequiredViewAsType(source, R.id.tv_current_group, "field 'tvCurrentGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountChangeFolderAdapter.IViewHolder target = this.target;
    // Clearing target before the fields means a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the row's views.
    target.llCountFolder = null;
    target.ivCountFolderImg = null;
    target.tvCountFolderName = null;
    target.tvCountFolderWorkNum = null;
    target.tvCountFolderCreateTime = null;
    target.cbCountFolder = null;
    target.tvCurrentGroup = null;
  }
}

/*
 * Connects a CountFolderAdapter.IViewHolder to its row: the constructor finds five views by id in
 * source and assigns them to the holder's fields, and unbind releases them. ButterKnife.bind in
 * the holder's constructor is what runs this constructor.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.counter.R;

public class CountFolderAdapter$IViewHolder_ViewBinding implements Unbinder {
  private CountFolderAdapter.IViewHolder target;

  @UiThread
  public CountFolderAdapter$IViewHolder_ViewBinding(CountFolderAdapter.IViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view is of another type, naming
    // the quoted field, so card_view_count_folder must contain these five ids.
    target.ivCountFolderImg = Utils.findRequiredViewAsType(source, R.id.iv_count_folder_img, "field 'ivCountFolderImg'", ImageView.class);
    target.tvCountFolderName = Utils.findRequiredViewAsType(source, R.id.tv_count_folder_name, "field 'tvCountFolderName'", TextView.class);
    target.tvCountFolderWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_count_folder_work_num, "field 'tvCountFolderWorkNum'", TextView.class);
    target.tvCountFolderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_count_folder_create_time, "field 'tvCountFolderCreateTime'", TextView.class);
    target.cbCountFolder = Utils.findRequiredViewAsType(source, R.id.cb_count_folder, "field 'cbCountFolder'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountFolderAdapter.IViewHolder target = this.target;
    // target is set to null before the fields are cleared, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's hold on the row's views.
    target.ivCountFolderImg = null;
    target.tvCountFolderName = null;
    target.tvCountFolderWorkNum = null;
    target.tvCountFolderCreateTime = null;
    target.cbCountFolder = null;
  }
}

/*
 * Binds the five view fields of CountFolderFragment from its inflated layout and clears them
 * again. The constructor looks up each id in source, and each lookup is a required one that checks
 * the view's type. unbind sets the same fields to null and drops the target.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class CountFolderFragment_ViewBinding implements Unbinder {

    private CountFolderFragment target;

    @UiThread
    public CountFolderFragment_ViewBinding(CountFolderFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvCountFolderRename = Utils.findRequiredViewAsType(source, R.id.tv_count_folder_rename, "field 'tvCountFolderRename'", TextView.class);
        target.tvCountFolderDelete = Utils.findRequiredViewAsType(source, R.id.tv_count_folder_delete, "field 'tvCountFolderDelete'", TextView.class);
        target.llFolderOperate = Utils.findRequiredViewAsType(source, R.id.ll_folder_operate, "field 'llFolderOperate'", LinearLayout.class);
        target.tvInfoChangeOrder = Utils.findRequiredViewAsType(source, R.id.tv_info_change_order, "field 'tvInfoChangeOrder'", TextView.class);
    }

    @Override
    public void unbind() {
        CountFolderFragment target = this.target;
        // A second unbind throws, because the first one has already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvCountFolderRename = null;
        target.tvCountFolderDelete = null;
        target.llFolderOperate = null;
        target.tvInfoChangeOrder = null;
    }
}

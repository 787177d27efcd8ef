/*
 * Connects the folder management fragment's five view fields to the views with matching ids in a
 * given layout, and clears them again. The constructor finds each view by id and casts it to the
 * field's type. unbind sets all five fields to null and may run only once for each binding.
 */
package cn.lordafen.counter.fragments.clock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.counter.R;

public class OperateSignInFolderFragment_ViewBinding implements Unbinder {
    private OperateSignInFolderFragment target;

    @UiThread
    public OperateSignInFolderFragment_ViewBinding(OperateSignInFolderFragment target, View source) {
        this.target = target;

        // Each lookup raises an error that names the quoted field if its id is missing or the view
        // is of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvSignInFolder, "field 'recyclerView'", RecyclerView.class);
        target.tvSignInFolderRename = Utils.findRequiredViewAsType(source, R.id.tvSignInFolderRename, "field 'tvSignInFolderRename'", TextView.class);
        target.tvSignInFolderDelete = Utils.findRequiredViewAsType(source, R.id.tvSignInFolderDelete, "field 'tvSignInFolderDelete'", TextView.class);
        target.llFolderOperate = Utils.findRequiredViewAsType(source, R.id.llFolderOperate, "field 'llFolderOperate'", LinearLayout.class);
        target.tvInfoChangeOrder = Utils.findRequiredViewAsType(source, R.id.tvInfoChangeOrder, "field 'tvInfoChangeOrder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OperateSignInFolderFragment target = this.target;
        // A second call to unbind finds target null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a repeated call fails at the
        // check above.
        this.target = null;

        target.recyclerView = null;
        target.tvSignInFolderRename = null;
        target.tvSignInFolderDelete = null;
        target.llFolderOperate = null;
        target.tvInfoChangeOrder = null;
    }
}

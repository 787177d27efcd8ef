/*
 * Connects the countdown operate fragment's three view fields to the views with matching ids in a
 * given layout, and clears them again. The constructor looks up each view by id and casts it to
 * the field's type. unbind sets the fields back to null and may run only once.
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

public class CountDownOperateFragment_ViewBinding implements Unbinder {
    private CountDownOperateFragment target;

    @UiThread
    public CountDownOperateFragment_ViewBinding(CountDownOperateFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is absent or the view
        // has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvCountDownOperate, "field 'recyclerView'", RecyclerView.class);
        target.llCountDownOperate = Utils.findRequiredViewAsType(source, R.id.llCountDownOperate, "field 'llCountDownOperate'", LinearLayout.class);
        target.tvCountDownDelete = Utils.findRequiredViewAsType(source, R.id.tvCountDownDelete, "field 'tvCountDownDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountDownOperateFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind fails at the check above.
        this.target = null;

        target.recyclerView = null;
        target.llCountDownOperate = null;
        target.tvCountDownDelete = null;
    }
}

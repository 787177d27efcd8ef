/*
 * Assigns CountWorkChangeOrderFragment's recyclerView and tvInfoChangeOrder fields from the
 * inflated layout, and sets them back to null on unbind.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class CountWorkChangeOrderFragment_ViewBinding implements Unbinder {
    private CountWorkChangeOrderFragment target;

    @UiThread
    public CountWorkChangeOrderFragment_ViewBinding(CountWorkChangeOrderFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or holds a view of another type, so a layout
        // without these views fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.product_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvInfoChangeOrder = Utils.findRequiredViewAsType(source, R.id.tv_info_change_order, "field 'tvInfoChangeOrder'", TextView.class);
    }

    @Override
    public void unbind() {
        CountWorkChangeOrderFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvInfoChangeOrder = null;
    }
}

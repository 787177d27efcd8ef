/*
 * Binds the list, the empty-log hint and the refresh layout of CounterLogFragment by id and clears
 * them on unbind; findRequiredViewAsType throws when a view is missing.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.counter.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CounterLogFragment_ViewBinding implements Unbinder {

    private CounterLogFragment target;

    @UiThread
    public CounterLogFragment_ViewBinding(CounterLogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_log_list, "field 'recyclerView'", RecyclerView.class);
        target.tvLogNullInfo = Utils.findRequiredViewAsType(source, R.id.tv_log_null_info, "field 'tvLogNullInfo'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_log_list, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CounterLogFragment target = this.target;
        // Clearing target first makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the old views.
        target.recyclerView = null;
        target.tvLogNullInfo = null;
        target.smartRefreshLayout = null;
    }
}

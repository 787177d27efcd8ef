/*
 * Binds the five views of CounterListFragment by id into its fields and clears them again on
 * unbind. findRequiredViewAsType throws when a view is missing, so the layout must contain every
 * id listed.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class CounterListFragment_ViewBinding implements Unbinder {

    private CounterListFragment target;

    @UiThread
    public CounterListFragment_ViewBinding(CounterListFragment target, View source) {
        this.target = target;

        target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.btn_single_count_list_add, "field 'buttonAdd'", Button.class);
        target.buttonShare = Utils.findRequiredViewAsType(source, R.id.btn_single_count_list_share, "field 'buttonShare'", Button.class);
        target.buttonMore = Utils.findRequiredViewAsType(source, R.id.btn_single_count_list_more, "field 'buttonMore'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_single_count_list, "field 'recyclerView'", RecyclerView.class);
        target.tvCountWorkIsNull = Utils.findRequiredViewAsType(source, R.id.tv_countWork_is_null, "field 'tvCountWorkIsNull'", TextView.class);
    }

    @Override
    public void unbind() {
        CounterListFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the fragment no longer holds the old views.
        target.buttonAdd = null;
        target.buttonShare = null;
        target.buttonMore = null;
        target.recyclerView = null;
        target.tvCountWorkIsNull = null;
    }
}

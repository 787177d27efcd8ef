/*
 * Binds CountDownFragment's list and floating button to views found by id in the source view;
 * unbind clears both and throws if called twice.
 */
package cn.lordafen.counter.fragments.clock;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CountDownFragment_ViewBinding implements Unbinder {
    private CountDownFragment target;

    @UiThread
    public CountDownFragment_ViewBinding(CountDownFragment target, View source) {
        this.target = target;
        // The id here is recycle_view, the one the layout for this screen must contain; a missing
        // or mistyped view throws at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_button, "field 'floatingActionButton'",FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        CountDownFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.floatingActionButton = null;
    }
}

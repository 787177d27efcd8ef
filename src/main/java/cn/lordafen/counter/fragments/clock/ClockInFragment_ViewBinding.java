/*
 * Binds ClockInFragment's view fields to views found by id in the given source view, resolves its
 * toolbar text colour, and clears the view fields again in unbind.
 */
package cn.lordafen.counter.fragments.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ClockInFragment_ViewBinding implements Unbinder {
    private ClockInFragment target;

    @UiThread
    public ClockInFragment_ViewBinding(ClockInFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // so a layout change surfaces here at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab_button, "field 'fabButton'",FloatingActionButton.class);
        target.tvSignInFolderIsNull = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_folder_is_null, "field 'tvSignInFolderIsNull'",TextView.class);
        // The colour is resolved once from the source view's context and not refreshed later.
        target.toolbarTextColor = ContextCompat.getColor(source.getContext(), R.color.toolbar_text_color);
    }

    @Override
    public void unbind() {
        ClockInFragment target = this.target;
        // A second unbind call fails, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // toolbarTextColor is an int, so it is left as is rather than cleared.
        target.recyclerView = null;
        target.fabButton = null;
        target.tvSignInFolderIsNull = null;
    }
}

/*
 * Assigns CounterHomeFragment's viewPager and tabLayout from the inflated layout and loads its
 * toolbar text color from resources. unbind clears only the two views, so toolbarTextColor keeps
 * its value, and a second unbind throws.
 */
package cn.lordafen.counter.fragments.count;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

import com.flyco.tablayout.SlidingTabLayout;

public class CounterHomeFragment_ViewBinding implements Unbinder {

    private CounterHomeFragment target;

    @UiThread
    public CounterHomeFragment_ViewBinding(CounterHomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or holds a view of another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_10, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_10, "field 'tabLayout'", SlidingTabLayout.class);

        Context context = source.getContext();

        // The color is resolved through the source view's context, so it follows that context's
        // theme and configuration.
        target.toolbarTextColor = ContextCompat.getColor(context, R.color.colorToolbarText);
    }

    @Override
    public void unbind() {
        CounterHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}

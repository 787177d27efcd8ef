/*
 * Binds CountDownDetailFragment's view fields, from title and label to both CountdownView widgets,
 * the introduction row and the update button, to views found by id in the source view. unbind
 * clears every one of those fields again. Bindings are one-shot: after unbind clears the target, a
 * second call throws.
 */
package cn.lordafen.counter.fragments.clock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;
import cn.iwgang.countdownview.CountdownView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CountDownDetailFragment_ViewBinding implements Unbinder {
    private CountDownDetailFragment target;
    
    @UiThread
    public CountDownDetailFragment_ViewBinding(CountDownDetailFragment target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing or the view has a different type, so a layout
        // that lacks one of these seven views fails at bind time.
        target.tvCountDownTitle = Utils.findRequiredViewAsType(source, R.id.tv_count_down_title, "field 'tvCountDownTitle'", TextView.class);
        target.tvBeforeOrAlready = Utils.findRequiredViewAsType(source, R.id.tv_before_or_already, "field 'tvBeforeOrAlready'", TextView.class);
        target.cvCountDownDay = Utils.findRequiredViewAsType(source, R.id.cv_count_down_day, "field 'cvCountDownDay'", CountdownView.class);
        target.cvCountDownDayDetail = Utils.findRequiredViewAsType(source, R.id.cv_count_down_day_detail, "field 'cvCountDownDayDetail'", CountdownView.class);
        target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
        target.tvCountDownIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_count_down_introduction, "field 'tvCountDownIntroduction'", TextView.class);
        target.fanUpdate = Utils.findRequiredViewAsType(source, R.id.fan_update, "field 'fanUpdate'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        CountDownDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind is caught by the null check
        // above.
        this.target = null;

        // After this the fragment must not touch these views, since every one of them is now null.
        target.tvCountDownTitle = null;
        target.tvBeforeOrAlready = null;
        target.cvCountDownDay = null;
        target.cvCountDownDayDetail = null;
        target.llIntroduction = null;
        target.tvCountDownIntroduction = null;
        target.fanUpdate = null;
    }
}

/*
 * Connects RandomNumberFragment's fields to the views of its inflated layout through ButterKnife.
 * The constructor looks each view up by id in source, casts it to the field's type and stores it
 * on the fragment, and also reads one color. unbind later clears the view fields and drops the
 * fragment reference. The two calls pair up: one bind, then at most one unbind.
 */
package cn.lordafen.counter.fragments.number;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class RandomNumberFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the marker of whether the bindings
   * are still set.
   */
  private RandomNumberFragment target;

  @UiThread
  public RandomNumberFragment_ViewBinding(RandomNumberFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is absent from
    // source or the view is not of the given class, so a layout change that drops or retypes a
    // view breaks here.
    target.llIconAndRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_icon_and_recyclerView, "field 'llIconAndRecyclerView'", LinearLayout.class);
    target.ivIcArrow = Utils.findRequiredViewAsType(source, R.id.iv_ic_arrow, "field 'ivIcArrow'", ImageView.class);
    target.llRandomNumHeader = Utils.findRequiredViewAsType(source, R.id.ll_random_num_header, "field 'llRandomNumHeader'", LinearLayout.class);
    // This field is bound to the view with id rv_1, not to an id matching its name.
    target.rlRandomRange = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rlRandomRange'", RelativeLayout.class);
    target.llEdNumPoint = Utils.findRequiredViewAsType(source, R.id.ll_ed_num_point, "field 'llEdNumPoint'", LinearLayout.class);
    target.btnRandomStart = Utils.findRequiredViewAsType(source, R.id.btn_random_start, "field 'btnRandomStart'", Button.class);
    target.cbRandomRepeat = Utils.findRequiredViewAsType(source, R.id.cb_random_repeat, "field 'cbRandomRepeat'", CheckBox.class);
    target.randomGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.random_recyclerView, "field 'randomGroupRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edRandomMax = Utils.findRequiredViewAsType(source, R.id.ed_random_max, "field 'edRandomMax'", EditText.class);
    target.edRandomNum = Utils.findRequiredViewAsType(source, R.id.ed_random_num, "field 'edRandomNum'", EditText.class);
    target.cbStartNumPoint = Utils.findRequiredViewAsType(source, R.id.cb_start_num_point, "field 'cbStartNumPoint'", CheckBox.class);
    target.edRandomMin = Utils.findRequiredViewAsType(source, R.id.ed_random_min, "field 'edRandomMin'", EditText.class);
    target.rgRandomOrder = Utils.findRequiredViewAsType(source, R.id.rg_random_order, "field 'rgRandomOrder'", RadioGroup.class);
    target.etPointNum = Utils.findRequiredViewAsType(source, R.id.et_point_num, "field 'etPointNum'", EditText.class);
    target.etRandomGroupNum = Utils.findRequiredViewAsType(source, R.id.et_random_group_num, "field 'etRandomGroupNum'", EditText.class);
    // Resolved once from resources and kept as an int, so unbind has nothing to clear for it.
    target.toolbarTextColor = ContextCompat.getColor(source.getContext(), R.color.toolbarTextColor);
  }

  @Override
  @CallSuper
  @UiThread
  public void unbind() {
    RandomNumberFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, so the fragment holds no references to these
    // views afterwards.
    target.llIconAndRecyclerView = null;
    target.ivIcArrow = null;
    target.llRandomNumHeader = null;
    target.rlRandomRange = null;
    target.llEdNumPoint = null;
    target.btnRandomStart = null;
    target.cbRandomRepeat = null;
    target.randomGroupRecyclerView = null;
    target.recyclerView = null;
    target.edRandomMax = null;
    target.edRandomNum = null;
    target.cbStartNumPoint = null;
    target.edRandomMin = null;
    target.rgRandomOrder = null;
    target.etPointNum = null;
    target.etRandomGroupNum = null;
  }
}

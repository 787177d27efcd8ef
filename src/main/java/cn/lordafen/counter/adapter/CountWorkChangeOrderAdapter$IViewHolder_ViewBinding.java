/*
 * Connects the four row views of a CountWorkChangeOrderAdapter.IViewHolder. The constructor finds
 * each view under the row root by id and stores it in the holder's field, and unbind clears those
 * fields again. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's binary name plus _ViewBinding, so renaming either side breaks binding.
 */
package cn.lordafen.counter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.counter.R;

public class CountWorkChangeOrderAdapter$IViewHolder_ViewBinding implements Unbinder {
  private CountWorkChangeOrderAdapter.IViewHolder target;

  @UiThread
  public CountWorkChangeOrderAdapter$IViewHolder_ViewBinding(CountWorkChangeOrderAdapter.IViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing from the row or the view there is not of the given class.
    target.ivCountWorkImg = Utils.findRequiredViewAsType(source, R.id.iv_count_work_img, "field 'ivCountWorkImg'", ImageView.class);
    target.tvCountWorkCountName = Utils.findRequiredViewAsType(source, R.id.tv_count_work_count_name, "field 'tvCountWorkCountName'", TextView.class);
    target.tvCountWorkCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_work_count_num, "field 'tvCountWorkCountNum'", TextView.class);
    target.tvCountWorkCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_count_work_create_time, "field 'tvCountWorkCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountWorkChangeOrderAdapter.IViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountWorkImg = null;
    target.tvCountWorkCountName = null;
    target.tvCountWorkCountNum = null;
    target.tvCountWorkCreateTime = null;
  }
}

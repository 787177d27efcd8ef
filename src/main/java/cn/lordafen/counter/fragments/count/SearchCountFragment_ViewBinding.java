/*
 * Binds three SearchCountFragment views, a RecyclerView, an EditText and a TextView, from an
 * inflated root into the fragment's fields. unbind nulls them all and can run only once per
 * binding.
 */
package cn.lordafen.counter.fragments.count;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.counter.R;

public class SearchCountFragment_ViewBinding implements Unbinder {
  private SearchCountFragment target;

  @UiThread
  public SearchCountFragment_ViewBinding(SearchCountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is of another
    // type, so every field is non-null once the constructor returns.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    target.tvCountWorkIsNull = Utils.findRequiredViewAsType(source, R.id.tv_count_work_is_null, "field 'tvCountWorkIsNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCountFragment target = this.target;
    // A second unbind call throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearchText = null;
    target.tvCountWorkIsNull = null;
  }
}

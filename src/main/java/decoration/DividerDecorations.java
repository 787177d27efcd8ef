package decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** Divider lines between the rows of a vertical list. */
public class DividerDecorations {

    public static RecyclerView.ItemDecoration create(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }
}

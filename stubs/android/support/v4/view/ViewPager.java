package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the support library's {@code android.support.v4.view.ViewPager} (support-v4 25.1.1,
 * which no registry here serves), as far as material-calendarview 1.4.3 uses it: its
 * {@code BetterViewPager}/{@code CalendarPager} extend this class and call the three setters below
 * with support-typed arguments. The paging itself is AndroidX's ViewPager.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    }

    public interface PageTransformer extends androidx.viewpager.widget.ViewPager.PageTransformer {
    }
}

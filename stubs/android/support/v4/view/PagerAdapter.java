package android.support.v4.view;

/**
 * Stands in for the support library's {@code android.support.v4.view.PagerAdapter} (support-v4
 * 25.1.1, not served here): material-calendarview 1.4.3's month/week adapters extend it. AndroidX's
 * PagerAdapter does the work.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}

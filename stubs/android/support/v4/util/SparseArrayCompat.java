package android.support.v4.util;

/**
 * Stands in for the support library's {@code android.support.v4.util.SparseArrayCompat}
 * (support-v4 25.1.1, not served here): material-calendarview 1.4.3 caches month days in one
 * ({@code new}, {@code get(int)}, {@code put(int, Object)}). AndroidX's class does the work.
 */
public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}

/*
 * Hides the soft keyboard for an activity or a view, or focuses a field and shows the keyboard
 * after a delay. The activity variant passes the focused view, or the decor view when nothing has
 * focus, to the view variant, which hides input for that view's window token.
 */
package uiutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard. */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the field and shows the keyboard after delayMs. */
    public static void showKeyboard(final EditText editText, final Activity activity, int delayMs) {
        // Posting to the field runs the focus and show on its UI thread once delayMs has passed.
        editText.postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }, delayMs);
    }
}

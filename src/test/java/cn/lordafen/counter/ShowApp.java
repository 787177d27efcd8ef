package cn.lordafen.counter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.lordafen.counter.app.CounterActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would and shows it; not a test (its name does not end in Test, so
 * `mvn test` skips it). Run:
 *   mvn -q test -Dtest=ShowApp [-Dclick=a,b,type:text,c] [-Dpng=target/screen.png]
 * -Dclick: in turn, views or menu items to click by id name (the app's ids, or the framework's,
 * e.g. button1 for a dialog's positive button), type:TEXT to type TEXT into the focused field, and
 * back for the back key.
 * Then it prints the view tree of the activity and of any dialog shown, and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {

    @Test
    public void show() throws Exception {
        Activity activity = Robolectric.buildActivity(CounterActivity.class).setup().get();
        idle();
        endScrolls(activity.getWindow().getDecorView());
        for (String item : System.getProperty("click", "").split(",")) {
            if (item.isEmpty()) {
                continue;
            }
            if (item.equals("back")) {
                activity.onBackPressed();
                System.out.println("back");
            } else if (item.startsWith("type:")) {
                System.out.println("type " + item.substring(5) + (type(activity, item.substring(5)) ? "" : " (no field)"));
            } else {
                System.out.println("click " + item + (click(activity, item) ? "" : " (not found)"));
            }
            idle();
            endScrolls(activity.getWindow().getDecorView());
        }

        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.jumpDrawablesToCurrentState();
        root.draw(canvas);
        for (Dialog dialog : shownDialogs()) {
            View decor = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            dump(decor, 1);
            decor.jumpDrawablesToCurrentState();
            canvas.drawARGB(100, 0, 0, 0);
            canvas.save();
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + png);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // let animations end
    }

    /** Runs the views' scrolls (a pager turning to its page), as drawing a frame would. */
    private static void endScrolls(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                endScrolls(g.getChildAt(i));
            }
        }
    }

    /** The dialogs now showing, the last shown first. */
    private static List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(0, dialog);
            }
        }
        return shown;
    }

    /** The windows a user sees, the front one first: dialogs, then the activity. */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : shownDialogs()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        windows.add(activity.getWindow().getDecorView());
        return windows;
    }

    private static boolean click(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            return false;
        }
        for (View window : windows(activity)) {
            View v = findShown(window, id, true);
            if (v == null) {
                // below the fold of a scrolling screen: scroll it into view first
                v = findShown(window, id, false);
                if (v != null) {
                    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                    endScrolls(window);
                }
            }
            if (v != null) {
                v.performClick();
                return true;
            }
        }
        return clickMenuItem(activity.getWindow().getDecorView(), id)
                || shadowOf(activity).clickMenuItem(id); // options menu (setSupportActionBar)
    }

    /** Types text at the cursor of the focused field (or of the first field shown). */
    private static boolean type(Activity activity, String text) {
        for (View window : windows(activity)) {
            View focus = window.findFocus();
            EditText field = focus instanceof EditText ? (EditText) focus : firstField(window);
            if (field != null) {
                Editable editable = field.getText();
                int start = Math.max(field.getSelectionStart(), 0);
                int end = Math.max(field.getSelectionEnd(), 0);
                editable.replace(Math.min(start, end), Math.max(start, end), text);
                return true;
            }
        }
        return false;
    }

    private static EditText firstField(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText field = firstField(g.getChildAt(i));
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * The view with this id that is shown (hidden screens keep their views); onScreen: only one
     * that is on the screen now, else also one in a page to the side or below the fold.
     */
    private static View findShown(View v, int id, boolean onScreen) {
        if (v.getId() == id && v.isShown() && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a menu item of a Toolbar on screen. */
    private static boolean clickMenuItem(View v, int id) {
        if (v instanceof androidx.appcompat.widget.Toolbar && v.isShown()
                && ((androidx.appcompat.widget.Toolbar) v).getMenu().performIdentifierAction(id, 0)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickMenuItem(g.getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() == View.GONE) {
            return; // hidden screens and unused parts
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        sb.append(' ').append(r.toShortString());
        if (v.getVisibility() == View.INVISIBLE) {
            sb.append(" INVISIBLE");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) v).getTitle() != null) {
            sb.append(" title=\"").append(((androidx.appcompat.widget.Toolbar) v).getTitle()).append('"');
        }
        if (v instanceof CompoundButton) {
            sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}

package uiutil;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;

/** Screen sizes and view look-ups for the popups. */
public class ScreenUtil {

    /** The full height of the screen, in pixels. */
    public static int getScreenHeight(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /** The height the app's window can use, in pixels. */
    public static int getWindowHeight(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point.y;
    }

    /** Adds every EditText under group to list. */
    public static void findAllEditText(ArrayList<EditText> list, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText && child.getVisibility() == View.VISIBLE) {
                list.add((EditText) child);
            } else if (child instanceof ViewGroup) {
                findAllEditText(list, (ViewGroup) child);
            }
        }
    }
}

package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages. The variants without a Context use the application context kept by
 * {@link #init(Context)} (called at start-up and when a screen attaches).
 */
public class ToastUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** @param longDuration shows the message for the long duration */
    public static void show(boolean longDuration, String message) {
        Toast.makeText(appContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

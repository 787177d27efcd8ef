package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences by file name (the app uses "SP"). Needs the application context
 * kept by {@link #init(Context)} (called at start-up and when a screen attaches).
 */
public class PreferencesUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        return getPreferences(name).edit();
    }
}

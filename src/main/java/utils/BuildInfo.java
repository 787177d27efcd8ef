/*
 * Builds one line from the package name, version name and code, manufacturer, model, Android
 * release and API level.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * A one-line description of the installed build and the device it runs on.
 */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static String describe(Context context) {
        // If the package lookup fails, version stays empty, so the line has two spaces after the
        // package name.
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getPackageName() + " " + version + " " + Build.MANUFACTURER + " " + Build.MODEL
                + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}

package legal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.valleria.kkcore.fragment.KKPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the maker's SDK: the terms and privacy consent. {@link #show} asks once, over the
 * activity in front, with agree and decline; the answer is kept in SharedPreferences, and once
 * agreed {@link #isAccepted} stays true. The two documents open as plain pages.
 */
public class LegalNavigator {

    public interface Callback {
        void onAccepted();

        void onRejected(int position);
    }

    private static final String PREFS = "legal";
    private static final String KEY_ACCEPTED = "accepted";

    private final SharedPreferences preferences;
    private final List<Callback> callbacks = new ArrayList<>();
    private Activity frontActivity;
    private AlertDialog dialog;

    public LegalNavigator(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new FrontActivityTracker());
    }

    public boolean isAccepted() {
        return preferences.getBoolean(KEY_ACCEPTED, false);
    }

    /** Asks for consent over the activity in front; callback hears the answer. */
    public void show(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (isAccepted() || frontActivity == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(frontActivity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用！请您阅读《用户协议》和《隐私政策》。点击“同意”即表示您已阅读并同意上述条款。")
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> accept())
                .setNegativeButton("不同意", (d, which) -> reject(which))
                .show();
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void showPrivacyPolicy(Fragment fragment) {
        KKPageFragment.push(fragment.requireActivity(), new KKPageFragment("隐私政策",
                "隐私政策\n\n此版本不附带隐私政策的正文。"));
    }

    public void showUserAgreement(Fragment fragment) {
        KKPageFragment.push(fragment.requireActivity(), new KKPageFragment("用户协议",
                "用户协议\n\n此版本不附带用户协议的正文。"));
    }

    private void accept() {
        preferences.edit().putBoolean(KEY_ACCEPTED, true).apply();
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onAccepted();
        }
    }

    private void reject(int position) {
        preferences.edit().putBoolean(KEY_ACCEPTED, false).apply();
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onRejected(position);
        }
    }

    /** Keeps the activity in front, the one a consent dialog can show over. */
    private class FrontActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            frontActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            frontActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (frontActivity == activity) {
                frontActivity = null;
                dialog = null;
            }
        }
    }
}

package cn.lordafen.counter.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import cn.lordafen.counter.app.custom.ScreenLockPopup;
import cn.lordafen.counter.fragments.count.CounterListFragment;
import legal.LegalNavigator;
import prefs.PreferencesUtil;
import purchase.PurchaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher activity: shows the root fragment with the top-level screens as tabs. Other screens
 * are pushed over it and back pops them.
 */
public class CounterActivity extends CounterActivityBase {

    LegalNavigator legalNavigator;

    PurchaseService purchaseService;

    /** The count list of each folder on the home screen, by folder id. */
    private Map<Long, CounterListFragment> fragmentCache = new HashMap<>();

    /** SystemClock.elapsedRealtime() when the app went to the background. */
    private long backgroundSince;

    public CounterActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RootTabFragment())
                    .commit();
        }
        // The settings of the More screen: keep the screen on, secure mode, the screen lock.
        SharedPreferences preferences = PreferencesUtil.getPreferences("SP");
        if (preferences.getBoolean("screen_all_light", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (preferences.getBoolean("secureModeString", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (savedInstanceState == null || !ScreenLockPopup.passed(this)) {
            ScreenLockPopup.showIfLocked(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        backgroundSince = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ScreenLockPopup.passed(this)
                && ScreenLockPopup.intervalPassed(backgroundSince, SystemClock.elapsedRealtime())) {
            ScreenLockPopup.showIfLocked(this);
        }
    }

    public Map<Long, CounterListFragment> getFragmentCache() {
        return fragmentCache;
    }

    public void setFragmentCache(Map<Long, CounterListFragment> fragmentCache) {
        this.fragmentCache = fragmentCache;
    }

    public PurchaseService getPurchaseService() {
        return purchaseService;
    }
}

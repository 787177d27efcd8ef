package cn.lordafen.counter.app;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import accounts.AccountManager;
import legal.LegalNavigator;
import prefs.PreferencesUtil;
import repository.AppRepository;
import sync.SyncManager;
import toast.ToastUtils;

/**
 * The app's Application (declared in the manifest): builds the app component, which injects the
 * fields below, and sets up the libraries that need the application.
 */
public class CounterApplication extends CounterApplicationBase {

    AppRepository repository;

    AccountManager accountManager;

    SyncManager syncManager;

    LegalNavigator legalNavigator;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesUtil.init(this);
        ToastUtils.init(this);
        Utils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}

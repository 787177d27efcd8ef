package cn.lordafen.counter.app;

import cn.valleria.kkstore.wxpay.WxPayActivity;
import cn.valleria.kkstore.wxpay.login.WxLoginActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity component: injects the activities, builds the fragment components and gives the
 * activity its ViewModel factory.
 */
public abstract class CounterActivityComponent implements ActivityComponent, GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint, CounterActivityCallback {

    public abstract void injectWxLoginActivity(WxLoginActivity activity);

    public abstract void injectWxPayActivity(WxPayActivity activity);
}

/*
 * Declares the fragment-level injection entry points: an implementation fills the injected members
 * of the account, security and order fragments and of four helper objects, through one onInject
 * overload per type. The home, More and About screens are reached through the three injector
 * interfaces it extends instead, and DefaultViewModelFactories.FragmentEntryPoint lets fragments
 * get their default ViewModel factory from it. Because onInject is overloaded, Java picks the
 * overload from the argument's declared type, so passing an object typed as a supertype calls that
 * supertype's overload.
 */
package cn.lordafen.counter.app;

import apphelper.AppHelper;
import cn.lordafen.counter.fragments.count.CounterHomeFragment;
import cn.lordafen.counter.fragments.more.MoreFragment;
import cn.lordafen.counter.settings.AboutFragment;
import cn.valleria.account.fragment.AccountSafeFragment;
import cn.valleria.account.fragment.AccountSettingFragment;
import cn.valleria.account.fragment.ChangeNicknameFragment;
import cn.valleria.account.fragment.ChangePasswordFragment;
import cn.valleria.account.fragment.DeleteAccountFragment;
import cn.valleria.account.fragment.ForgetPasswordFragment;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.account.fragment.RegisterFragment;
import cn.valleria.account.fragment.SocialListFragment;
import cn.valleria.account.fragment.TrustingDeviceDetailFragment;
import cn.valleria.account.fragment.TrustingDevicesFragment;
import cn.valleria.license.fragment.OrderListFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import helper.BaseHelper;
import helper.DialogHelper;
import helper.RequestHelper;
import injection.AboutFragmentComponent;
import injectors.CounterHomeFragmentInjector;
import injection.MoreFragmentComponent;

/**
 * The fragment component: injects the fragments (and the SDK's helpers) and gives the fragments
 * their ViewModel factory.
 */
public abstract class CounterApplicationComponent implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, CounterHomeFragmentInjector, MoreFragmentComponent,
        AboutFragmentComponent {

    /**
     * Each overload is a void method taking one existing instance, which in Dagger means members
     * injection: the caller creates the object and this call only sets its injected fields.
     */
    public abstract void onInject(DeleteAccountFragment fragment);

    public abstract void onInject(ForgetPasswordFragment fragment);

    public abstract void onInject(LoginFragment fragment);

    public abstract void onInject(OrderListFragment fragment);

    public abstract void onInject(RegisterFragment fragment);

    public abstract void onInject(SocialListFragment fragment);

    public abstract void onInject(TrustingDevicesFragment fragment);

    public abstract void onInject(TrustingDeviceDetailFragment fragment);

    public abstract void onInject(AccountSafeFragment fragment);

    public abstract void onInject(AccountSettingFragment fragment);

    public abstract void onInject(ChangeNicknameFragment fragment);

    public abstract void onInject(ChangePasswordFragment fragment);

    /**
     * The helper overloads take objects that are not fragments, yet they are injected from this
     * fragment-level component.
     */
    public abstract void onInject(AppHelper helper);

    public abstract void onInject(BaseHelper helper);

    public abstract void onInject(RequestHelper helper);

    public abstract void onInject(DialogHelper helper);
}

package cn.valleria.account.fragment;

import accounts.AccountManager;

/**
 * Stands in for the maker's SDK: sets the injected fields of TrustingDevicesFragment.
 */
public final class TrustingDevicesFragmentInjector {

    public static void injectAccountManager(TrustingDevicesFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}

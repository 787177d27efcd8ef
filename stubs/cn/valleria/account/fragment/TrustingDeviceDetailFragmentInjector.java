package cn.valleria.account.fragment;

import accounts.AccountManager;
import trusting.NetworkHelper;

/**
 * Stands in for the maker's SDK: sets the injected fields of TrustingDeviceDetailFragment.
 */
public final class TrustingDeviceDetailFragmentInjector {

    public static void injectAccountManager(TrustingDeviceDetailFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectNetworkHelper(TrustingDeviceDetailFragment instance, NetworkHelper networkHelper) {
        instance.networkHelper = networkHelper;
    }
}

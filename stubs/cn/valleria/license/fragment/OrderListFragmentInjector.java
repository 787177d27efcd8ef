package cn.valleria.license.fragment;

import accounts.AccountManager;

/**
 * Stands in for the maker's SDK: sets the injected fields of OrderListFragment.
 */
public final class OrderListFragmentInjector {

    public static void injectAccountManager(OrderListFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}

package cn.valleria.account.fragment;

import accounts.AccountManager;

/**
 * Stands in for the maker's SDK: sets the injected fields of ForgetPasswordFragment.
 */
public final class ForgetPasswordFragmentInjector {

    public static void injectAccountManager(ForgetPasswordFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}

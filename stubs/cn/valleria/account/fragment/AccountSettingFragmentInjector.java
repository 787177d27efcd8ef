package cn.valleria.account.fragment;

import accounts.AccountManager;

/**
 * Stands in for the maker's SDK: sets the injected fields of AccountSettingFragment.
 */
public final class AccountSettingFragmentInjector {

    public static void injectAccountManager(AccountSettingFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}

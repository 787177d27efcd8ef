package cn.valleria.account.fragment;

import accounts.AccountManager;

/**
 * Stands in for the maker's SDK: sets the injected fields of ChangeNicknameFragment.
 */
public final class ChangeNicknameFragmentInjector {

    public static void injectAccountManager(ChangeNicknameFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}

package cn.valleria.account.fragment;

import accounts.AccountManager;

/**
 * Stands in for the maker's SDK: sets the injected fields of DeleteAccountFragment.
 */
public final class DeleteAccountFragmentInjector {

    public static void injectAccountManager(DeleteAccountFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}

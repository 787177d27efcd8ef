package cn.valleria.account.fragment;

import accounts.AccountManager;
import preference.PreferenceStore;

/**
 * Stands in for the maker's SDK: sets the injected fields of AccountSafeFragment.
 */
public final class AccountSafeFragmentInjector {

    public static void injectAccountManager(AccountSafeFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectPreference(AccountSafeFragment instance, PreferenceStore preference) {
        instance.preference = preference;
    }
}

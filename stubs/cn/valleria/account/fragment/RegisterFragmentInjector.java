package cn.valleria.account.fragment;

import accounts.AccountManager;
import legal.LegalNavigator;

/**
 * Stands in for the maker's SDK: sets the injected fields of RegisterFragment.
 */
public final class RegisterFragmentInjector {

    public static void injectAccountManager(RegisterFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectLegalNavigator(RegisterFragment instance, LegalNavigator legalNavigator) {
        instance.legalNavigator = legalNavigator;
    }
}

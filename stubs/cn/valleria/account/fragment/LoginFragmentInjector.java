package cn.valleria.account.fragment;

import accounts.AccountManager;
import legal.LegalNavigator;
import preference.PreferenceStore;
import repository.AppRepository;

/**
 * Stands in for the maker's SDK: sets the injected fields of LoginFragment.
 */
public final class LoginFragmentInjector {

    public static void injectAccountManager(LoginFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectLegalNavigator(LoginFragment instance, LegalNavigator legalNavigator) {
        instance.legalNavigator = legalNavigator;
    }

    public static void injectRepository(LoginFragment instance, AppRepository repository) {
        instance.repository = repository;
    }

    public static void injectPreference(LoginFragment instance, PreferenceStore preference) {
        instance.preference = preference;
    }
}

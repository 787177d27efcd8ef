package cn.valleria.account.fragment;

import accounts.AccountManager;
import repository.AppRepository;

/**
 * Stands in for the maker's SDK: sets the injected fields of ChangePasswordFragment.
 */
public final class ChangePasswordFragmentInjector {

    public static void injectRepository(ChangePasswordFragment instance, AppRepository repository) {
        instance.repository = repository;
    }

    public static void injectAccountManager(ChangePasswordFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}

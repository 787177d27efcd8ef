/*
 * Static setters assign the four package-private injected fields of CounterApplication, one per
 * call; the calls are independent of each other, so their order does not matter.
 */
package cn.lordafen.counter.app;

import accounts.AccountManager;
import legal.LegalNavigator;
import repository.AppRepository;
import sync.SyncManager;

/**
 * Sets the injected fields of CounterApplication.
 */
public final class CounterApplicationInjector {

    /**
     * Assigns the argument as given with no check; a null argument leaves the field null until it
     * is set again.
     */
    public static void setRepository(CounterApplication instance, AppRepository repository) {
        instance.repository = repository;
    }

    public static void setAccountManager(CounterApplication instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void setSyncManager(CounterApplication instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }

    public static void setLegalNavigator(CounterApplication instance, LegalNavigator legalNavigator) {
        instance.legalNavigator = legalNavigator;
    }
}

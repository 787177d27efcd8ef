package helper;

import accounts.AccountManager;
import preference.PreferenceStore;
import repository.AppRepository;
import sync.SyncManager;

/**
 * Stands in for the maker's SDK: sets the injected fields of DialogHelper.
 */
public final class DialogHelperInjector {

    public static void injectRepository(DialogHelper instance, AppRepository repository) {
        instance.repository = repository;
    }

    public static void injectAccountManager(DialogHelper instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectDatabase(DialogHelper instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }

    public static void injectPreference(DialogHelper instance, PreferenceStore preference) {
        instance.preference = preference;
    }
}

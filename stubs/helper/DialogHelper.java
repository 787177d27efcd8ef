package helper;

import accounts.AccountManager;
import preference.PreferenceStore;
import repository.AppRepository;
import sync.SyncManager;

/**
 * Stands in for the maker's SDK: the helper behind its dialogs, holding the services they ask.
 */
public class DialogHelper {

    AppRepository repository;
    AccountManager accountManager;
    SyncManager syncManager;
    PreferenceStore preference;
}

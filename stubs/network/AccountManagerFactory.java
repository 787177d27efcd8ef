package network;

import android.content.Context;

import accounts.AccountManager;
import repository.AppRepository;

/**
 * Stands in for the maker's SDK: provides the account manager.
 */
public final class AccountManagerFactory {

    public static AccountManager provide(NetworkModule module, Context context, AppRepository repository) {
        return new AccountManager(context, repository);
    }
}

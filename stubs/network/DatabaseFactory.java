package network;

import android.content.Context;

import repository.AppRepository;
import sync.SyncManager;

/**
 * Stands in for the maker's SDK: provides the sync and licence service.
 */
public final class DatabaseFactory {

    public static SyncManager provide(NetworkModule module, Context context, AppRepository repository) {
        return new SyncManager(context, repository);
    }
}

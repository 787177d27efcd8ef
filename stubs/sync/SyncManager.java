package sync;

import android.content.Context;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: the cloud-sync and licence ("authorization") service. This app
 * has neither: sync is off and no licence is held.
 */
public class SyncManager {

    private final Context context;
    private final AppRepository repository;

    public SyncManager(Context context, AppRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    public boolean isSyncEnabled() {
        return false;
    }

    /** Sync is off: there is nothing to send. */
    public void startSync() {
    }

    /** Whether a licence bought on this device is held; none is. */
    public boolean hasAuthorization() {
        return false;
    }
}

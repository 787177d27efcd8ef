package service;

import android.content.Context;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: provides the shared repository.
 */
public final class RepositoryFactory {

    public static AppRepository provide(ServiceModule module, Context context) {
        return new AppRepository(context);
    }
}

package apphelper;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: sets the injected field of AppHelper.
 */
public final class AppHelperInjector {

    public static void injectRepository(AppHelper instance, AppRepository repository) {
        instance.repository = repository;
    }
}

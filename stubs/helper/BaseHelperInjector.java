package helper;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: sets the injected field of BaseHelper.
 */
public final class BaseHelperInjector {

    public static void injectRepository(BaseHelper instance, AppRepository repository) {
        instance.repository = repository;
    }
}

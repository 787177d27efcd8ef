package helper;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: sets the injected field of RequestHelper.
 */
public final class RequestHelperInjector {

    public static void injectRepository(RequestHelper instance, AppRepository repository) {
        instance.repository = repository;
    }
}

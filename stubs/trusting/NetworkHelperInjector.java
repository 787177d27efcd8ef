package trusting;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: sets the injected field of NetworkHelper.
 */
public final class NetworkHelperInjector {

    public static void injectRepository(NetworkHelper instance, AppRepository repository) {
        instance.repository = repository;
    }
}

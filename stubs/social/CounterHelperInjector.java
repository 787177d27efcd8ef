package social;

import repository.AppRepository;

/**
 * Stands in for the maker's SDK: sets the injected field of CounterHelper.
 */
public final class CounterHelperInjector {

    public static void injectRepository(CounterHelper instance, AppRepository repository) {
        instance.repository = repository;
    }
}

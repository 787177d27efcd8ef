package store;

import repository.AppRepository;
import repository.ProductRepository;

/**
 * Stands in for the maker's SDK: sets the injected field of ProductRepository.
 */
public final class ProductRepositoryInjector {

    public static void injectRepository(ProductRepository instance, AppRepository repository) {
        instance.repository = repository;
    }
}

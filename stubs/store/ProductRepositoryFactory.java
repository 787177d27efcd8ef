package store;

import repository.AppRepository;
import repository.ProductRepository;

/**
 * Stands in for the maker's SDK: makes the store's product repository.
 */
public final class ProductRepositoryFactory {

    public static ProductRepository newInstance(AppRepository repository) {
        return new ProductRepository(repository);
    }
}

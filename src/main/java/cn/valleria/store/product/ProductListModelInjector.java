/*
 * Sets ProductListModel's package-visible repository field, which loadProducts and reload use, so
 * this must run before they do.
 */
package cn.valleria.store.product;

import repository.ProductRepository;

public final class ProductListModelInjector {

    /**
     * ProductListModel.repository
     */
    public static void injectRepository(ProductListModel instance, ProductRepository repository) {
        instance.repository = repository;
    }

}

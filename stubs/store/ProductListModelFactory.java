package store;

import cn.valleria.store.product.ProductListModel;

/**
 * Stands in for the maker's SDK: makes the store's product-list ViewModel.
 */
public final class ProductListModelFactory {

    public static ProductListModel newInstance() {
        return new ProductListModel();
    }
}

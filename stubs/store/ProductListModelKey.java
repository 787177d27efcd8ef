package store;

/**
 * Stands in for the maker's SDK: the key of the product-list ViewModel in the ViewModel map.
 */
public final class ProductListModelKey {

    public static String provide() {
        return "cn.valleria.store.product.ProductListModel";
    }
}

package cn.valleria.store.product;

/**
 * Stands in for the maker's SDK: a product of the store. The store here has none.
 */
public class Product {

    private String productNo;

    public String getProductNo() {
        return productNo;
    }
}

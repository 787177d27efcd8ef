package repository;

import androidx.lifecycle.MutableLiveData;

import cn.valleria.store.product.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the maker's SDK: the store's product list. There is no store here, so it holds
 * no products.
 */
public class ProductRepository {

    public AppRepository repository;

    public ProductRepository(AppRepository repository) {
        this.repository = repository;
    }

    /** Answers with the products asked for that the store has: none. */
    public void loadProducts(List<String> productNos, MutableLiveData<List<Product>> result) {
        result.setValue(new ArrayList<>());
    }
}

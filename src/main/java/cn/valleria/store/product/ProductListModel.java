/*
 * Holds a product list for one screen. loadProducts creates a single MutableLiveData and asks the
 * repository to fill it, and reload repeats that request for the same product numbers.
 * updateProducts indexes a given list by product number for getProduct lookups. The repository
 * must be set before any loading.
 */
package cn.valleria.store.product;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import repository.ProductRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListModel extends ViewModel {

    private MutableLiveData<List<Product>> productsLiveData;
    private List<String> productNos;
    private Map<String, Product> productMap = new HashMap<>();

    ProductRepository repository;

    public Product getProduct(String productNo) {
        return productMap.get(productNo);
    }

    /**
     * Only the first call creates the LiveData and stores productNos; later calls return that same
     * object and ignore their argument.
     */
    public MutableLiveData<List<Product>> loadProducts(List<String> productNos) {
        if (productsLiveData == null) {
            this.productNos = productNos;
            productsLiveData = new MutableLiveData<>();
            repository.loadProducts(productNos, productsLiveData);
        }
        return productsLiveData;
    }

    public void reload() {
        repository.loadProducts(productNos, productsLiveData);
    }

    /**
     * The map is cleared first, so a null list leaves it empty; a repeated product number keeps
     * the last product with that number.
     */
    public void updateProducts(List<Product> products) {
        productMap.clear();
        if (products == null) {
            return;
        }
        for (Product p : products) {
            productMap.put(p.getProductNo(), p);
        }
    }

}

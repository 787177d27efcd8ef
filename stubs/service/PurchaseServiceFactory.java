package service;

import android.content.Context;

import purchase.PurchaseService;
import repository.AppRepository;

/**
 * Stands in for the maker's SDK: provides the billing service.
 */
public final class PurchaseServiceFactory {

    public static PurchaseService provide(ServiceModule module, Context context, AppRepository repository) {
        return new PurchaseService(context, repository);
    }
}

/*
 * Each static setter writes one package-private field of CounterActivity directly, so injection
 * code in this package can fill the activity without public setters on it.
 */
package cn.lordafen.counter.app;

import legal.LegalNavigator;
import purchase.PurchaseService;

/**
 * Sets the injected fields of CounterActivity.
 */
public final class CounterActivityInjector {

    public static void setLegalNavigator(CounterActivity instance, LegalNavigator legalNavigator) {
        instance.legalNavigator = legalNavigator;
    }

    public static void setPurchaseService(CounterActivity instance, PurchaseService purchaseService) {
        instance.purchaseService = purchaseService;
    }
}

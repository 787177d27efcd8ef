package service;

import android.content.Context;

import legal.LegalNavigator;

/**
 * Stands in for the maker's SDK: provides the terms and privacy consent.
 */
public final class LegalNavigatorFactory {

    public static LegalNavigator provide(ServiceModule module, Context context) {
        return new LegalNavigator(context);
    }
}

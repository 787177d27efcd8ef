package cn.valleria.account.model.social;

import social.CounterHelper;

/**
 * Stands in for the maker's SDK: sets the injected field of SocialViewModel.
 */
public final class SocialViewModelInjector {

    public static void injectCounterHelper(SocialViewModel instance, CounterHelper counterHelper) {
        instance.counterHelper = counterHelper;
    }
}

package cn.valleria.account.fragment;

import preference.PreferenceStore;

/**
 * Stands in for the maker's SDK: sets the injected fields of SocialListFragment.
 */
public final class SocialListFragmentInjector {

    public static void injectPreference(SocialListFragment instance, PreferenceStore preference) {
        instance.preference = preference;
    }
}

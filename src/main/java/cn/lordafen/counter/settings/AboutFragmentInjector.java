/*
 * Assigns a LegalNavigator to the fragment's package-private field so injection code outside the
 * class can set it.
 */
package cn.lordafen.counter.settings;

import legal.LegalNavigator;

public final class AboutFragmentInjector {
    public static void setLegalNavigator(AboutFragment aboutFragment, LegalNavigator legalNavigator) {
        aboutFragment.legalNavigator = legalNavigator;
    }
}

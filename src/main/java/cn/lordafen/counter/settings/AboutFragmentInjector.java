package cn.lordafen.counter.settings;

import navigation.LegalNavigator;

public final class AboutFragmentInjector {
    public static void setLegalNavigator(AboutFragment aboutFragment, LegalNavigator legalNavigator) {
        aboutFragment.legalNavigator = legalNavigator;
    }
}

package core;

import accounts.AccountManager;

/**
 * The app-wide services the app component hands out.
 */
public interface AppServices {

    AccountManager getUserManager();
}

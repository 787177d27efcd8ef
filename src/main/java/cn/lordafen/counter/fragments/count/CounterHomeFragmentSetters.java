/*
 * Holds static setters that assign a CounterHomeFragment's package-visible service fields
 * directly, one field per setter.
 */
package cn.lordafen.counter.fragments.count;

import accounts.AccountManager;

import legal.LegalNavigator;

import sync.SyncManager;

/**
 * Sets the injected fields of a CounterHomeFragment.
 */
public final class CounterHomeFragmentSetters {
  /**
   * The account manager goes into the field named authorizationManager, not a field named after
   * the parameter.
   */
  public static void injectAccountManager(CounterHomeFragment arg, AccountManager accountManager) {
    arg.authorizationManager = accountManager;
  }

  public static void injectAuthHelper(CounterHomeFragment arg, LegalNavigator authHelper) {
    arg.authHelper = authHelper;
  }

  public static void injectAccountService(CounterHomeFragment arg, SyncManager accountService) {
    arg.accountService = accountService;
  }
}

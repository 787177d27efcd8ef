/*
 * Static helpers that write a supplied AccountManager or SyncManager into a MoreFragment's fields,
 * one dependency per method.
 */
package cn.lordafen.counter.fragments.more;

import accounts.AccountManager;

import sync.SyncManager;

public final class MoreFragmentInjector {
  public static void injectAccountManager(MoreFragment fragment, AccountManager accountManager) {
    fragment.accountManager = accountManager;
  }

  public static void injectSyncManager(MoreFragment fragment, SyncManager syncManager) {
    fragment.syncManager = syncManager;
  }
}

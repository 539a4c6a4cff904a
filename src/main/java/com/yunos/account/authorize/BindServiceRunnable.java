/*
 * Calls Services.bindService for IAccountInformation with the manager's static context and bind
 * listener; AccountManager.bindService runs it on a new thread, so the call happens off the
 * caller's thread.
 */
package com.yunos.account.authorize;

import com.yunos.account.callback.IAccountInformation;
import com.yunos.account.services.Services;

final class BindServiceRunnable implements Runnable {
  final AccountManager manager;
  
  BindServiceRunnable(AccountManager accountManager) {
    manager = accountManager;
  }
  
  @Override
  public final void run() {
    Services.bindService(AccountManager.context, IAccountInformation.class, "com.yunos.tv.accountservice", manager.bindListener);
  }
}

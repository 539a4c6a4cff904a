/*
 * AuthorizeTask that asks the bound service whether appKey is authorized; the answer arrives
 * through the stub's getAuthorizeStatus as a what = 1001 bundle.
 */
package com.yunos.account.authorize;

import android.os.Bundle;
import android.os.RemoteException;

final class IsAuthorizedTask extends AccountManager.AuthorizeTask {
  final AccountManager manager;
  final String appKey;

  IsAuthorizedTask(AccountManager accountManager, AccountManager.AuthorizeCallback callback, Bundle data, String appKey) {
    // AuthorizeTask is an inner class of AccountManager, so its constructor needs an enclosing
    // instance, which this qualified super call supplies.
    accountManager.super(callback, data);
    manager = accountManager;
    this.appKey = appKey;
  }

  @Override
  public final void invokeRemote() throws RemoteException {
    manager.accountInfo.isAuthorized(appKey, callbackStub);
  }
}

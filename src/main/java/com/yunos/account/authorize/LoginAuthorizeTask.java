/*
 * AuthorizeTask that asks the bound service to authorize appKey, passing the caller's option
 * bundle; the result comes back through getAuthorizeCode as a what = 1000 bundle.
 */
package com.yunos.account.authorize;

import android.os.Bundle;
import android.os.RemoteException;

final class LoginAuthorizeTask extends AccountManager.AuthorizeTask {
  final AccountManager manager;
  /**
   * The caller's option, possibly null; when non-null it is the same bundle as data, already
   * tagged with what = 1000.
   */
  final Bundle request;
  final String appKey;

  LoginAuthorizeTask(AccountManager accountManager,
      AccountManager.AuthorizeCallback callback,
      Bundle data, String appKey, Bundle request) {
    accountManager.super(callback, data);
    manager = accountManager;
    this.appKey = appKey;
    this.request = request;
  }

  @Override
  public final void invokeRemote() throws RemoteException {
    manager.accountInfo.authorize(appKey, request, callbackStub);
  }
}

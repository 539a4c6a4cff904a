package com.yunos.account.authorize;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Reads login state from the service; -1 when no binder is present or the remote call fails.
 */
final class LoginStateQuery implements Callable {
  final AccountManager manager;
  
  private Integer queryLoginState() throws Exception {
    int loginState = -1;
    try {
      // accountInfo is volatile and may be cleared concurrently between the check and the call.
      if (manager.accountInfo != null) {
        loginState = manager.accountInfo.getLoginState();
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return loginState;
  }
  
  LoginStateQuery(AccountManager accountManager) {
    manager = accountManager;
  }
  
  @Override
  public final Object call() throws Exception {
    return queryLoginState();
  }
}

/*
 * Callable run on the account pool by getLoginState, which waits on it for up to 5 seconds; it
 * returns the remote service's login state, or -1 when no binder is set or the remote call throws
 * RemoteException.
 */
package com.yunos.account.authorize;

import android.os.RemoteException;

import com.yunos.account.callback.IAccountInformation;

import java.util.concurrent.Callable;

final class LoginStateQuery implements Callable<Integer> {
  final AccountManager manager;
  
  private Integer queryLoginState() throws Exception {
    int loginState = -1;
    try {
      // accountInfo is volatile and may be cleared concurrently, so it is read once.
      IAccountInformation accountInfo = manager.accountInfo;
      if (accountInfo != null) {
        loginState = accountInfo.getLoginState();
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
  public final Integer call() throws Exception {
    return queryLoginState();
  }
}

/*
 * Callable passed to AuthorizeTask's FutureTask constructor; every call throws
 * IllegalStateException, and AuthorizeTask overrides run() so it is not invoked there.
 */
package com.yunos.account.authorize;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class FailingCallable implements Callable<Bundle> {
  final AccountManager manager;
  
  FailingCallable(AccountManager accountManager) {
    manager = accountManager;
  }
  
  @Override
  public final Bundle call() throws Exception {
    throw new IllegalStateException("this should never be called");
  }
}

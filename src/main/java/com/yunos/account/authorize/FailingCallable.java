package com.yunos.account.authorize;

import java.util.concurrent.Callable;

/**
 * Placeholder callable for AuthorizeTask; throws if ever run.
 */
final class FailingCallable implements Callable {
  final AccountManager manager;
  
  FailingCallable(AccountManager accountManager) {
    manager = accountManager;
  }
  
  @Override
  public final Object call() throws Exception {
    throw new IllegalStateException("this should never be called");
  }
}

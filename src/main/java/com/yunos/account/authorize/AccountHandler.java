/*
 * Takes result messages on the AccountManager's own thread and turns each message's data bundle
 * into the matching AuthorizeCallback call.
 */
package com.yunos.account.authorize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yunos.mc.utils.McLog;

final class AccountHandler extends Handler {

  final AccountManager manager;

  AccountHandler(AccountManager accountManager, Looper looper) {
    super(looper);
    manager = accountManager;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    // deliverResult puts the callback in obj and the result bundle in data; if either is missing,
    // the message is dropped without a call.
    AccountManager.AuthorizeCallback callback = (AccountManager.AuthorizeCallback) msg.obj;
    Bundle bundle = msg.getData();
    
    McLog.d(AccountManager.TAG, "handleMessage bundle:" + bundle);

    if (bundle != null && callback != null) {
      // getInt yields 0 when the key is absent, so a bundle without "what" matches neither branch
      // and no callback runs.
      int what = bundle.getInt("what");

      // 1000: authorize result, 1001: authorization status
      if (what == 1000) {
        String code = bundle.getString("authorize_code");
        int msgCode = bundle.getInt("authorize_msg");
        callback.onAuthorizeEnd(msgCode, code, bundle.getBundle("other"));
      } else if (what == 1001) {
        callback.onAuthorizeResult(bundle.getBoolean("status"));
      }
    }
  }
}

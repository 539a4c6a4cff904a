package com.yunos.account.callback;

import android.os.Bundle;

/** Answers of the account service to an app's authorisation requests. */
interface IAccountCallback {
    void getAuthorizeCode(int msg, String code, in Bundle extra);

    void getAuthorizeStatus(boolean status);
}

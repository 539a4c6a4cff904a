package com.yunos.account.callback;

import android.os.Bundle;
import com.yunos.account.callback.IAccountCallback;

/** The account service of the device, as the SDK reaches it over its binder. */
interface IAccountInformation {
    void authorize(String appKey, in Bundle option, IAccountCallback callback);

    void isAuthorized(String appKey, IAccountCallback callback);

    int getLoginState();
}

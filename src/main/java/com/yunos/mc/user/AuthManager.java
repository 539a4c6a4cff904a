/*
 * Tracks whether this app is authorized against the system account service, and holds the
 * resulting access token and user profile. A single shared instance binds to the service through
 * AccountManager. onServiceBound records the binder, reports the first init result to the init
 * listener and then syncs the authorized flag asynchronously. authorizeWithFlag starts an
 * authorization whose result comes back through onAuthorizeEnd, which stores the token in
 * ScoreUploader and informs the auth listener. isAuthorized blocks the caller until the service
 * answers or 5 seconds pass, and unInit tears the shared state down so the next getInstance binds
 * again.
 */
package com.yunos.mc.user;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.de.aligame.tv.models.BaodianUserInfo;
import com.de.aligame.tv.tvservice.UserInfoCallbacks;
import com.de.aligame.tv.utils.LogUtils;
import com.yunos.account.authorize.AccountManager;
import com.yunos.account.authorize.AuthorizeMessages;
import com.yunos.account.callback.IAccountInformation;
import com.yunos.account.services.binding.ServiceBindListener;
import com.yunos.mc.MagicCenter;
import com.yunos.mc.ScoreUploader;
import com.yunos.mc.define.McConstants;
import com.yunos.mc.global.McConfig;
import com.yunos.mc.utils.AliBaseError;
import com.yunos.mc.utils.McLog;
import com.yunos.tv.baodian.utils.TrackingUtils;

public class AuthManager implements AccountManager.AuthorizeCallback, ServiceBindListener {

    public static String logTag = AuthManager.class.getSimpleName();

    /**
     * Receives the outcome of fetchUserInfo: the profile on success, an int code mapped from the
     * server's string error code, or -2209 when the authorization has expired.
     */
    public interface IGetUserinfoListener {
        abstract void onSuccess(BaodianUserInfo userInfo);

        abstract void onError(int errCode);
    }

    /**
     * Set through McUser; static, so it survives getInstance replacing the instance and is not
     * cleared by unInit.
     */
    private static McUser.IAuthListener authListener = null;
    /**
     * Becomes false after the first successful bind and stays so for the whole process, because
     * unInit never resets it; later binds therefore skip onInitFinish and report no init errors.
     */
    private static boolean firstInit = true;
    private static MagicCenter.IInitListener initListener = null;

    private static AuthManager instance = null;
    AccountManager accountApi = null;
    /**
     * Non-null only after onServiceBound reported status 1; isServiceBound and isAccountReady both
     * derive from it.
     */
    private IAccountInformation accountInfo = null;
    /**
     * Cached by fetchUserInfo and read through the static getUserInfo.
     */
    BaodianUserInfo userInfo = null;
    /**
     * Written by setAuthorized, syncAuthorized and the isAuthorized callback; isAuthorized returns
     * it even when its wait times out, so it can hold the last known value.
     */
    boolean authorized = false;

    /**
     * Starts at -1, so a re-authorization through authorizeByPackage before any authorizeFromFlag
     * call sends -1.
     */
    private int lastFromFlag = -1;// 上一次帐号授权的flag

    Object lock = new Object();// 等待授权结果的同步锁
    Object authResult = null; // 为确保authResult的正确性，每次isAuthorized方法都置该值为null

    /**
     * Passes itself to initialize so that binding results arrive in onServiceBound.
     */
    private AuthManager(Context context) {
        this.accountApi = AccountManager.getInstance();
        this.accountApi.initialize(context, this);
    }

    /**
     * Creates a new instance not only when none exists but whenever the existing one has no bound
     * service, so each call made before onServiceBound reports status 1 builds a fresh AuthManager
     * and calls initialize again. The condition is rechecked under the class lock before the
     * instance is replaced.
     */
    public static AuthManager getInstance(Context context) {
        if ((instance == null) || (!isAccountReady())) {
            synchronized (AuthManager.class) {
                if ((instance == null) || (!isAccountReady())) {
                    instance = null;// 清除已有引用
                    instance = new AuthManager(context);
                }
            }
        }
        return instance;
    }

    public static void setInitListener(MagicCenter.IInitListener listener) {
        initListener = listener;
    }

    public static void setAuthListener(McUser.IAuthListener listener) {
        authListener = listener;
    }

    private void setAuthorized(boolean isAuth) {
        McLog.d(logTag, "setAuthroized:" + isAuth);
        authorized = isAuth;
    }

    /**
     * @param fromFlag 设置flag信息。 帐号回调会回传此flag
     */
    final void authorizeWithFlag(String appKey, int fromFlag) {
        // Does nothing when the service is not bound, so no callback fires in that case.
        if (accountInfo != null) {
            try {
                Bundle bundle = new Bundle();
                // The service echoes this bundle back as the data of onAuthorizeEnd, which reads
                // the flag under the same key.
                bundle.putInt("fromFlag", fromFlag);

                McLog.d(logTag, "Authorize from account service.. from:" + fromFlag);
                this.accountApi.authorize(appKey, bundle, AuthManager.this);

            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed remote call is reported as status -1008, which onAuthorizeEnd treats
                // like any non-success status and passes to the auth listener.
                onAuthorizeEnd(-1008, null, null);
            }
        }
    }

    public static boolean isAccountReady() {
        // False when no instance exists; otherwise true only while the binder from onServiceBound
        // is held.
        return (instance != null) ? instance.isServiceBound() : false;
    }

    public static String getAccessToken() {
        // Returns whatever onAuthorizeEnd or UserInfoAuthCallback last stored; this is null after
        // reset.
        return ScoreUploader.getToken();
    }

    /**
     * Refreshes the authorized flag without blocking the caller; it is skipped when the service is
     * not bound.
     */
    private void syncAuthorized(final String appKey) {

        if (!isServiceBound()) {
            McLog.d(logTag, "AccoutnService was not bound.");
            return;
        }

        McLog.d(logTag, "syncIsAuthroized");
        this.accountApi.isAuthorized(appKey, new AccountManager.AuthorizeCallback() {
            @Override
            public void onAuthorizeResult(boolean isAuthorized) {
                McLog.d(logTag, "syncIsAuthroized: The app(" + appKey + ")<---->Account: authroize status:" + isAuthorized);
                authorized = isAuthorized;
                // 已授权但没有token时, 重新授权
                if (authorized && ScoreUploader.getToken() == null) {
                    McConfig.getAppSecret();
                    // -9999 is also the flag onAuthorizeEnd falls back to when no data bundle is
                    // returned.
                    authorizeWithFlag(appKey, -9999);
                }
            }

            @Override
            public void onAuthorizeEnd(int statusCode, String authCode, Bundle data) {
                McLog.d(logTag, "isAuthorized(). onAuthorizeEnd:" + statusCode);

            }

        });
    }

    public static BaodianUserInfo getUserInfo() {
        // Null before init, after unInit, or until fetchUserInfo succeeds.
        return (instance != null) ? instance.userInfo : null;
    }

    /**
     * Clears authorization and token first, then resets the AccountManager singleton, so the next
     * getInstance constructs and binds anew. firstInit and the static listeners are left
     * unchanged.
     */
    public static void unInit() {
        if (instance != null) {
            instance.reset();
            if (instance.accountApi != null) {
                AccountManager.reset();
            }

            instance.userInfo = null;
            // The lock is nulled; an isAuthorized still in progress keeps the lock it started with.
            instance.lock = null;
            instance = null;
        }
    }

    /*
     * 帐号服务是否已绑定
     */
    private boolean isServiceBound() {
        return this.accountInfo != null;
    }

    public final int getLoginState() {
        // Returns -1 without contacting the service and asks it to rebind; McUser.isLogin treats
        // any value other than 200 as logged out.
        if (!isServiceBound()) {
            // rebind
            this.accountApi.rebind();
            return -1;
        } else {
            LogUtils.v("Kian", "start login state =========");
            int status = this.accountApi.getLoginState();
            LogUtils.v("Kian", "end login state =========" + status);
            return status;
        }

    }

    @Override
    public final void onServiceBound(IBinder remoteService, int status) {
        McLog.d(logTag, "binder::" + remoteService + ",status::" + status);
        // Status 1 is the only connected case. Statuses 2 and 3 clear both copies of the binder
        // and report an init error. Status 4 clears only the local copy and leaves
        // AccountManager's copy in place.
        if (status == 1) {
            // Service is connected
            this.accountInfo = IAccountInformation.Stub.asInterface(remoteService);
            McLog.d(logTag, "onInitFinish. mInitListener=" + initListener);
            this.accountApi.setAccountInformation(this.accountInfo);
            // onInitFinish fires once for the lifetime of the process.
            if (firstInit == true) {
                if (initListener != null) {
                    initListener.onInitFinish();
                }
                firstInit = false;
            }
        } else if (status == 4) {

            this.accountInfo = null;

        } else if (status == 2) {
            this.accountInfo = null;
            this.accountApi.setAccountInformation(null);
            // Bind errors are reported only before the first successful bind.
            if (firstInit == true && initListener != null) {
                initListener.onInitError(AliBaseError.INT_ERROR_BIND_ACCOUNT_SERVICE);
            }

        } else if (status == 3) {
            this.accountInfo = null;
            this.accountApi.setAccountInformation(null);
            if (firstInit == true && initListener != null) {
                initListener.onInitError(AliBaseError.INT_ERROR_BIND_ACCOUNT_SERVICE);
            }
        }

        // service正常时,同步授权状态
        if (this.accountInfo != null) {
            LogUtils.w(logTag, "start authrozied when service connected");
            String appKey = McConfig.getAppKey();
            syncAuthorized(appKey);
        }
    }

    /**
     * Runs asynchronously through the ScoreUploader API. On success the profile is cached in
     * userInfo before the listener is called, and tracking is updated afterwards.
     */
    public final void fetchUserInfo(final IGetUserinfoListener listener) {
        ScoreUploader.getApi().fetchUserInfo(new UserInfoCallbacks.UserInfoCallback() {
            @Override
            public void onError(String erroCode, String errorMsg) {
                McLog.d(logTag, "errCode:" + erroCode + " errMsg:" + errorMsg);
                if (listener != null) {
                    listener.onError(McConstants.ServerErrorMap.getErrorCode(erroCode));
                }
            }

            @Override
            public void onReceiveUserInfo(BaodianUserInfo baodianUserInfo) {
                userInfo = baodianUserInfo;
                if (listener != null) {
                    listener.onSuccess(userInfo);
                }
                TrackingUtils.updateUserAccount(baodianUserInfo.getUserNick(), baodianUserInfo.getUserAuthCode());

            }

            @Override
            public void onAuthExpire() {
                if (listener != null) {
                    listener.onError(-2209);
                }
            }

        });
    }

    /**
     * Remembers the flag so that authorizeByPackage can repeat the request with it when called
     * with "authorize:" plus the package name.
     */
    public final void authorizeFromFlag(String appKey, int fromFlag) {
        this.lastFromFlag = fromFlag;
        authorizeWithFlag(appKey, fromFlag);
    }

    // 阻塞接口
    public final boolean isAuthorized(final String appKey) {
        // Blocks the calling thread for up to 5000 ms while waiting for the service's answer. If
        // the service is unbound, it requests a rebind and returns false at once. A missing token
        // forces the result to false even when the service reports the app as authorized.
        if (!isServiceBound()) {
            // rebind
            this.accountApi.rebind();
            return false;
        } else {
            // Cleared before the request so that a result from an earlier call is not mistaken for
            // this one.
            authResult = null;
            // Captured locally because unInit sets the field to null; the callback and the wait
            // must share the same monitor.
            final Object lock = this.lock;
            this.accountApi.isAuthorized(appKey, new AccountManager.AuthorizeCallback() {
                @Override
                public void onAuthorizeResult(boolean isAuthorized) {
                    McLog.d(logTag, "The app(" + appKey + ")<---->Account: authroize status:" + isAuthorized);

                    synchronized (lock) {
                        // Set under the lock before notifyAll, so a callback that runs before the
                        // caller reaches wait is still seen and the caller skips waiting.
                        authResult = new Object();
                        if (ScoreUploader.getToken() == null) {
                            McLog.d(logTag, "BaodianApi's token param is null.");
                            authorized = false;
                        } else {
                            authorized = isAuthorized;
                        }
                        lock.notifyAll();
                    }
                }

                @Override
                public void onAuthorizeEnd(int statusCode, String authCode, Bundle data) {

                }

            });

            // 阻塞操作
            synchronized (lock) {
                // On timeout or interruption the method falls through and returns the previous
                // authorized value.
                if (authResult == null) {
                    try {
                        final long begin = System.currentTimeMillis();
                        McLog.d(logTag, "wait " + 5000 + " ms.");
                        lock.wait(5000);
                        final long end = System.currentTimeMillis();
                        McLog.d(logTag, "wait finish. time=" + (end - begin));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return authorized;
        }
    }

    /**
     * The choice depends on the caller's package string. The app's own package name starts a fresh
     * authorization with flag -9998. "authorize:" plus the own package name repeats the last flag.
     * Anything else, including null, only syncs the authorized state.
     */
    public final void authorizeByPackage(String callerPack) {
        // 来源为本应用包名
        if (callerPack != null && callerPack.equals(McConfig.getGlobalContext().getPackageName())) {
            String appKey = McConfig.getAppKey();
            authorizeWithFlag(appKey, -9998);// 暂定来源于sdk的flag
        }
        // 来源为 "authorize:" + 本应用包名
        else if (callerPack != null && callerPack.equals("authorize:" + McConfig.getGlobalContext().getPackageName())) {
            String appKey = McConfig.getAppKey();
            authorizeWithFlag(appKey, lastFromFlag);// 重新授权,带上上一次的flag
        }
        // 其他来源: 同步授权状态
        else {
            String appKey = McConfig.getAppKey();

            syncAuthorized(appKey);
        }
    }

    /**
     * Leaves userInfo and the binding untouched; only the authorized flag and the token are
     * cleared.
     */
    public final void reset() { // 重置
        setAuthorized(false);
        ScoreUploader.setToken(null);
    }

    @Override
    public void onAuthorizeEnd(int authStatus, String authorizeToken, Bundle data) {
        McLog.d(logTag, "onAuthorizeEnd. statusCode:" + authStatus + " bundle:" + data);

        // -1001 is the success status; UserInfoAuthCallback checks the same value.
        if (authStatus == -1001) {
            // 授权成功
            int fromFlag = -9999;
            // Without a data bundle the flag stays -9999; a bundle without the key yields 0 from
            // getInt.
            if (data != null) {
                fromFlag = data.getInt("fromFlag");
                McLog.d(logTag, "Authorized from:" + fromFlag);
            }

            ScoreUploader.setToken(authorizeToken);
            setAuthorized(true);
            // Auth-success tracking happens only when a listener is set, while login tracking
            // below runs on every success.
            if (authListener != null) {
                authListener.onAuthSucess(fromFlag);
                TrackingUtils.trackAuthSucc();
            }
            // Tracking Account Login
            TrackingUtils.trackLoginSucc();
        } else {
            // 授权失败，回调时传回错误码和错误描述
            TrackingUtils.clearOrderIdOld();
            if (authListener != null) {
                // The raw status is mapped to the public error code, and the message is looked up
                // from the same status.
                authListener.onError(McConstants.ErrorCodeMap.mapCode(authStatus), AuthorizeMessages.getMessage(authStatus));
            }
        }

    }

    /**
     * Empty because status queries here use their own anonymous callbacks, and authorization
     * results arrive in onAuthorizeEnd.
     */
    @Override
    public void onAuthorizeResult(boolean isAuthorized) {
    }

}

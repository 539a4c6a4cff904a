/*
 * Exposes user and authorization features as static calls over a shared AuthManager. init must run
 * first: it builds the McUser singleton, whose constructor fetches the AuthManager. The calls that
 * query or start authorization throw UnInitException until then. Authorization checks go through
 * AuthManager.isAuthorized and so can block for up to 5 seconds. Login runs on a new thread, and
 * its result is delivered later through IAuthListener.
 */
package com.yunos.mc.user;

import android.content.Intent;

import com.yunos.mc.MagicCenter;
import com.yunos.mc.exception.UnInitException;
import com.yunos.mc.global.McConfig;
import com.yunos.mc.utils.AliBaseError;
import com.yunos.mc.utils.AppHelper;
import com.yunos.mc.utils.AppInfo;
import com.yunos.mc.utils.McLog;

public class McUser {

    static String logTag = McUser.class.getSimpleName();
    /**
     * Implemented by the app and registered through setAuthListener. onAuthSucess gets the flag
     * echoed by the account service, such as the loginAuth flag or -9998/-9999 for internal
     * requests. onError gets a mapped error code and its message.
     */
    public interface IAuthListener {
        abstract void onAuthSucess(int fromFlag);
        abstract void onError(int errCode, String errMsg);
    }

    private static McUser instance = null;
    
    /**
     * Static; assigned in the constructor and read by LoginProcess when it runs; unInit does not
     * clear it.
     */
    static AuthManager authManager = null;
    
    IAuthListener authListener = null;
    
    private McUser() {
        authManager = AuthManager.getInstance(McConfig.getGlobalContext());
    }

    public static boolean checkAuthWithLogin() {
        return checkAuthWithLogin(0);
    }
    
    /**
     * Returns false without waiting for the login: the authorization runs on a background thread,
     * and its result reaches the IAuthListener.
     */
    public static boolean checkAuthWithLogin(int fromFlag) {
        if (!isAuth()) {
            loginAuth(fromFlag);
            return false;
        }
        return true;
    }

    public static boolean checkAuthWithoutLogin() {
        return isAuth();
    }
    
    public static String getAccessToken() {
        return AuthManager.getAccessToken();
    }

    private static void checkInit() {
        if (instance == null) {
            throw new UnInitException(McUser.class);
        }
    }

    public static int getLoginState() {
        checkInit();

        return authManager.getLoginState();

    }

    /**
     * 获取用户信息，若用户未登录或没有权限，回调返回错误码
     * 
     * @see AuthManager.IGetUserinfoListener
     * 
     * @param listener 回调接口
     */
    public static void getUserInfo(final AuthManager.IGetUserinfoListener listener) {
        // Unauthorized callers get INT_ERROR_UNAUTHORIZED through the listener instead of a server
        // request.
        if (!isAuth()) {
            if (listener != null) {
                listener.onError(AliBaseError.INT_ERROR_UNAUTHORIZED);
            }
        } else {
            authManager.fetchUserInfo(listener);
        }
    }

    public static McUser init() {
        // Recreates the McUser, and with it asks AuthManager for an instance, whenever the account
        // service is not yet bound, so calling init again after a failed bind retries binding.
        if ((instance == null) || (!AuthManager.isAccountReady())) {
            synchronized (McUser.class) {
                if ((instance == null) || (!AuthManager.isAccountReady())) {
                    instance = new McUser();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已经授权过
     * 
     * @return true/false
     */
    public static boolean isAuth() {
        checkInit();

        String appKey = McConfig.getAppKey();

        return authManager.isAuthorized(appKey);
    }
    
    public static boolean isInited() {
        McLog.d("init", "mUser:" + instance + " isAccountReady:" + AuthManager.isAccountReady());
        return (instance != null) && (AuthManager.isAccountReady());
    }

    public static boolean isLogin() {
        // getLoginState returns -1 while unbound, which counts as not logged in; only 200 means
        // logged in.
        int state = getLoginState();
        return (state == 200);
    }

    public static void launchProfile() {
        // When not authorized this starts a login and returns; the profile opens only on a later
        // call.
        if (!checkAuthWithLogin()) {
            return ;
        }
        AppInfo pack = new AppInfo();
        pack.packageName = "com.yunos.tv.gameusercenter";
        // When the user-center app is not installed, the call only logs and does nothing else.
        if (!AppHelper.isAppInstalled(pack)) {
            McLog.d(logTag, pack.packageName + " not exsit.");
        } else {
            Intent intent = new Intent();
            intent.setAction("com.yunos.tv.action.usercenter");
            McConfig.getGlobalContext().startActivity(intent);
        }
        
    }

    public static void loginAuth() {
        loginAuth(0);
    }
    
    /**
     * 执行登陆授权操作
     * 
     * @param fromFlag 调用时标识
     */
    public static void loginAuth(int fromFlag) {

        checkInit();
        // Starts a new thread for each call.
        new Thread(instance.new LoginProcess(fromFlag)).start();

    }

    /**
     * 设置认证监听对象 ，@see 请实现 {@link IAuthListener}
     * 
     * @param listener
     */
    public static void setAuthListener(IAuthListener listener) {
        // Stored in AuthManager's static field, so it stays registered across init and unInit.
        AuthManager.setAuthListener(listener);
    }

    public static void setInitListener(MagicCenter.IInitListener listener) {
        AuthManager.setInitListener(listener);
    }

    /**
     * 显示帐号信息界面
     */
    public static void showAccountSetting() {
        Intent intent = new Intent();
        // The explicit component targets the account app's login screen; nothing starts when no
        // global context is set.
        intent.setClassName("com.yunos.account", "com.yunos.account.AccountLoginIndex");
        intent.putExtra("game", true);
        intent.putExtra("force_login", true);

        // 带上包名
        if (McConfig.getGlobalContext() != null) {
            intent.putExtra("from", McConfig.getGlobalContext().getPackageName());
            McConfig.getGlobalContext().startActivity(intent);
        }
    }

    public static void unInit() {
        // Throws if init was never called or unInit has already run.
        checkInit();

        McLog.d("init", "McUser unInit.");
        AuthManager.unInit();
        instance = null;
    }

    /**
     * Runs authorizeFromFlag off the caller's thread; the request itself completes later in
     * AuthManager.onAuthorizeEnd.
     */
    private class LoginProcess implements Runnable {

        int loginFlag = 0;

        public LoginProcess(int fromFlag) {
            this.loginFlag = fromFlag;
        }

        @Override
        public void run() {
            String appKey = McConfig.getAppKey();

            authManager.authorizeFromFlag(appKey, loginFlag);
        }

    }

}

/*
 * Starts a chat by checking sign-in, confirming the chat package is installed and running, and
 * then sending a broadcast that the running package is expected to receive. init returns one
 * shared instance. startVideoChat reports failures at once through its listener and sends the
 * broadcast through the context stored in McConfig, so McConfig.setGlobalContext must run before
 * it.
 */
package com.yunos.mc.chat;

import android.content.Intent;

import com.yunos.mc.global.McConfig;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.AliBaseError;
import com.yunos.mc.utils.McLog;
import com.yunos.mc.utils.AppInfo;
import com.yunos.mc.utils.AppHelper;

public class McVideoChat {

    static String logTag = McVideoChat.class.getSimpleName();
    IChatListener chatListener = null;
    private static McVideoChat instance = null;

    public interface IChatListener {
        public void onSuccess();

        public void onFail(int errCode);
    }

    /**
     * Lazily creates the single instance under the class lock; later calls return the same object.
     */
    public static McVideoChat init() {
        if (instance == null) {
            synchronized (McVideoChat.class) {
                if (instance == null) {
                    instance = new McVideoChat();
                }
            }
        }
        return instance;
    }

    public IChatListener getChatListener() {
        return chatListener;
    }

    /**
     * Fails with -2210 when the login check fails; every failure path tolerates a null listener.
     */
    public void startVideoChat(IChatListener listener) {
        if (McUser.checkAuthWithLogin(2) == false) {
            if (listener != null) {
                listener.onFail(AliBaseError.INT_ERROR_UNAUTHORIZED);
            }
            return;
        }

        AppInfo info = new AppInfo();
        info.packageName = "com.yunos.tv.multiplevoice";
        if (AppHelper.isAppInstalled(info) == false) {
            McLog.d(logTag, info.packageName + " not exsit.");
            if (listener != null) {
                listener.onFail(AliBaseError.INT_ERROR_NOT_INSTALLED_VIDEOCHAT);
            }
            return;
        } else {
            McLog.d(logTag, info.packageName + " exsit.");
        }

        // An installed package that is not running gets error 3 and no broadcast, since nothing
        // would be there to receive it.
        if (AppHelper.isProcessRunning(info.packageName) == false) {
            if (listener != null) {
                listener.onFail(3); // chat apk没有加载
            }
            McLog.d(logTag, info.packageName + " not running");
        } else {
            // On this path the listener is not called; the broadcast is the only effect.
            Intent intent = new Intent();
            intent.setAction("yunos.intent.action.STARTMULTIPLEVOICE");
            McConfig.getGlobalContext().sendBroadcast(intent);
        }
    }
}

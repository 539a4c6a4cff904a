/*
 * Sends custom analytics events and page hits through one named UTAnalytics tracker. Each public
 * track method fills a string map with its own fields and hands it to sendEvent or
 * sendEventToTracker, which merge in the common device properties, build a custom hit and send it
 * when a tracker exists. initAnalytics configures the process-wide UTAnalytics instance that every
 * later send goes through, then emits one event of its own. Shared static state links calls in
 * pairs: markPageStart sets the time that trackPageHit measures from, and trackLogin sets a
 * tracker-wide order_id_old property that trackAlipayExpose and clearOrderIdOld remove.
 */
package com.yunos.tv.baodian.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.de.aligame.tv.utils.DeviceInfo;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.UTTracker;
import com.ut.mini.core.sign.UTBaseRequestAuthentication;
import com.yunos.mc.MagicCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * Tracking utils.
 * <p/>
 */
public final class TrackingUtils {

    /**
     * tracker id.
     */
    private static String trackerId = "os_tv_game_sdk";

    /**
     * UserTrack page name.
     */
    static String pageName = "TV_Game_Page";

    /**
     * page start time.
     */
    private static long pageStartTime = 0;

    /**
     * get app name by context.
     * 
     * @param context
     *            context
     * @return app name
     */
    private static String getAppName(Context context) {
        // Falls back to the placeholder when the package name is empty, when getPackageInfo
        // returns null, or when the lookup throws; otherwise the result is the label the package
        // manager reports for the application.
        String packageName = context.getPackageName();
        String res = "UnknowAppname";
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo == null) {
                    return res;
                }

                // getApplicationLabel returns a CharSequence, so toString is needed to fit the
                // String result.
                res = context.getPackageManager().getApplicationLabel(packageInfo.applicationInfo)
                        .toString();
            } catch (PackageManager.NameNotFoundException e) {
                // The exception is only printed, so res keeps the placeholder value.
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * this Activity start, call this method.
     */
    public static void markPageStart() {
        // Wall-clock milliseconds; if this is never called, pageStartTime stays 0 and trackPageHit
        // reports the whole epoch time as the duration.
        pageStartTime = System.currentTimeMillis();
    }

    /**
     * @param result result
     */
    public static void trackSecurityLockSucc(int result) {
        Map<String, String> arg = new HashMap<String, String>();
        // Concatenation turns the int into its decimal string, e.g. -1 becomes "-1".
        arg.put("result", result + "");
        sendEvent("Is_Security_Lock_Succ", arg);
    }

    /**
     * track qrcode.
     * 
     * @param context context
     * @param orderNo order number
     */
    public static void trackQrCode(Context context, String orderNo) {
        Map<String, String> arg = new HashMap<String, String>();
        arg.put("from_apk", context.getPackageName());
        arg.put("from_app", getAppName(context));
        arg.put("order_id", orderNo);
        sendEvent("QrCode", arg);
    }

    /**
     * User Track init.
     * 
     * @param context context
     * @param appKey app_key
     * @param appSecret app secret
     */
    public static void initAnalytics(Context context, String appKey, String appSecret) {
        UTAnalytics.getInstance().setContext(context);
        // The cast requires the application context to be an Application instance; any other type
        // throws ClassCastException.
        UTAnalytics.getInstance().setAppApplicationInstance((Application) context.getApplicationContext());
        UTAnalytics.getInstance().setChannel(DeviceInfo.getChannel());
        UTAnalytics.getInstance().setRequestAuthentication(new UTBaseRequestAuthentication(appKey, appSecret));
        UTAnalytics.getInstance().setAppVersion(MagicCenter.getSdkVersion());
        // With automatic page tracking off, page hits come only from explicit trackPageHit calls.
        UTPageHitHelper.getInstance().turnOffAutoPageTrack();

        // The map passed here already holds the common keys; sendEvent merges them again, and the
        // identical keys just overwrite each other.
        sendEvent("game-ext", getCommonProperties());
    }

    /**
     * @param context context
     * @param isLogin login
     */
    public static void trackOrderInfo(Context context, boolean isLogin) {
        Map<String, String> arg = new HashMap<String, String>();
        arg.put("from_apk", context.getPackageName());
        arg.put("from_app", getAppName(context));
        // The flag is sent as "1" or "0", not as "true" or "false".
        arg.put("is_login", isLogin ? "1" : "0");
        sendEvent("Order_Info", arg);
    }

    /**
     * @param orderId order ID
     */
    public static void trackLogin(String orderId) {
        // The global property stays on the tracker, so it can ride along with later hits until
        // clearOrderIdOld removes it.
        final UTTracker tracker = getTracker();
        tracker.setGlobalProperty("order_id_old", orderId);
        // A null map makes sendEventToTracker send only the common properties.
        sendEventToTracker("Login", null, tracker);
    }

    /**
     * @param userId user id
     * @param result result
     */
    public static void trackSecurityLockOpen(String userId, int result) {
        Map<String, String> arg = new HashMap<String, String>();
        arg.put("user_id", userId);
        arg.put("result", result + "");
        sendEvent("Is_Security_Lock_Open", arg);
    }

    /**
     * Update user account.
     * 
     * @param userId user id
     * @param nickName nick name
     */
    public static void updateUserAccount(String userId, String nickName) {
        UTAnalytics.getInstance().updateUserAccount(userId, nickName);
    }

    /**
     * Matches the account type case-insensitively against four fixed strings, each mapped to its
     * own type code; any other value, null included, sends nothing, since equalsIgnoreCase on a
     * literal returns false for null.
     */
    public static void trackAccountType(
            String orderNo,
            String accountType,
            String accountBalance) {
        if ("Alipay".equalsIgnoreCase(accountType)) {
            trackAlipayTypeInfo(orderNo, "1002", accountBalance);
        } else if ("Balance".equalsIgnoreCase(accountType)) {
            trackAlipayTypeInfo(orderNo, "1001", accountBalance);
        }else if ("Loan".equalsIgnoreCase(accountType)) {
            trackAlipayTypeInfo(orderNo, "1003", accountBalance);
        }else if("SnSCoin".equalsIgnoreCase(accountType)){
            trackAlipayTypeInfo(orderNo, "1004", accountBalance);
        }
    }

    /**
     * UT上报一条自定义消息.
     * 
     * @param eventId 自定义事件的唯一ID
     * @param properties 自定义事件的自定义属性名和属性值
     */
    private static void sendEvent(String eventId, Map<String, String> properties) {
        // The tracker is looked up again on every send rather than cached.
        sendEventToTracker(eventId, properties, getTracker());
    }

    /**
     * UT上报一条自定义消息.
     * 
     * @param eventId 自定义事件的唯一ID
     * @param properties 自定义事件的自定义属性名和属性值
     * @param tracker UTTracker
     */
    private static void sendEventToTracker(String eventId, Map<String, String> properties,
            UTTracker tracker) {
        final UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventId);
        // A null map is replaced by a fresh common map; otherwise the caller's map is mutated, and
        // any caller key named ext-os, ext-sn or ext-sdkver is overwritten.
        if (properties == null) {
            properties = getCommonProperties();
        } else {
            properties.putAll(getCommonProperties());
        }
        builder.setProperties(properties);
        // 发送自定义消息
        if (tracker != null) {
            tracker.send(builder.build());
        }
    }

    /**
     * track page hit.
     */
    public static void trackPageHit() {
        // Example: markPageStart at 1000 ms and this call at 4500 ms report a duration of 3500 ms.
        long duration = System.currentTimeMillis() - pageStartTime;
        final UTHitBuilders.UTPageHitBuilder builder = new UTHitBuilders.UTPageHitBuilder(pageName);
        // The refer page is the same constant page name, so every page hit refers to itself.
        builder.setReferPage(pageName).setDurationOnPage(duration);
        final UTTracker tracker = getTracker();
        if (tracker != null) {
            tracker.send(builder.build());
        }
    }

    public static void trackAlipayExpose(
            Context context,
            String orderNo,
            String expose_code) {
        Map<String, String> arg = new HashMap<String, String>();
        arg.put("from_apk", context.getPackageName());
        arg.put("from_app", getAppName(context));
        arg.put("order_id", orderNo);
        arg.put("expose_code", expose_code);
        // Sends through the tracker directly, which has the same effect as sendEvent, then drops
        // order_id_old so later events no longer carry it.
        sendEventToTracker("alipay_expose", arg, getTracker());

        clearOrderIdOld();
    }

    /**
     * @param orderNo order number
     */
    public static void trackSeeProtocol(String orderNo) {
        Map<String, String> arg = new HashMap<String, String>();
        arg.put("order_id", orderNo);
        sendEvent("See_Protocol", arg);
    }

    /**
     * @param orderNo order number
     * @param type_code type code
     * @param account_balance account balance
     */
    private static void trackAlipayTypeInfo(String orderNo, String type_code,
            String account_balance) {
        // orderNo and account_balance are stored exactly as given, null included.
        Map<String, String> arg = new HashMap<String, String>();
        arg.put("order_id", orderNo);
        arg.put("type_code", type_code);
        arg.put("account_balance", account_balance);
        sendEvent("Alipay_Type_Info", arg);
    }

    /**
     * A new map is built on each call, so callers may safely add keys without affecting other
     * events.
     */
    @SuppressLint("NewApi")
    public static Map<String, String> getCommonProperties() {
        Map<String, String> commonArg = new HashMap<String, String>();
        commonArg.put("ext-os", "TVBox");
        commonArg.put("ext-sn", Build.SERIAL);
        commonArg.put("ext-sdkver", MagicCenter.getSdkVersion());
        return commonArg;
    }

    /**
     * get UTTracker.
     * 
     * @return UTTracker
     */
    public static UTTracker getTracker() {
        // Every send and the global-property calls go through this one fixed tracker id.
        return UTAnalytics.getInstance().getTracker(trackerId);
    }

    /**
     * UT 用户登录成功.
     */
    public static void trackLoginSucc() {
        sendEventToTracker("login_succ", null, getTracker());
    }

    /**
     * clear global order id.
     */
    public static void clearOrderIdOld() {
        // getTracker is dereferenced without a null check, unlike the send paths.
        getTracker().removeGlobalProperty("order_id_old");
    }

    /**
     * UT 授权成功.
     */
    public static void trackAuthSucc() {
        sendEventToTracker("auth_succ", null, getTracker());
    }

    /**
     * 安全锁日志曝光点.
     */
    public static void trackSecurityLockExpose() {
        // The three security-lock events carry only the common properties.
        sendEvent("Security_Lock_expose", null);
    }

    /**
     * 安全锁日志点击点.
     */
    public static void trackSecurityLockClick() {
        sendEvent("Security_Lock_click", null);
    }

    /**
     * 安全锁日志成功点.
     */
    public static void trackSecurityLockSuccess() {
        sendEvent("Security_Lock_succ", null);
    }
}

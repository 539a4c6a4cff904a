/*
 * Offers one method per remote call. Each fills a parameter map and hands it, with a method name
 * and a request type, to the shared TopSdkClient. setConfig or setTopClient must run before any
 * call; until then topClient is null and any call throws NullPointerException. Calls routed
 * through request need a session, while requestWithoutSession calls go out regardless.
 * getMachineId is the one blocking call and returns the parsed result directly.
 */
package com.de.aligame.tv.request;

import android.text.TextUtils;

import com.de.aligame.topsdk.service.SdkConfig;
import com.de.aligame.topsdk.service.TopSdkClient;
import com.de.aligame.tv.bz.report.ReportCallback;
import com.de.aligame.tv.bz.report.ReportConstant;
import com.de.aligame.tv.utils.DeviceInfo;
import com.de.aligame.tv.utils.LogUtils;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ApiClient {

    private static ApiClient instance;
    private TopSdkClient topClient;

    private ApiClient() {
    }

    public synchronized static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public final void chargeToConsume(long amount, String consume_token, String other_msg, HttpRequestListener callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("amount", String.valueOf(amount));
        params.put("consume_token", consume_token);
        params.put("other_msg", other_msg);
        // Uses request, so with no session set the callback receives the invalid-session error and
        // nothing is sent.
        topClient.request(params, "taobao.baodian.charge.chargetoconsume", ApiMethod.chargeAndConsume, callback);
    }

    public final void setTopClient(TopSdkClient topClient) {
        this.topClient = topClient;
    }

    public final void setConfig(SdkConfig config) {
        // Reinitializes the shared client, which clears its session and starts a new server-date
        // sync.
        setTopClient(TopSdkClient.getInstance().init(config.getAppKey(), config.getAppSecret(), config.getEnvConfig()));
    }

    public final void reportData(ReportConstant.ReportType type, String json, HttpRequestListener callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("sdk_type", "OsTvRelease");
        if (!TextUtils.isEmpty(DeviceInfo.getChannel())) {
            params.put("channel", DeviceInfo.getChannel());
        }
        params.put("biz_type", type.getValue());
        params.put("json_msg", json);
        // A null callback is replaced by a ReportCallback, so the asynchronous send always has a
        // listener.
        if (callback == null) {
            callback = new ReportCallback();
        }
        topClient.requestWithoutSession(params, "taobao.deg.gateway.data.report", ApiMethod.reportTrack, callback);
    }

    public final void queryDeposit(HttpRequestListener callback) {
        topClient.request(null, "taobao.baodian.deposit.get", ApiMethod.queryChargeInfo, callback);
    }

    public final void applySecurityToken(String eventKey, HttpRequestListener callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(eventKey)) {
            params.put("event_key", eventKey);
        }
        // Uses the queryIfAllowShowLottery request type, so this reply is paired with
        // ActivityStateRsp.
        topClient.request(params, "taobao.de.activity.securitytoken.apply",
                ApiMethod.queryIfAllowShowLottery, callback);
    }

    public final void getSdkConfig(String channel, String sdkVersion,
                                   HttpRequestListener callback) {
        // A HashMap is enough here because buildParams copies everything into a sorted TreeMap
        // before signing.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        if (!TextUtils.isEmpty(sdkVersion)) {
            params.put("sdk_ver", sdkVersion);
        }
        topClient.requestWithoutSession(params,
                "taobao.baodian.server.sdk.config.get", ApiMethod.getConfig,
                callback);
    }

    public final void consumeCommon(String consume_token, String consume_type,
            String consume_info, HttpRequestListener callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("consume_token", consume_token);
        params.put("consume_type", consume_type);
        params.put("other_msg", consume_info);
        topClient.requestWithoutSession(params, "taobao.baodian.common.consume",
                ApiMethod.consumeCommon, callback);
    }

    // 抽奖
    public final void luckyDraw(String event_key, String machine_id, String confirmKey,
            String channel, String market, String behavior_key,
            HttpRequestListener callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("event_key", event_key);
        // The current time in milliseconds serves as sequence_id, so two draws in the same
        // millisecond share a value.
        params.put("sequence_id", String.valueOf(System.currentTimeMillis()));
        params.put("machine_id", machine_id);
        params.put("confirm_key", confirmKey);
        params.put("channel", channel);
        params.put("market", market);
        // A null behavior_key is sent as an empty string, unlike the other arguments, which are
        // put as given.
        params.put("behavior_key", behavior_key == null ? "" : behavior_key);
        topClient.request(params, "taobao.de.activity.luckydraw", ApiMethod.getAwardResult, callback);
    }

    public final void getConsumeToken(Map<String, String> params,
            HttpRequestListener callback) {
        // Logs the caller's map before buildParams adds the common fields and signature.
        LogUtils.v("TopApi", "getConsumeToken " + params.toString());
        topClient.requestWithoutSession(params,
                "taobao.baodian.consumetoken.get", ApiMethod.getConsumeToken,
                callback);
    }

    // 同步获取机器码
    public final Object getMachineId() {
        // Blocks the calling thread. buildParams adds the session when one is set, but no session
        // check is made. The result is either the parsed reply or an invalid-session TopErrorRsp
        // for error codes 27 or 53.
        Map<String, String> params = topClient.buildParams(
                "taobao.de.activity.machineid.get", null);
        return topClient.parseResponse(params, ApiMethod.getUniqueId);
    }

    // 获取抽奖活动基本信息
    public final void getActivityInfo(String event_key,
            HttpRequestListener callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(event_key)) {
            params.put("event_key", event_key);
        }
        topClient.request(params, "taobao.de.activity.info.get", ApiMethod.getActivityInfo, callback);
    }

    //查询消费结果
    public final void getConsumeResult(String consume_token, HttpRequestListener callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("consume_token", consume_token);
        // Sent whether or not a session is set.
        topClient.requestWithoutSession(params, "taobao.baodian.consumeresult.get",
                ApiMethod.queryConsumeResult,
                callback);
    }

}

/*
 * Facade that creates the activity, user, order and report services and forwards each public call
 * to one of them without further logic. Both constructors run initServices, which fills the
 * inherited userService and consumeService used by the account, consume and user-info calls in
 * TvServiceBase. The four-argument constructor first applies the SdkConfig to the shared ApiClient
 * and initialises DeviceInfo with the app key and secret; the no-argument one skips both. Results
 * come back only through the supplied callbacks.
 */
package com.de.aligame.tv.tvservice;

import android.content.Context;

import com.de.aligame.topsdk.service.SdkConfig;
import com.de.aligame.tv.bz.activity.ActivityService;
import com.de.aligame.tv.bz.activity.ActivityServiceFactory;
import com.de.aligame.tv.bz.config.ConfigManager;
import com.de.aligame.tv.bz.config.ConfigSource;
import com.de.aligame.tv.bz.order.OrderServiceFactory;
import com.de.aligame.tv.bz.report.Reporter;
import com.de.aligame.tv.bz.report.ReporterFactory;
import com.de.aligame.tv.bz.user.UserServiceFactory;
import com.de.aligame.tv.request.ApiClient;
import com.de.aligame.tv.utils.DeviceInfo;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;

/**
 * 宝典提供的sdk功能门面.
 */
public final class TvService extends TvServiceBase {

    protected ConfigSource configSource;
    protected ActivityService activityService;
    protected Reporter reportService;
    private ApiClient apiClient;

    /**
     * Leaves apiClient null and does not touch ApiClient or DeviceInfo.
     */
    public TvService() {
        initServices();
    }

    /**
     * Config and device info are set before the services are created.
     */
    public TvService(Context context, String appKey, String appSecret, SdkConfig cfg) {
        apiClient = ApiClient.getInstance();
        apiClient.setConfig(cfg);
        DeviceInfo.init(context, appKey, appSecret);
        initServices();
    }

    /**
     * Must run in every constructor: the TvServiceBase methods call through userService and
     * consumeService, which are only assigned here.
     */
    private void initServices() {
        activityService = ActivityServiceFactory.create();
        userService = UserServiceFactory.create();
        consumeService = OrderServiceFactory.create();
        reportService = ReporterFactory.create();
        configSource = new ConfigManager();
    }

    /**
     * 检测Flag类活动
     * @param flag 过滤字段
     * @param callback 回调函数
     */
    public final void checkFlag(String flag, ActivityCallbacks.BooleanResultCallback callback) {
        activityService.queryActivityState(flag, callback);
    }

    /**
     * 获取活动信息
     */
    public final void fetchActivityInfo(String activityId, ActivityCallbacks.ActivityInfoCallback callback) {
        activityService.queryActivityInfo(activityId, callback);
    }

    /**
     * 上报事件给服务器
     * @param bizString 业务字段
     * @param eventDetail 事件详情
     * @param eventTimestamp 事件发生的时间戳
     * @param callback 回调函数
     */
    public final void reportEvent(String bizString, String eventDetail, Object extraInfo, long eventTimestamp, HttpRequestListener callback) {
        // Passes the listener straight through, so the caller receives raw HTTP events rather than
        // a NetCallback.
        reportService.report(bizString, eventDetail, extraInfo, eventTimestamp, callback);
    }


    /**
     * 领取一次活动,异步返回抽奖结果
     * @param activityId 活动的具体ID
     * @param confirmKey 抽奖请求的confirm_key
     * @param callback 回调函数
     */
    public final void fetchActivityAward(String activityId, String confirmKey, String channel, String market, ActivityCallbacks.ActivityAwardCallback callback) {
        // Passes null as the code to drawPrize; fetchActivityAwardWithCode goes through
        // drawPrizeAsync instead.
        activityService.drawPrize(activityId, confirmKey, channel,market,null,  callback);
    }

    /**
     * 领取一次活动,异步返回抽奖结果
     * activityId 活动的具体ID
     * confirmKey 抽奖请求的confirm_key
     * channel 渠道
     */
    public final void fetchActivityAwardWithCode(String activityId, String confirmKey, String channel, String market,String code, ActivityCallbacks.ActivityAwardCallback callback) {
        activityService.drawPrizeAsync(activityId, confirmKey, channel, market, code, callback);
    }

}

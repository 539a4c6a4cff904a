/*
 * Declares the request types used for remote calls, each a RequestType pairing a name with a
 * response model class. ApiClient passes one of these with each call. Listeners can tell a
 * request's kind from its type's name, as TopSdkClient does for SYNC_SERVER, so names need to stay
 * distinct.
 */
package com.de.aligame.tv.request;

import com.de.aligame.tv.models.ActivityAwardRsp;
import com.de.aligame.tv.models.ActivityInfoModel;
import com.de.aligame.tv.models.ActivityStateRsp;
import com.de.aligame.tv.models.AppUpdateRsp;
import com.de.aligame.tv.models.BaodianAdsTokenRsp;
import com.de.aligame.tv.models.BaodianConsumeResultRsp;
import com.de.aligame.tv.models.ChargeAndConsume;
import com.de.aligame.tv.models.ChargeAndUserInfo;
import com.de.aligame.tv.models.ConsumeResponse;
import com.de.aligame.tv.models.ConsumeStateVerify;
import com.de.aligame.tv.models.ConsumeTokenRsp;
import com.de.aligame.tv.models.EquipmentInfoRsp;
import com.de.aligame.tv.models.ReportTrackRspData;
import com.de.aligame.tv.models.SdkConfigRsp;
import com.taobao.de.aligame.http.RequestType;

public final class ApiMethod {

    public static final RequestType queryChargeInfo = new RequestType("QUERY_CHARGE_INFO", ChargeAndUserInfo.class);
    public static final RequestType chargeAndConsume = new RequestType("CHARGE_AND_CONSUME", ChargeAndConsume.class);
    public static final RequestType consumeCommon = new RequestType("CONSUME_COMMON", ConsumeResponse.class);
    /**
     * No response class is given for this type or for subscribeAlipayPublicAccount; every other
     * constant names one.
     */
    public static final RequestType consumeConfirm = new RequestType("CONSUME_CONFIRM", null);
    public static final RequestType consumeVerify = new RequestType("CONSUME_VERIFY", ConsumeStateVerify.class);

	public static final RequestType subscribeAlipayPublicAccount = new RequestType(
			"SUBSCRIBE_ALIPAY_PUBLIC_ACCOUNT", null);

	/**
	 * ApiClient.applySecurityToken sends its call with this type, so that reply is paired with
	 * ActivityStateRsp.
	 */
	public static final RequestType queryIfAllowShowLottery = new RequestType(
            "QUERY_IF_ALLOW_SHOW_LOTTERY", ActivityStateRsp.class);
	public static final RequestType getActivityInfo = new RequestType("GET_ACTIVITY_INFO",
            ActivityInfoModel.class);
	public static final RequestType getAwardResult = new RequestType("GET_AWARD_RESULT",
            ActivityAwardRsp.class);
	public static final RequestType getUpdateRes = new RequestType("GET_UPDATE_RES",
            AppUpdateRsp.class);
	public static final RequestType getAdsToken = new RequestType("GET_ADS_TOKEN", BaodianAdsTokenRsp.class);
	/**
	 * ApiClient.getMachineId passes this type to the synchronous parseResponse path rather than to
	 * an asynchronous listener.
	 */
	public static final RequestType getUniqueId = new RequestType("GET_UNIQUE_ID", EquipmentInfoRsp.class);
	public static final RequestType getConsumeToken = new RequestType("GET_CONSUME_TOKEN", ConsumeTokenRsp.class);

    /**
     * ApiClient.reportData uses this type, with a default ReportCallback when no callback is
     * given.
     */
    public static final RequestType reportTrack = new RequestType("REPORT_TRACK",
            ReportTrackRspData.class);

    public static final RequestType getConfig = new RequestType("GET_CONFIG", SdkConfigRsp.class);

    /**
     * Used by getConsumeResult, which sends without a session.
     */
    public static final RequestType queryConsumeResult = new RequestType("QUERY_CONSUME_RESULT", BaodianConsumeResultRsp.class);

}

/*
 * Maps integer result codes to Chinese messages for display. Each code is a constant derived from
 * a negative base value and is paired with a message constant. A static block registers most of
 * these pairs in a shared map, and getErrMsg reads that map. The codes fall into bands: -2001 to
 * -2008 and -2101 to -2107 built from INT_ERROR_BASE, -2151 to -2156 for pay errors, -2200 to
 * -2211 for login and authorization, and -2501 to -2503, plus the single values 0, -1 and -1000. A
 * code that was never put in the map reads back as MSG_UNKNOWN_ERROR, even if a constant exists
 * for it.
 */
package com.yunos.mc.utils;

import java.util.HashMap;

public class AliBaseError
{
	// Error base values
	public static final int INT_ERROR_BASE = -2000;
	/**
	 * Login and authorization codes count down from here, from -2200 for INT_AUTH_SUCCESS to
	 * -2211. The other-errors base declared next is -2500, and its codes continue downward from
	 * -2501.
	 */
	public static final int INT_LOGIN_ERROR_BASE = -2200;
	// Other errors base
	public static final int INT_OTHER_ERROR_BASE = INT_ERROR_BASE - 500;
	
	// backend interface is good, but the params passed to server is invalid
	public static final int INT_ERROR_INVALID_PARAM = INT_ERROR_BASE - 8;//-2008
	public static final String MSG_ERROR_INVALID_PARAM = "非法参数";
	public static final int INT_ERROR_NETWORK_ERROR = INT_ERROR_BASE - 7;//-2007
	public static final String MSG_ERROR_NETWORK_ERROR = "网络异常";
	public static final int INT_ERROR_MTOP_ERROR = INT_ERROR_BASE - 5;//-2005
	public static final String MSG_ERROR_MTOP_ERROR = "访问云服务错误";
	
	// System errors
	public static final int INT_ERROR_UNBIND_SYSTEM_SERVICE = INT_ERROR_BASE - 1;
	public static final String MSG_ERROR_UNBIND_SYSTEM_SERVICE = "未绑定本地服务service";
	public static final int INT_ERROR_UNKNOWN_TARGET = INT_ERROR_BASE - 2;
	public static final String MSG_ERROR_UNKNOWN_TARGET = "未知目的地，请检查包名是否正确或是否绑定本地服务";
	public static final int INT_ERROR_UNKNOWN_CMD = INT_ERROR_BASE - 3;
	public static final String MSG_ERROR_UNKNOWN_CMD = "未知命令或此命令未实现";
	public static final int INT_ERROR_UNIMPLEMENT_METHOD = INT_ERROR_BASE - 4;
	public static final String MSG_ERROR_UNIMPLEMENT_METHOD = "此方法暂未实现";
	public static final int INT_ERROR_APP_NOT_INSTALLED = INT_ERROR_BASE - 6;
	public static final String MSG_ERROR_APP_NOT_INSTALLED = "应用程序没有安装";
	
	/**
	 * -2500 - 2 = -2502.
	 */
	public static final int INT_ERROR_NOT_INSTALLED_VIDEOCHAT = INT_OTHER_ERROR_BASE - 2;//未安装视频通话APK
	public static final String MSG_ERROR_NOT_INSTALLED_VIDEOCHAT ="未安装视频通话apk";
	
	public static final int INT_ERROR_UNAUTHORIZED = INT_LOGIN_ERROR_BASE - 10;//-2210 未授权
	public static final String MSG_ERROR_UNAUTHORIZED = "未授权";	
	
	/**
	 * The ISV and lottery codes -2101 to -2107 are declared out of numeric order. They are derived
	 * from INT_ERROR_BASE, yet they land in the -2100 band that the lottery base below also names.
	 */
	public static final int INT_ERROR_ISV_AWARD_USEUP=INT_ERROR_BASE -105;
	public static final String MSG_ERROR_ISV_AWARD_USEUP = "所有奖品已发完";
	
	public static final int INT_ERROR_ISV_INVALID_ALIPAY_ID=INT_ERROR_BASE -106;
	public static final String MSG_ERROR_ISV_INVALID_ALIPAY_ID = "未绑定支付宝";
	
	public static final int INT_ERROR_ISV_INVALID_BIZ_PARAM=INT_ERROR_BASE -103;
	public static final String MSG_ERROR_ISV_INVALID_BIZ_PARAM = "服务端参数错误";
	
	public static final int INT_ERROR_ISV_INVALID_LIMIT_OVERFLOW=INT_ERROR_BASE -104;
	public static final String MSG_ERROR_ISV_INVALID_LIMIT_OVERFLOW = "超出策略限制";
	
	public static final int INT_ERROR_ISV_INVALID_PARAM=INT_ERROR_BASE -102;
	public static final String MSG_ERROR_ISV_INVALID_PARAM = "亲，您的请求出错了哦";
	
	public static final int INT_ERROR_ISV_INVALID_SERVICE_BUSY=INT_ERROR_BASE -107;
	public static final String MSG_ERROR_ISV_INVALID_SERVICE_BUSY = "超出性能限制";
	
	public static final int INT_ERROR_IS_LUCKY_FALSE = INT_ERROR_BASE - 101;
	public static final String MSG_ERROR_IS_LUCKY_FALSE = "未中奖";
	
	/**
	 * -2200 - 8 = -2208. The static block never registers this code, so getErrMsg returns
	 * MSG_UNKNOWN_ERROR for it rather than MSG_ERROR_BAODIAN_BUSINESS.
	 */
	public static final int INT_ERROR_BAODIAN_BUSINESS = INT_LOGIN_ERROR_BASE - 8;
	public static final String MSG_ERROR_BAODIAN_BUSINESS = "业务请求错";
	
	/**
	 * A winning result is reported with a negative code, -1, so callers cannot treat every
	 * negative value as a failure.
	 */
	public static final int INT_IS_LUCKY_TRUE = -1;
	public static final String MSG_IS_LUCKY_TRUE = "恭喜中奖";
	
	/**
	 * Subtracting 0 makes this equal to the login base itself, -2200. A successful authorization
	 * therefore shares its number with the start of the login error band.
	 */
	public static final int INT_AUTH_SUCCESS = INT_LOGIN_ERROR_BASE - 0;
	public static final String MSG_AUTH_SUCCESS = "授权成功";
	
	public static final int INT_ERROR_NETWORK = INT_LOGIN_ERROR_BASE - 1;
	public static final String MSG_ERROR_NETWORK = "授权失败网络异常";
	
	public static final int INT_ERROR_NOT_LOGIN = INT_LOGIN_ERROR_BASE - 2;
	public static final String MSG_ERROR_NOT_LOGIN = "授权失败用户未登录淘宝账号";
	
	public static final int INT_ERROR_NOT_BIND_SERVICE = INT_LOGIN_ERROR_BASE -3;
	public static final String MSG_ERROR_NOT_BIND_SERVICE = "授权失败没有绑定授权服务";
	
	public static final int INT_ERROR_LOGIN_CLIENT_EXIST = INT_LOGIN_ERROR_BASE -4;//-2204 client doesn't exist
	public static final String MSG_ERROR_CLIENT_EXIST ="授权失败客户端包名不存在";
	
	public static final int INT_ERROR_LOGIN_BACK = INT_LOGIN_ERROR_BASE - 5;
	public static final String MSG_ERROR_LOGIN_BACK = "授权失败用户在授权界面按返回键";
	
	public static final int INT_ERROR_AUTH_EXPIRED = INT_LOGIN_ERROR_BASE - 9;//-2209 accesstoken expire
	public static final String MSG_ERROR_AUTH_EXPIRED = "ACCESSTOKEN 过期";
	
	/**
	 * -2211. Like the two HTTP codes below (-2206 and -2207), this code is not registered in the
	 * map, so its own message is never returned by getErrMsg.
	 */
	public static final int INT_ERROR_AUTH_OTHER = INT_LOGIN_ERROR_BASE - 11;//-2211 other
	public static final String MSG_ERROR_AUTH_OTHER = "授权失败其他错误";
	public static final int INT_ERROR_HTTP_RECEIVE_DATA = INT_LOGIN_ERROR_BASE - 6;
	public static final String MSG_ERROR_HTTP_RECEIVE_DATA = "Http 接收数据异常";
	public static final int INT_ERROR_HTTP_RECEIVE_DATA_CANCELED = INT_LOGIN_ERROR_BASE - 7;
	public static final String MSG_ERROR_HTTP_RECEIVE_DATA_CANCELED = "Http 接收数据被取消";
	/**
	 * -2000 - 503 = -2503. It is built from INT_ERROR_BASE, but it lands next to the other-errors
	 * codes -2501 and -2502.
	 */
	public static final int INT_ERROR_BIND_ACCOUNT_SERVICE = INT_ERROR_BASE - 503;
	public static final String MSG_ERROR_BIND_ACCOUNT_SERVICE ="初始化绑定账号授权服务失败";
	public static final int INT_ERROR_NOT_BETTER_THAN_PREVIOUS = INT_OTHER_ERROR_BASE - 1;
	public static final String MSG_ERROR_NOT_BETTER_THAN_PREVIOUS ="你本次提交的分数不是最高的";
	
	/**
	 * Zero is the plain success code; INT_AUTH_SUCCESS (-2200) and INT_IS_LUCKY_TRUE (-1) are
	 * separate success-like codes.
	 */
	public static final int INT_SUCCESS = 0;
	public static final String MSG_SUCCESS = "成功";

	/**
	 * -1000 lies outside every -2xxx band. It is registered with MSG_UNKNOWN_ERROR, the same text
	 * getErrMsg falls back to for unmapped codes.
	 */
	public static final int INT_ERROR_UNKNOWN = -1000;

	// Lottery error base
	public static final int INT_BAODIAN_LOTTERY_ERROR_BASE = -2100;
	/**
	 * Both lottery and general bases are -2100.
	 */
	public static final int INT_BAODIAN_ERROR_BASE = -2100;
	public static final String MSG_UNKNOWN_ERROR = "未知错误";

	//Pay error code base
	public static final int INT_BAODIAN_PAY_ERROR_BASE = -2150;

	//CTEK_APP_NOT_SUPPORT_CREDIT
	public static final int INT_BAODIAN_PAY_APP_NOT_SUPPORT_CREDIT = INT_BAODIAN_PAY_ERROR_BASE - 1;
	/**
	 * The pay messages are not compile-time constants. They are fetched from ErrorMessages when
	 * this class initializes, in declaration order. This code is -2150 - 1 = -2151.
	 */
	public static final String MSG_BAODIAN_PAY_APP_NOT_SUPPORT_CREDIT =
			com.yunos.tv.baodian.utils.ErrorMessages.getErrorMessage("CTEK_APP_NOT_SUPPORT_CREDIT");

	//USER_UNENABLED_EXCESSIVE
	public static final int INT_BAODIAN_PAY_USER_CANNT_LOAN = INT_BAODIAN_PAY_ERROR_BASE - 3;
	/**
	 * The pay codes run from -2151 to -2156. Here -2153 is declared one line before -2152.
	 */
	public static final int INT_BAODIAN_PAY_USER_UNENABLED_EXCESSIVE = INT_BAODIAN_PAY_ERROR_BASE - 2;
	public static final String MSG_BAODIAN_PAY_USER_UNENABLED_EXCESSIVE =
			com.yunos.tv.baodian.utils.ErrorMessages.getErrorMessage("USER_UNENABLED_EXCESSIVE");
	public static final String MSG_BAODIAN_PAY_USER_CANNT_LOAN =
			com.yunos.tv.baodian.utils.ErrorMessages.getErrorMessage("USER_CANNT_LOAN");
	public static final int INT_BAODIAN_PAY_USER_ALIPAY_STATUS_ERROR = INT_BAODIAN_PAY_ERROR_BASE - 4;
	public static final String MSG_BAODIAN_PAY_USER_ALIPAY_STATUS_ERROR
	= com.yunos.tv.baodian.utils.ErrorMessages.getErrorMessage("USER_ALIPAY_STATUS_ERROR");
	public static final int INT_BAODIAN_PAY_USER_BILL_PERIOD = INT_BAODIAN_PAY_ERROR_BASE - 5;
	public static final String MSG_BAODIAN_PAY_USER_BILL_PERIOD
	=com.yunos.tv.baodian.utils.ErrorMessages.getErrorMessage("USER_BILL_PERIOD");
	public static final int INT_BAODIAN_PAY_USER_NOT_BOUND_PAY_ACCOUNT = INT_BAODIAN_PAY_ERROR_BASE - 6;
	public static final String MSG_BAODIAN_PAY_USER_NOT_BOUND_PAY_ACCOUNT
	= com.yunos.tv.baodian.utils.ErrorMessages.getErrorMessage("USER_NOT_BOUND_PAY_ACCOUNT");

	/**
	 * This map is filled once by the static block below. getErrMsg reads it by code, and the codes
	 * it holds are all distinct.
	 */
	static HashMap<Integer, String> errorMessages = new HashMap<Integer, String>();
	
	/**
	 * Static initializers run in textual order, so this block must stay below the fields it reads.
	 * By the time it runs, the pay messages above already hold their looked-up values.
	 */
	static
    {
        errorMessages.put(INT_SUCCESS, MSG_SUCCESS);
        errorMessages.put(INT_ERROR_UNKNOWN, MSG_UNKNOWN_ERROR);
        errorMessages.put(INT_ERROR_MTOP_ERROR, MSG_ERROR_MTOP_ERROR);
        errorMessages.put(INT_ERROR_UNBIND_SYSTEM_SERVICE, MSG_ERROR_UNBIND_SYSTEM_SERVICE);
        errorMessages.put(INT_ERROR_UNIMPLEMENT_METHOD, MSG_ERROR_UNIMPLEMENT_METHOD);
        errorMessages.put(INT_ERROR_UNKNOWN_CMD, MSG_ERROR_UNKNOWN_CMD);
        errorMessages.put(INT_ERROR_UNKNOWN_TARGET, MSG_ERROR_UNKNOWN_TARGET);
        errorMessages.put(INT_ERROR_APP_NOT_INSTALLED, MSG_ERROR_APP_NOT_INSTALLED);
        errorMessages.put(INT_ERROR_NETWORK_ERROR, MSG_ERROR_NETWORK_ERROR);
        errorMessages.put(INT_ERROR_UNAUTHORIZED, MSG_ERROR_UNAUTHORIZED);
        errorMessages.put(INT_ERROR_NOT_INSTALLED_VIDEOCHAT, MSG_ERROR_NOT_INSTALLED_VIDEOCHAT);
        errorMessages.put(INT_ERROR_ISV_AWARD_USEUP, MSG_ERROR_ISV_AWARD_USEUP);
        errorMessages.put(INT_ERROR_ISV_INVALID_ALIPAY_ID, MSG_ERROR_ISV_INVALID_ALIPAY_ID);
        errorMessages.put(INT_ERROR_ISV_INVALID_BIZ_PARAM, MSG_ERROR_ISV_INVALID_BIZ_PARAM);
        errorMessages.put(INT_ERROR_ISV_INVALID_LIMIT_OVERFLOW, MSG_ERROR_ISV_INVALID_LIMIT_OVERFLOW);
        errorMessages.put(INT_ERROR_ISV_INVALID_PARAM, MSG_ERROR_ISV_INVALID_PARAM);
        errorMessages.put(INT_ERROR_ISV_INVALID_SERVICE_BUSY, MSG_ERROR_ISV_INVALID_SERVICE_BUSY);
        // This key was already put a few lines earlier with the same message. HashMap.put replaces
        // the entry, so the map is unchanged.
        errorMessages.put(INT_ERROR_ISV_AWARD_USEUP, MSG_ERROR_ISV_AWARD_USEUP);
        errorMessages.put(INT_ERROR_IS_LUCKY_FALSE, MSG_ERROR_IS_LUCKY_FALSE);
        errorMessages.put(INT_IS_LUCKY_TRUE, MSG_IS_LUCKY_TRUE);
        errorMessages.put(INT_AUTH_SUCCESS, MSG_AUTH_SUCCESS);
        errorMessages.put(INT_ERROR_NETWORK, MSG_ERROR_NETWORK);
        errorMessages.put(INT_ERROR_NOT_LOGIN, MSG_ERROR_NOT_LOGIN);
        errorMessages.put(INT_ERROR_NOT_BIND_SERVICE, MSG_ERROR_NOT_BIND_SERVICE);
        errorMessages.put(INT_ERROR_LOGIN_CLIENT_EXIST, MSG_ERROR_CLIENT_EXIST);
        errorMessages.put(INT_ERROR_LOGIN_BACK, MSG_ERROR_LOGIN_BACK);
        errorMessages.put(INT_ERROR_NOT_BETTER_THAN_PREVIOUS, MSG_ERROR_NOT_BETTER_THAN_PREVIOUS);
        errorMessages.put(INT_BAODIAN_PAY_APP_NOT_SUPPORT_CREDIT, MSG_BAODIAN_PAY_APP_NOT_SUPPORT_CREDIT);
        errorMessages.put(INT_BAODIAN_PAY_USER_ALIPAY_STATUS_ERROR, MSG_BAODIAN_PAY_USER_ALIPAY_STATUS_ERROR);
        errorMessages.put(INT_BAODIAN_PAY_USER_BILL_PERIOD, MSG_BAODIAN_PAY_USER_BILL_PERIOD);
        errorMessages.put(INT_BAODIAN_PAY_USER_CANNT_LOAN, MSG_BAODIAN_PAY_USER_CANNT_LOAN);
        errorMessages.put(INT_BAODIAN_PAY_USER_NOT_BOUND_PAY_ACCOUNT, MSG_BAODIAN_PAY_USER_NOT_BOUND_PAY_ACCOUNT);
        errorMessages.put(INT_BAODIAN_PAY_USER_UNENABLED_EXCESSIVE, MSG_BAODIAN_PAY_USER_UNENABLED_EXCESSIVE);
        errorMessages.put(INT_ERROR_AUTH_EXPIRED, MSG_ERROR_AUTH_EXPIRED);
        errorMessages.put(INT_ERROR_BIND_ACCOUNT_SERVICE, MSG_ERROR_BIND_ACCOUNT_SERVICE);
        errorMessages.put(INT_ERROR_INVALID_PARAM, MSG_ERROR_INVALID_PARAM);
    }
	
	/**
	 * 根据错误码取得错误信息
	 */
	public static String getErrMsg(int code) {
		// The int is boxed to an Integer key. An unregistered code, for example -2206
		// (INT_ERROR_HTTP_RECEIVE_DATA), yields null here.
		String msg = errorMessages.get(code);
		// A null lookup becomes MSG_UNKNOWN_ERROR, so callers never receive null. For example,
		// getErrMsg(-2206) returns MSG_UNKNOWN_ERROR.
		return msg == null ? MSG_UNKNOWN_ERROR : msg;
	} 
}

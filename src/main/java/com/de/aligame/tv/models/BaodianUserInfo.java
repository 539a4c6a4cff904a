/*
 * Holds a flattened copy of one user's account: nick, id, balance, credit, auth code and game
 * points. An instance is either copied out of a parsed ChargeAndUserInfo response or filled in
 * directly. Callers use buildBdUserInfo to get null instead of an object built from an unusable
 * response. They then call isAvailable to confirm that both id and nick are present before using
 * the rest.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;

/**
 * 用户账号信息
 *
 */
public class BaodianUserInfo{
	
	private String userNick;
	private String userId;
	private int baodianBalance;
	private int credit;
	private String userAuthCode;
	private int gamePoint;
	
	/**
	 * Copies fields only when the response passes isDataValid, which guarantees that the body and
	 * its user record are non-null, so the getter chain cannot throw. Otherwise every field keeps
	 * its Java default (null strings, zero numbers), and isAvailable then returns false.
	 */
	public BaodianUserInfo(ChargeAndUserInfo userInfoData){
		if (userInfoData != null && userInfoData.isDataValid()){
		    ChargeAndUserInfo.UserCoinDeposit coinDeposit = userInfoData.getRespBody().getUserInfo();
			userNick = coinDeposit.getUser_nick();
			userId = coinDeposit.getUser_str_id();
			baodianBalance = coinDeposit.getDeposit();
			credit = coinDeposit.getCredit();
			userAuthCode = coinDeposit.getUserAuthCode();
			gamePoint = coinDeposit.getGamePoint();
		}
	}
	/**
	 * Sets only nick, id and balance, so credit and game points stay 0 and the auth code stays
	 * null.
	 */
	public BaodianUserInfo(String userNick, String userId, int baodianBalance, String icon_url){
		this.userNick = userNick;
		this.userId = userId;
		this.baodianBalance = baodianBalance;
	}
	/**
	 * Runs the same validity check before constructing, so a null or invalid response yields null
	 * rather than an empty object.
	 */
	public static BaodianUserInfo buildBdUserInfo(ChargeAndUserInfo userInfoData){
		if (userInfoData != null && userInfoData.isDataValid()){
			return new BaodianUserInfo(userInfoData);
		}
		return null;
	}
	public int getBaodianBalance() {
		return baodianBalance;
	}
	public int getCredit() {
		return credit;
	}
	public int getGamePoint() {
		return gamePoint;
	}
	public String getUserAuthCode() {
		return userAuthCode;
	}
	public String getUserId() {
		return userId;
	}

	public String getUserNick() {
		return userNick;
	}
	/**
	 * True only when both id and nick are non-empty; TextUtils.isEmpty treats null and "" the
	 * same, so either one missing makes the account unusable.
	 */
	public boolean isAvailable(){
		if ((!TextUtils.isEmpty(userId)) && (!TextUtils.isEmpty(userNick))){
			return true;
		}
		return false;
	}
	public void setBaodianBalance(int baodianBalance) {
		this.baodianBalance = baodianBalance;
	}
	public void setCredit(int credit) {
		this.credit = credit;
	}
	public void setUserAuthCode(String userAuthCode) {
		this.userAuthCode = userAuthCode;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
}

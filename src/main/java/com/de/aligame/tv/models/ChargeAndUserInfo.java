/*
 * Models the reply to a deposit lookup, which fastjson deserializes into a body that holds one
 * UserCoinDeposit user record. isDataValid decides whether the record identifies a user.
 * BaodianUserInfo reads the record only after that check passes, so the check is what keeps its
 * getter chain from hitting null.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * 通过充值获取用户信息
 * 
 */
public class ChargeAndUserInfo extends BaodianRspBase {

  @JSONField(name = "baodian_deposit_get_response")
  private ChargeAndUserInfoRespBody respBody;

  @JSONField(name = "baodian_deposit_get_response")
  public ChargeAndUserInfoRespBody getRespBody() {
    return respBody;
  }

  /**
   * Requires a user record with both a non-empty user_str_id and a non-empty user_nick. Balance,
   * credit and the other fields are not checked, so a valid response can still carry zero or
   * missing values there.
   */
  @Override
  public boolean isDataValid() {
    // Reads the record's private fields directly, which the enclosing class may do with its nested
    // class; this skips the getters but yields the same values.
    return respBody != null && respBody.userCoinDeposit != null && !TextUtils.isEmpty(respBody.userCoinDeposit.userStrId)
        && !TextUtils.isEmpty(respBody.userCoinDeposit.userNick);
  }

  @JSONField(name = "baodian_deposit_get_response")
  public void setRespBody(ChargeAndUserInfoRespBody _respBody) {
    this.respBody = _respBody;
  }

  /**
   * Wraps the user_coin_deposit key; getUserInfo returns null when the server omits it.
   */
  public static class ChargeAndUserInfoRespBody {
    @JSONField(name = "user_coin_deposit")
    private UserCoinDeposit userCoinDeposit;

    public ChargeAndUserInfoRespBody() {
    }

    /**
     * 充值用户信息
     */
    @JSONField(name = "user_coin_deposit")
    public UserCoinDeposit getUserInfo() {
      return userCoinDeposit;
    }

    /**
     * 充值用户信息
     */
    @JSONField(name = "user_coin_deposit")
    public void setUserInfo(UserCoinDeposit userCoinDeposit) {
      this.userCoinDeposit = userCoinDeposit;
    }

  }

  /**
   * Account record for one user. Absent int and double keys read as 0, absent booleans read as
   * false except enablePay, and absent strings read as null.
   */
  public static class UserCoinDeposit {
    @JSONField(name = "user_str_id")
    private String userStrId;
    @JSONField(name = "user_nick")
    private String userNick;
    @JSONField(name = "deposit")
    private int deposit;//账户余额
    @JSONField(name = "credit")
    private int credit;
    @JSONField(name = "credit_limit")
    private int creditLimit;
    @JSONField(name = "credit_period")
    private String creditPeriod;
    @JSONField(name = "is_expired")
    private boolean isExpired;
    @JSONField(name = "new_user")
    private boolean newUser;
    /**
     * Starts as true, so isBindAlipay returns true unless the response sets it. The field is
     * annotated enable_pay while its accessors use the key isBindAlipay; both accessors read and
     * write this one field.
     */
    @JSONField(name = "enable_pay")
    private boolean enablePay = true;
    @JSONField(name = "price")
    private double price;
    /**
     * This key and gamePoint are camelCase while the other keys are snake_case, so the server must
     * send exactly these spellings for the values to bind.
     */
    @JSONField(name = "userAuthCode")
    private String userAuthCode;
    @JSONField(name = "gamePoint")
    private int gamePoint;

    public UserCoinDeposit() {
    }

    @JSONField(name = "credit")
    public int getCredit() {
      return credit;
    }

    /**
     * 可借额度
     */
    @JSONField(name = "credit_limit")
    public int getCredit_limit() {
      return creditLimit;
    }

    /**
     * 借款期限
     */
    @JSONField(name = "credit_period")
    public String getCredit_period() {
      return creditPeriod;
    }

    /**
     * 账户余额
     */
    @JSONField(name = "deposit")
    public int getDeposit() {
      return deposit;
    }

    @JSONField(name = "gamePoint")
    public int getGamePoint() {
      return gamePoint;
    }

    @JSONField(name = "price")
    public double getPrice() {
      return price;
    }

    @JSONField(name = "userAuthCode")
    public String getUserAuthCode() {
      return userAuthCode;
    }

    /**
     * 用户昵称
     */
    @JSONField(name = "user_nick")
    public String getUser_nick() {
      return userNick;
    }

    /**
     * One of the two values isDataValid requires to be non-empty.
     */
    @JSONField(name = "user_str_id")
    public String getUser_str_id() {
      return userStrId;
    }

    /**
     * Returns the enablePay field, which defaults to true.
     */
    @JSONField(name = "isBindAlipay")
    public boolean isBindAlipay() {
      return enablePay;
    }

    /**
     * 账户是否可用 true不可用,false可用
     */

    @JSONField(name = "is_expired")
    public boolean isIs_expired() {
      return isExpired;
    }

    /**
     * False when the key is absent.
     */
    @JSONField(name = "new_user")
    public boolean isNewUser() {
      return newUser;
    }

    @JSONField(name = "isBindAlipay")
    public void setBindAlipay(boolean enablePay) {
      this.enablePay = enablePay;
    }

    @JSONField(name = "credit")
    public void setCredit(int _credit) {
      this.credit = _credit;
    }

    /**
     * 可借额度
     */
    @JSONField(name = "credit_limit")
    public void setCredit_limit(int _credit_limit) {
      this.creditLimit = _credit_limit;
    }

    /**
     * 借款期限
     */
    @JSONField(name = "credit_period")
    public void setCredit_period(String _credit_period) {
      this.creditPeriod = _credit_period;
    }

    /**
     * 账户余额
     */
    @JSONField(name = "deposit")
    public void setDeposit(int _deposit) {
      this.deposit = _deposit;
    }

    @JSONField(name = "gamePoint")
    public void setGamePoint(int gamePoint) {
      this.gamePoint = gamePoint;
    }

    /**
     * 账户是否可用 true不可用,false可用
     */

    @JSONField(name = "is_expired")
    public void setIs_expired(boolean isExpired) {
      this.isExpired = isExpired;
    }

    @JSONField(name = "new_user")
    public void setNewUser(boolean _newUser) {
      this.newUser = _newUser;
    }

    @JSONField(name = "price")
    public void setPrice(double price) {
      this.price = price;
    }

    @JSONField(name = "userAuthCode")
    public void setUserAuthCode(String userAuthCode) {
      this.userAuthCode = userAuthCode;
    }

    /**
     * 用户昵称
     */
    @JSONField(name = "user_nick")
    public void setUser_nick(String _user_nick) {
      this.userNick = _user_nick;
    }

    @JSONField(name = "user_str_id")
    public void setUser_str_id(String _user_str_id) {
      this.userStrId = _user_str_id;
    }
  }

}

/*
 * Holds an access-token reply parsed by fastjson, whose JSONField names on fields, getters and
 * setters bind each snake_case key to a property. Besides the access and refresh tokens, it
 * carries several expiry durations and the user's nick and id. It is Serializable with a fixed
 * serialVersionUID, so its serialized form does not depend on a computed default UID. isAvailable
 * is the only check offered, and it looks only at the access token.
 */
package com.de.aligame.topsdk.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.net.URLDecoder;

public class TbAuthToken extends BaodianRspBase implements Serializable {

    private static final long serialVersionUID = 4272702918555800523L;

    @JSONField(name = "access_token")
    private String accessToken;
    /**
     * Numeric fields stay 0 when their key is absent from the JSON, so a 0 cannot be told apart
     * from a missing value.
     */
    @JSONField(name = "expires_in")
    private long expiresIn;
    @JSONField(name = "token_type")
    private String tokenType;
    @JSONField(name = "refresh_token")
    private String refreshToken;
    @JSONField(name = "re_expires_in")
    private long reExpiresIn;
    @JSONField(name = "w1_expires_in")
    private long w1ExpiresIn;
    @JSONField(name = "w2_expires_in")
    private long w2ExpiresIn;
    @JSONField(name = "r1_expires_in")
    private long r1ExpiresIn;
    @JSONField(name = "r2_expires_in")
    private long r2ExpiresIn;
    @JSONField(name = "taobao_user_nick")
    private String tbUserNick;
    @JSONField(name = "taobao_user_id")
    private String tbUserId;


    public TbAuthToken() {
    }

    @JSONField(name = "access_token")
    public String getAccessToken() {
        return accessToken;
    }

    @JSONField(name = "expires_in")
    public long getExpiresIn() {
        return expiresIn;
    }

    @JSONField(name = "token_type")
    public String getTokenType() {
        return tokenType;
    }

    @JSONField(name = "refresh_token")
    public String getRefreshToken() {
        return refreshToken;
    }

    @JSONField(name = "re_expires_in")
    public long getReExpiresIn() {
        return reExpiresIn;
    }

    @JSONField(name = "w1_expires_in")
    public long getW1ExpiresIn() {
        return w1ExpiresIn;
    }

    @JSONField(name = "w2_expires_in")
    public long getW2ExpiresIn() {
        return w2ExpiresIn;
    }

    /**
     * The getter name differs from the field, but the JSONField name still binds it to
     * r1_expires_in, so renaming it affects only Java callers.
     */
    @JSONField(name = "r1_expires_in")
    public long getR1EexpiresIn() {
        return r1ExpiresIn;
    }

    @JSONField(name = "r2_expires_in")
    public long getR2ExpiresIn() {
        return r2ExpiresIn;
    }

    @JSONField(name = "taobao_user_nick")
    public String getTbUserNick() {
        return tbUserNick;
    }

    @JSONField(name = "taobao_user_id")
    public String getTbUserId() {
        return tbUserId;
    }

    @JSONField(name = "access_token")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @JSONField(name = "expires_in")
    public void setExpiresIn(long expires_in) {
        this.expiresIn = expires_in;
    }

    @JSONField(name = "token_type")
    public void setTokenType(String token_type) {
        this.tokenType = token_type;
    }

    @JSONField(name = "refresh_token")
    public void setRefreshToken(String refresh_token) {
        this.refreshToken = refresh_token;
    }

    @JSONField(name = "re_expires_in")
    public void setReExpiresIn(long re_expires_in) {
        this.reExpiresIn = re_expires_in;
    }

    @JSONField(name = "w1_expires_in")
    public void setW1ExpiresIn(long w1_expires_in) {
        this.w1ExpiresIn = w1_expires_in;
    }

    @JSONField(name = "w2_expires_in")
    public void setW2ExpiresIn(long w2_expires_in) {
        this.w2ExpiresIn = w2_expires_in;
    }

    @JSONField(name = "r1_expires_in")
    public void setR1EexpiresIn(long r1_expires_in) {
        this.r1ExpiresIn = r1_expires_in;
    }

    @JSONField(name = "r2_expires_in")
    public void setR2ExpiresIn(long r2_expires_in) {
        this.r2ExpiresIn = r2_expires_in;
    }

    @JSONField(name = "taobao_user_nick")
    public void setTbUserNick(String taobao_user_nick) {
        // Only a non-empty nick is URL-decoded: a%20b is stored as a b, and a plus sign becomes a
        // space, while null and empty pass through. Each call decodes again, so feeding back an
        // already decoded value that contains a percent sign changes it.
        this.tbUserNick = !TextUtils.isEmpty(taobao_user_nick) ? URLDecoder
                .decode(taobao_user_nick) : taobao_user_nick;
    }

    @JSONField(name = "taobao_user_id")
    public void setTbUserId(String taobao_user_id) {
        this.tbUserId = taobao_user_id;
    }

    public boolean isAvailable() {
        // Expiry fields are not consulted here, so a token whose lifetime has passed still counts
        // as available while its access token is non-empty.
        return !TextUtils.isEmpty(accessToken);
    }
}

/*
 * Models the server-date reply: fastjson fills the nested response object under its wrapper key,
 * and getServerTime turns its date string into a long, falling back to 0.
 */
package com.de.aligame.topsdk.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class SyncServerRspData extends BaodianRspBase {

    public class ServerDateResponse {
        @JSONField(name = "server_date")
        public String serverDate;

    }

    @JSONField(name = "baodian_server_date_get_response")
    private ServerDateResponse result;

    @JSONField(name = "baodian_server_date_get_response")
    public ServerDateResponse getResult() {
        return result;
    }

    @JSONField(name = "baodian_server_date_get_response")
    public void setResult(ServerDateResponse result) {
        this.result = result;
    }

    public long getServerTime() {
        try {
            if (result != null && !TextUtils.isEmpty(result.serverDate)) {
                // A string that is not a plain integer makes Long.valueOf throw, and the catch
                // then yields 0, the same as a missing value.
                return Long.valueOf(result.serverDate);
            }
        } catch (Exception ignored) { }
        return 0L;
    }
}

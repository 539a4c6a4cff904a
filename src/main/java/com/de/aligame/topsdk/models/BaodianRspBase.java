/*
 * Gives every gateway reply model a shared error part and the checks built on it. Fastjson fills
 * errorResponse from the "error_response" key through the annotated accessors. isTopSuccess and
 * isAuthInvalide read that field, and obtainErrCode and obtainErrMsg pick the detailed or the
 * general code and message. checkRspException ties these together: it turns a failed reply into a
 * BdSdkException, or into a TopAuthExpairException when the session is gone.
 */
package com.de.aligame.topsdk.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.exception.BdSdkException;
import com.de.aligame.topsdk.exception.TopAuthExpairException;

/**
 * Base of every gateway response model. A good reply holds the model's own key; an error reply
 * holds "error_response" {code, msg, sub_code, sub_msg} instead.
 */
public class BaodianRspBase {

    /**
     * Each field and its getter and setter carry the same JSON name, so the snake_case keys of the
     * error object bind to these fields.
     */
    public static class ErrorResponse {
        @JSONField(name = "code")
        private String code;
        @JSONField(name = "msg")
        private String msg;
        @JSONField(name = "sub_code")
        private String subCode;
        @JSONField(name = "sub_msg")
        private String subMsg;

        @JSONField(name = "code")
        public String getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(String code) {
            this.code = code;
        }

        @JSONField(name = "msg")
        public String getMsg() {
            return msg;
        }

        @JSONField(name = "msg")
        public void setMsg(String msg) {
            this.msg = msg;
        }

        @JSONField(name = "sub_code")
        public String getSubCode() {
            return subCode;
        }

        @JSONField(name = "sub_code")
        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }

        @JSONField(name = "sub_msg")
        public String getSubMsg() {
            return subMsg;
        }

        @JSONField(name = "sub_msg")
        public void setSubMsg(String subMsg) {
            this.subMsg = subMsg;
        }
    }

    @JSONField(name = "error_response")
    private ErrorResponse errorResponse;

    @JSONField(name = "error_response")
    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    @JSONField(name = "error_response")
    public void setErrorResponse(ErrorResponse errorResponse) {
        this.errorResponse = errorResponse;
    }

    /**
     * Models override this with the check of their own body.
     */
    public boolean isDataValid() {
        return isTopSuccess();
    }

    public boolean isTopSuccess() {
        return errorResponse == null;
    }

    /**
     * Gateway codes 27 and 53 mean an invalid or expired session.
     */
    public boolean isAuthInvalide() {
        // The null test comes first, so a reply without an error part is never taken for a lost
        // session. The codes are compared as strings.
        return errorResponse != null && ("27".equals(errorResponse.code) || "53".equals(errorResponse.code));
    }

    /**
     * The business code (sub_code) when the reply has one, else the gateway code.
     */
    public String obtainErrCode() {
        // Returns null for a good reply, so only ask for the code after isTopSuccess has returned
        // false.
        if (errorResponse == null) {
            return null;
        }
        // Example: code "15" with sub_code "isv.x" yields "isv.x"; with sub_code null or empty it
        // yields "15". obtainErrMsg picks between sub_msg and msg the same way.
        return !TextUtils.isEmpty(errorResponse.subCode) ? errorResponse.subCode : errorResponse.code;
    }

    public String obtainErrMsg() {
        if (errorResponse == null) {
            return null;
        }
        return !TextUtils.isEmpty(errorResponse.subMsg) ? errorResponse.subMsg : errorResponse.msg;
    }

    /**
     * The auth check must run first, because a reply with code 27 or 53 also fails isTopSuccess;
     * in the other order an expired session would surface as a plain BdSdkException. A good reply
     * returns without throwing, and a null rsp throws NullPointerException.
     */
    public static void checkRspException(BaodianRspBase rsp) throws BdSdkException {
        if (rsp.isAuthInvalide()) {
            throw new TopAuthExpairException(rsp.obtainErrCode(), rsp.obtainErrMsg());
        }
        if (!rsp.isTopSuccess()) {
            throw new BdSdkException(rsp.obtainErrCode(), rsp.obtainErrMsg());
        }
    }
}

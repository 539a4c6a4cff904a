package com.taobao.de.aligame.http.model;

import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * The gateway's error reply: {"error_response":{"code","msg","sub_code","sub_msg"}}.
 */
public class TopErrorRsp extends BaodianRspBase {

    /**
     * The reply a call needing a session gets when there is none: gateway code 27.
     */
    public static TopErrorRsp makeInvalidSessionRsp() {
        ErrorResponse error = new ErrorResponse();
        // Code 27 makes isAuthInvalide true, so checkRspException throws TopAuthExpairException
        // for this reply.
        error.setCode("27");
        error.setMsg("Invalid session");
        error.setSubCode("session-expired");
        error.setSubMsg("session expired");
        TopErrorRsp rsp = new TopErrorRsp();
        rsp.setErrorResponse(error);
        return rsp;
    }

    /**
     * Returns the gateway code only. getRspErrCode prefers sub_code, which is "session-expired" in
     * the reply above.
     */
    public String getTopErrCode() {
        return getErrorResponse() != null ? getErrorResponse().getCode() : null;
    }

    public String getRspErrCode() {
        return obtainErrCode();
    }

    public String getRspErrMsg() {
        return obtainErrMsg();
    }
}

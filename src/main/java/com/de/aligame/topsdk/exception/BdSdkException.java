package com.de.aligame.topsdk.exception;

/**
 * An error reply or a local failure, carrying the code and message that callbacks report through
 * onError(code, msg).
 */
public class BdSdkException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errCode;
    private final String errMsg;

    public BdSdkException(String errCode, String errMsg) {
        // The exception message joins both parts with a colon: code "a" and message "b" give
        // "a:b".
        super(errCode + ":" + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Returns the same field as getErrCode.
     */
    public String getErrorCode() {
        return errCode;
    }

    public String getErrorMsg() {
        return errMsg;
    }
}

package com.de.aligame.topsdk.exception;

/**
 * The gateway rejected the session: the user has to authorize again.
 */
public class TopAuthExpairException extends BdSdkException {

    private static final long serialVersionUID = 1L;

    /**
     * checkRspException throws this when the gateway code is 27 or 53.
     */
    public TopAuthExpairException(String errCode, String errMsg) {
        super(errCode, errMsg);
    }
}

package com.de.aligame.tv.net;

/**
 * Codes the SDK reports itself when no gateway reply arrived.
 */
public enum NetResponseCode {
    /**
     * The code is not a number, so it cannot collide with gateway codes such as 27 or 53.
     */
    TOP_RSP_NETWORK_EXCEPTION("network-exception", "network exception");

    private final String code;
    private final String msg;

    NetResponseCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final String getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }
}

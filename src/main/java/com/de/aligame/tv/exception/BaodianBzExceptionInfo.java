package com.de.aligame.tv.exception;

/**
 * Errors found by the SDK before a request is sent; toString() gives the message.
 */
public enum BaodianBzExceptionInfo {
    BE_GET_LOTTERY_NO_EVENT_KEY("isv.invalid-parameter", "event key is empty"),
    BE_UNIQUE_ID_ERR("isv.unique-id-error", "device id unavailable"),
    BE_LOTTERY_NOT_ALLOWED("isv.invalid-limit-overflow", "lottery not allowed");

    /**
     * The code and the message are fixed per constant and never change.
     */
    private final String code;
    private final String msg;

    BaodianBzExceptionInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final String getCode() {
        return code;
    }

    /**
     * Returns the message, not the constant name. Use name() to get the constant and getCode() to
     * get the code.
     */
    @Override
    public final String toString() {
        return msg;
    }
}

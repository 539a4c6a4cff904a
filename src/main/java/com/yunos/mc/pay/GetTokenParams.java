/*
 * Mutable holder for the values that McBaodianPay.getCousumeToken sends when asking for a consume
 * token. Fields start as null or 0, and the setters store values without checks.
 */
package com.yunos.mc.pay;

public class GetTokenParams {

    String orderId = null;
    int amount = 0;
    String title = null;
    int option = 0;
    /**
     * getCousumeToken sends this value as the option argument of requestConsumeToken.
     */
    String notifyUrl = null;

    public int getAmount() {
        return amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public int getOption() {
        return option;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds the identifiers of one charge order as fastjson binds them from the coin_charge_order
 * object. Each field and its getter and setter share one JSON key, so a value binds the same way
 * through either route. ChargeAndConsume inspects only pay_info when it decides whether the order
 * is usable.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 充值订单
 *
 */
public class CoinChargeOrder{
        /**
         * Each of the four values defaults to null when its key is absent; none is checked here.
         */
        @JSONField(name="redirect_url")
        private String redirectUrl;
        @JSONField(name="tb_order_id")
        private String tbOrderId;
        @JSONField(name="alipay_order_id")
        private String alipayOrderId;
        /**
         * The only value ChargeAndConsume.isDataValid inspects. If it is null or empty, the whole
         * charge response is treated as invalid, even when the order ids are filled in.
         */
        @JSONField(name="pay_info")
        private String payInfo;
       
        @JSONField(name="alipay_order_id")
        public String getAlipay_order_id() {
            return alipayOrderId;
        }
       
        @JSONField(name="pay_info")
        public String getPay_info() {
            return payInfo;
        }
       
        @JSONField(name="redirect_url")
        public String getRedirect_url() {
            return redirectUrl;
        }
       
        @JSONField(name="tb_order_id")
        public String getTb_order_id() {
            return tbOrderId;
        }
       
        @JSONField(name="alipay_order_id")
        public void setAlipay_order_id(String _alipay_order_id) {
            this.alipayOrderId = _alipay_order_id;
        }
       
        @JSONField(name="pay_info")
        public void setPay_info(String _pay_info) {
            this.payInfo = _pay_info;
        }
       
        @JSONField(name="redirect_url")
        public void setRedirect_url(String _redirect_url) {
            this.redirectUrl = _redirect_url;
        }
       
        @JSONField(name="tb_order_id")
        public void setTb_order_id(String _tb_order_id) {
            this.tbOrderId = _tb_order_id;
        }
}

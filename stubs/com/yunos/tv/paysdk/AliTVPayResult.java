package com.yunos.tv.paysdk;

/**
 * Stand-in for the TV pay service's result (see AliTVPayClient): whether the order was paid.
 */
public class AliTVPayResult {

	private final boolean payResult;

	AliTVPayResult(boolean payResult) {
		this.payResult = payResult;
	}

	public boolean getPayResult() {
		return payResult;
	}
}

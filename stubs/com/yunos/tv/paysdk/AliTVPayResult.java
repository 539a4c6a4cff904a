/*
 * Stand-in for the TV pay service's result (see AliTVPayClient): whether the order was paid.
 */
package com.yunos.tv.paysdk;

public class AliTVPayResult {

	private final boolean payResult;

	AliTVPayResult(boolean payResult) {
		this.payResult = payResult;
	}

	public boolean getPayResult() {
		return payResult;
	}
}

package com.yunos.tv.baodian.common;

import com.yunos.tv.baodian.utils.PayChoice;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of pay choices with the amount and balance shown above them; items stays null
 * until the first addItem.
 */
public final class PayConfig {
	private List<PayChoice> items;
	/**
	 * Auto refresh and visibility default to true; showCreditProtocol stays false until
	 * markShowCreditProtocol.
	 */
	private boolean autoRefresh = true;
	private boolean visible = true;
	private boolean showCreditProtocol;
	private int consumeQuantity;
	private int balance;

	public void setConsumeQuantity(int consumeQuantity) {
		this.consumeQuantity = consumeQuantity;
	}

	/**
	 * Creates the list lazily, so getItems returns null if nothing was added.
	 */
	public void addItem(PayChoice item) {
		if (items == null)
			items = new ArrayList<>();
		items.add(item);
	}

	/**
	 * 是否显示
	 * 
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isShowCreditProtocol() {
		return showCreditProtocol;
	}

	/**
	 * 标记需要展示借款协议
	 */
	public void markShowCreditProtocol() {
		showCreditProtocol = true;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public List<PayChoice> getItems() {
		return items;
	}

	public int getConsumeQuantity() {
		return consumeQuantity;
	}

	public int getBalance() {
		return balance;
	}

	public boolean isVisible() {
		return visible;
	}
}

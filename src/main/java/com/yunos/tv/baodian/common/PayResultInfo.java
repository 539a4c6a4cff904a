package com.yunos.tv.baodian.common;

import com.yunos.tv.baodian.utils.PayChoice;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置消费结果展示的信息
 * <p>
 * <li>结果图标
 * <li>过程标题
 * <li>错误提示文
 * <li>操作按钮
 */
public final class PayResultInfo {
	/**
	 * Stays 0 until setResultCode is called.
	 */
	private int resultCode;

	private String title;
	private String subtitle;
	private int titleAmount;

	/**
	 * Created on the first addButton; getButtons returns null while no button was added.
	 */
	private List<PayChoice> buttons;

	/**
	 * Integer.MIN_VALUE stands for no balance set.
	 */
	private int balance = Integer.MIN_VALUE;

	/**
	 * 设置结果码
	 * 
	 * @param resultCode
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * 添加按钮的点击事件监听
	 * 
	 * @param item
	 */
	public void addButton(PayChoice item) {
		if (buttons == null)
			buttons = new ArrayList<PayChoice>();
		buttons.add(item);
	}

	/**
	 * 设置信息提示
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 副标题
	 * 
	 * @return
	 */
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * 设置标题中突出显示的数额
	 * 
	 * @param titleAmount
	 */
	public void setTitleAmount(int titleAmount) {
		this.titleAmount = titleAmount;
	}

	/**
	 * 设置副标题
	 * 
	 * @param subtitle
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * 获取结果码
	 * 
	 * @return
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * 设置副标题中的余额
	 * 
	 * @param balance
	 */
	public void setBalance(int balance) {
		this.balance = balance;
	}

	/**
	 * 获得所有按钮点击事件监听
	 * 
	 * @return
	 */
	public List<PayChoice> getButtons() {
		return buttons;
	}

	/**
	 * 获取标题中突出显示的数额
	 * 
	 * @return
	 */
	public int getTitleAmount() {
		return titleAmount;
	}

	/**
	 * 获取副标题中的余额
	 * 
	 * @return
	 */
	public int getBalance() {
		return balance;
	}

	/**
	 * 获取标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}
}

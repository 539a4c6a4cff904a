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
	 * Stays 0 until setIconResId is called.
	 */
	private int iconResId;

	private String title;
	private String subtitle;
	private int titleColor;

	/**
	 * Created on the first addButton; getButtons returns null while no button was added.
	 */
	private List<PayChoice> buttons;

	/**
	 * Integer.MIN_VALUE stands for no focus button chosen.
	 */
	private int defaultFocus = Integer.MIN_VALUE;

	/**
	 * 设置icon默认图片
	 * 
	 * @param iconResId
	 */
	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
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
	 * 设置信息文字的颜色
	 * 
	 * @param titleColor
	 */
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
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
	 * 获取icon图片资源id
	 * 
	 * @return
	 */
	public int getIconResId() {
		return iconResId;
	}

	/**
	 * 设置焦点按钮
	 * 
	 * @param defaultFocus
	 */
	public void setDefaultFocus(int defaultFocus) {
		this.defaultFocus = defaultFocus;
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
	 * 获取文本颜色值
	 * 
	 * @return
	 */
	public int getTitleColor() {
		return titleColor;
	}

	/**
	 * 获取焦点按钮
	 * 
	 * @return
	 */
	public int getDefaultFocus() {
		return defaultFocus;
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

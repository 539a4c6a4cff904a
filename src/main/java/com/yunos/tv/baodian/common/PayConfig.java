package com.yunos.tv.baodian.common;

import com.yunos.tv.baodian.utils.PayChoice;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of pay choices with paging state; items stays null until the first addItem.
 */
public final class PayConfig {
	private List<PayChoice> items;
	/**
	 * Auto refresh and visibility default to true; finished stays false until markFinished.
	 */
	private boolean autoRefresh = true;
	private boolean visible = true;
	private boolean finished;
	private int currentPage;
	private int totalPages;

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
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

	public boolean isFinished() {
		return finished;
	}

	/**
	 * 标记收集结束
	 */
	public void markFinished() {
		finished = true;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public List<PayChoice> getItems() {
		return items;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public boolean isVisible() {
		return visible;
	}
}

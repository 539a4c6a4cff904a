/*
 * Data holder for the award object inside a lucky-draw response, mapped by fastjson. Each field,
 * getter and setter carries the same JSONField name, so the JSON keys stay as written even where
 * the Java name differs. For example, award_id feeds awardId through getId and setId. Numeric keys
 * are typed long or int here, so a missing key leaves 0.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 抽奖返回结果的Award成员。
 */
public class ActivityAwardItem {
	  /** 奖项id。*/
	@JSONField(name = "award_id")
	 private long awardId;

	 /** 活动id。*/
	@JSONField(name = "activity_id")
	 private long activityId;

	 /** 奖项名称。*/
	@JSONField(name = "name")
	 private String name;

	 /** 简述。*/
	@JSONField(name = "simple_desc")
	 private String simpleDesc;

	 /** 全述。*/
	@JSONField(name = "full_desc")
	 private String fullDesc;

	 /** 奖项类型。*/
	@JSONField(name = "type")
	 private int type;

	 /** 奖项优先级。*/
	@JSONField(name = "priority")
	 private int priority;

	 /** 奖项优先级名称。*/
	@JSONField(name = "priority_name")
	 private String priorityName;

	 /** 价格。*/
	@JSONField(name = "price")
	 private int price;

	 /** 数额。*/
	@JSONField(name = "amount")
	 private int amount;

	 /** 单位。*/
	@JSONField(name = "unit")
	 private String unit;

	 /** 类型名称。*/
	@JSONField(name = "type_name")
	 private String typeName;
	 
	/**
	 * The no-argument constructor lets fastjson create the object before filling it through the
	 * setters.
	 */
	public ActivityAwardItem() {
	}

	@JSONField(name = "activity_id")
	public long getActivityId() {
		return activityId;
	}

	@JSONField(name = "amount")
	public int getAmount() {
		return amount;
	}

	@JSONField(name = "full_desc")
	public String getFullDesc() {
		return fullDesc;
	}

	/**
	 * The Java name is getId while the JSON key is award_id. Renaming the method does not change
	 * the key, because the annotation fixes it.
	 */
	@JSONField(name = "award_id")
	public long getId() {
		return awardId;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	/**
	 * Price and amount are held as int here, whereas ActivityInfoAwardItem keeps the same keys as
	 * String.
	 */
	@JSONField(name = "price")
	public int getPrice() {
		return price;
	}

	@JSONField(name = "priority")
	public int getPriority() {
		return priority;
	}

	@JSONField(name = "priority_name")
	public String getPriorityName() {
		return priorityName;
	}

	@JSONField(name = "simple_desc")
	public String getSimpleDesc() {
		return simpleDesc;
	}

	@JSONField(name = "type")
	public int getType() {
		return type;
	}

	@JSONField(name = "type_name")
	public String getTypeName() {
		return typeName;
	}

	@JSONField(name = "unit")
	public String getUnit() {
		return unit;
	}

	@JSONField(name = "activity_id")
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	@JSONField(name = "amount")
	public void setAmount(int amount) {
		this.amount = amount;
	}

	@JSONField(name = "full_desc")
	public void setFullDesc(String fullDesc) {
		this.fullDesc = fullDesc;
	}

	/**
	 * Writes award_id into awardId. It is paired with getId, so reading and writing use the same
	 * key.
	 */
	@JSONField(name = "award_id")
	public void setId(long id) {
		this.awardId = id;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "price")
	public void setPrice(int price) {
		this.price = price;
	}

	@JSONField(name = "priority")
	public void setPriority(int priority) {
		this.priority = priority;
	}

	@JSONField(name = "priority_name")
	public void setPriorityName(String priorityName) {
		this.priorityName = priorityName;
	}

	@JSONField(name = "simple_desc")
	public void setSimpleDesc(String simpleDesc) {
		this.simpleDesc = simpleDesc;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "type_name")
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@JSONField(name = "unit")
	public void setUnit(String unit) {
		this.unit = unit;
	}
}

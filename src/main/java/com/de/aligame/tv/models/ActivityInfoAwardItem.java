/*
 * Data holder for one award listed under an activity in the activity-info response. Unlike
 * ActivityAwardItem, every field here is a String, including id, price and amount. The id key is
 * plain id rather than award_id, so the two award types do not share one JSON shape. JSONField
 * names on the fields and accessors keep the JSON keys fixed.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 返回结果里面的Award。
 *
 */
public class ActivityInfoAwardItem {
	 /** 奖项id。*/
	@JSONField(name = "id")
	 private String id;

	 /** 奖项名称。*/
	@JSONField(name = "name")
	 private String name;

	 /** 活动id。*/
	@JSONField(name = "activity_id")
	 private String activityId;

	 /** 奖项类型。*/
	@JSONField(name = "type")
	 private String type;

	 /** 奖项优先级。*/
	@JSONField(name = "priority")
	 private String priority;

	 /** 奖项优先级名称。*/
	@JSONField(name = "priority_name")
	 private String priorityName;

	 /** 价格。*/
	@JSONField(name = "price")
	 private String price;

	 /** 数额。*/
	@JSONField(name = "amount")
	 private String amount;

	 /** 单位。*/
	@JSONField(name = "unit")
	 private String unit;

	 /** 类型名称。*/
	@JSONField(name = "type_name")
	 private String typeName;

	 /** 默认构造函数。*/
	 public ActivityInfoAwardItem() {
	 }

	@JSONField(name = "activity_id")
	 public String getActivityId() {
		return activityId;
	}

	/**
	 * The amount comes back as text. Callers needing arithmetic must parse it themselves and
	 * handle a null or non-numeric value.
	 */
	@JSONField(name = "amount")
	public String getAmount() {
		return amount;
	}

	@JSONField(name = "id")
	public String getId() {
		return id;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	/**
	 * The price is also raw text, and it is null when the key is absent.
	 */
	@JSONField(name = "price")
	public String getPrice() {
		return price;
	}

	/**
	 * The priority is text here, while ActivityAwardItem holds it as an int.
	 */
	@JSONField(name = "priority")
	public String getPriority() {
		return priority;
	}

	@JSONField(name = "priority_name")
	public String getPriorityName() {
		return priorityName;
	}

	/**
	 * type and type_name arrive as separate keys; nothing here checks that they agree.
	 */
	@JSONField(name = "type")
	public String getType() {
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
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	@JSONField(name = "amount")
	public void setAmount(String amount) {
		this.amount = amount;
	}

	@JSONField(name = "id")
	public void setId(String id) {
		this.id = id;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "price")
	public void setPrice(String price) {
		this.price = price;
	}

	@JSONField(name = "priority")
	 public void setPriority(String priority) {
		this.priority = priority;
	}

	@JSONField(name = "priority_name")
	 public void setPriorityName(String priorityName) {
		this.priorityName = priorityName;
	}

	@JSONField(name = "type")
	public void setType(String type) {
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

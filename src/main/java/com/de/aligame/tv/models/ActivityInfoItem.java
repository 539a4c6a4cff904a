/*
 * Data holder for one activity in the activity-info response: name, description, start and end
 * times, access and consume amounts and lucky type. It also holds an awards wrapper whose
 * award_v_o key carries the list of ActivityInfoAwardItem. The nested AwardsList mirrors the JSON
 * nesting, so reaching the awards takes getAwards and then getAwardInfoItemList, and either step
 * can give null when the keys are missing. Times and amounts are kept as the raw strings from the
 * response.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 返回结果里面的Activity。
 *
 */
public class ActivityInfoItem {

	/**
	 * Wrapper object matching the awards key; its only content is the award_v_o array.
	 */
	public static class AwardsList {
		/**
		 * 返回结果里面的Awards。
		 */
		public AwardsList() {
			awardInfoItemList = null;
		}

		@JSONField(name = "award_v_o")
		public ArrayList<ActivityInfoAwardItem> getAwardInfoItemList() {
			return awardInfoItemList;
		}

		@JSONField(name = "award_v_o")
		public void setAwardInfoItemList(
				ArrayList<ActivityInfoAwardItem> awardInfoItemList) {
			this.awardInfoItemList = awardInfoItemList;
		}

		@JSONField(name = "award_v_o")
		private ArrayList<ActivityInfoAwardItem> awardInfoItemList;
	}
	
	@JSONField(name = "awards")
	private AwardsList awards;

	/** 活动id。*/
	@JSONField(name = "activity_id")
	private String activityId;

	/** 活动名称。*/
	@JSONField(name = "name")
	private String name;

	/** 开始时间。*/
	@JSONField(name = "start_time")
	private String startTime;

	/** 结束时间。*/
	@JSONField(name = "end_time")
	private String endTime;

	/** 活动介绍。*/
	@JSONField(name = "description")
	private String description;

	@JSONField(name = "access_amount")
	private String accessAmount;

	@JSONField(name = "consume_amount")
	private String consumeAmount;

	/** 抽奖类型。*/
	@JSONField(name = "lucky_type")
	private int luckyType;

	/** 默认构造函数。*/
	public ActivityInfoItem() {
		// Setting null here is the same as the default. awards stays null until setAwards is
		// called.
		awards = null;
	}

	@JSONField(name = "access_amount")
	public String getAccessAmount() {
		return accessAmount;
	}

	@JSONField(name = "activity_id")
	public String getActivityId() {
		return activityId;
	}

	@JSONField(name = "awards")
	public AwardsList getAwards() {
		return awards;
	}

	@JSONField(name = "consume_amount")
	public String getConsumeAmount() {
		return consumeAmount;
	}

	@JSONField(name = "description")
	public String getDescription() {
		return description;
	}

	@JSONField(name = "end_time")
	public String getEndTime() {
		return endTime;
	}

	/**
	 * lucky_type is the only numeric field here, so a missing key reads as 0.
	 */
	@JSONField(name = "lucky_type")
	public int getLuckyType() {
		return luckyType;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	/**
	 * The getter and setter names differ (getStart_time and setStartTime), but both carry the
	 * start_time annotation and use the same field.
	 */
	@JSONField(name = "start_time")
	public String getStart_time() {
		return startTime;
	}

	@JSONField(name = "access_amount")
	public void setAccessAmount(String accessAmount) {
		this.accessAmount = accessAmount;
	}

	@JSONField(name = "activity_id")
	 public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	@JSONField(name = "awards")
	 public void setAwards(AwardsList awards) {
		this.awards = awards;
	}

	@JSONField(name = "consume_amount")
	 public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	@JSONField(name = "description")
	 public void setDescription(String description) {
		this.description = description;
	}

	@JSONField(name = "end_time")
	 public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@JSONField(name = "lucky_type")
	 public void setLuckyType(int luckyType) {
		this.luckyType = luckyType;
	}

	@JSONField(name = "name")
	 public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "start_time")
	 public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}

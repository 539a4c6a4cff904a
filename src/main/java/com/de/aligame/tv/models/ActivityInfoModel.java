/*
 * Response model for the activity-info call. The JSON nests as de_activity_info_get_response, then
 * activities, then the activity_v_o array, mirrored by ActivityInfoRspBody and Activities.
 * obtainActivities walks that chain and returns null if any level is missing. Validity, the
 * first-item lookup and the id lookup are all built on obtainActivities.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

import java.util.ArrayList;

/**
 * 获取活动的信息。
 *
 */
public class ActivityInfoModel  extends BaodianRspBase {
	public static class Activities {
		/** 活动list。*/
		public Activities() {
			activityInfoItemList = null;
		}

		@JSONField(name = "activity_v_o")
		public ArrayList<ActivityInfoItem> getActivityInfoItemList() {
			return activityInfoItemList;
		}

		@JSONField(name = "activity_v_o")
		public void setActivityInfoItemList(
				ArrayList<ActivityInfoItem> activityInfoItemList) {
			this.activityInfoItemList = activityInfoItemList;
		}

		@JSONField(name = "activity_v_o")
		private ArrayList<ActivityInfoItem> activityInfoItemList;
	}

	public static class ActivityInfoRspBody {
		@JSONField(name = "activities")
		 private Activities activities;
		 
		 /** 默认构造函数。*/
		 public ActivityInfoRspBody() {
			 activities = null;
		 }

		@JSONField(name = "activities")
		public Activities getActivities() {
			return activities;
		}

		@JSONField(name = "activities")
		public void setActivities(Activities activities) {
			this.activities = activities;
		}
	}

	@JSONField(name = "de_activity_info_get_response")
	private ActivityInfoRspBody respBody;

	
	/** 默认构造函数。*/
	public ActivityInfoModel() {
		respBody = null;
	}

	@JSONField(name = "de_activity_info_get_response")
	public ActivityInfoRspBody getRespBody() {
		return respBody;
	}

	/**
	 * Gives the same answer as isDataValid: true only when at least one activity is present.
	 */
	public boolean isActivitisAvailable() {
		return isDataValid();
	}
	
	@Override
	public boolean isDataValid() {
		final ArrayList<ActivityInfoItem> activities = obtainActivities();
		// An empty list counts as invalid, so a response with zero activities fails just like one
		// with no list.
		return (activities != null) && (activities.size() > 0); 
	}

	public ArrayList<ActivityInfoItem> obtainActivities() {
		return ((respBody != null) && (respBody.activities != null)) ?
				respBody.activities.activityInfoItemList : null;
	}
	
	/**
	 * Linear scan comparing activityId with each item's activity_id using equals. An empty or null
	 * id returns null without scanning, and with duplicate ids the first match in list order wins.
	 */
	public ActivityInfoItem obtainActivityItemById(String activityId) {
		if (!TextUtils.isEmpty(activityId)) {
			final ArrayList<ActivityInfoItem> activities = obtainActivities();
			if (activities != null) {
				final int size = activities.size();
				for (int i = 0; i < size; ++i) {
					final ActivityInfoItem item = activities.get(i);
					if (activityId.equals(item.getActivityId())) {
						return item;
					}
				}
			}
		}
		return null;
	}
	
	public ActivityInfoItem obtainFirstActivityItem() {
		final ArrayList<ActivityInfoItem> activities = obtainActivities();
		// Returns null for both a missing and an empty list, so callers need not check the size.
		return ((activities != null) && (activities.size() > 0)) ? 
				activities.get(0) : null;
	}

	@JSONField(name = "de_activity_info_get_response")
	public void setRespBody(ActivityInfoRspBody respBody) {
		this.respBody = respBody;
	}
}

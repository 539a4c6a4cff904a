/*
 * Data holder for the update information inside an update-check response: whether an update is
 * needed, the new version name and code, a download address, package size, channel, app key,
 * server info and update type. The fields carry lower-case JSONField keys, and the accessors use
 * matching lower-case Java names such as getIsupdate and setVersioncode.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * Extends BaodianRspBase but does not override isDataValid. AppUpdateRsp checks instead that this
 * object is present.
 */
public class AppUpdateInfo extends BaodianRspBase {
	@JSONField(name = "isupdate")
	private int isUpdate;// 是否需要更新
	
	@JSONField(name = "versionname")
	private  String versionName;// 版本名称
	
	@JSONField(name = "versioncode")
	private int versionCode;// 版本code
	
	@JSONField(name = "downloadurl")
	private String downloadUrl;//下载地址
	
	@JSONField(name = "serverinfo")
	private  String serverInfo;
	
	@JSONField(name = "channelid")
	private String channelId;// 渠道
	
	@JSONField(name = "appkey")
	private String appKey;

	@JSONField(name = "filesize")
	private long fileSize;// 安装包大小
	
	@JSONField(name = "updatetype")
	private int updateType;// 更新类型
	
	public String getAppkey() {
		return appKey;
	}
	public String getChannelid() {
		return channelId;
	}
	public String getDownloadurl() {
		return downloadUrl;
	}
	/**
	 * The size is held as a long, unlike the int fields around it.
	 */
	public long getFilesize() {
		return fileSize;
	}
	public int getIsupdate() {
		return isUpdate;
	}
	public String getServerinfo() {
		return serverInfo;
	}
	public int getUpdatetype() {
		return updateType;
	}
	public int getVersioncode() {
		return versionCode;
	}
	public String getVersionname() {
		return versionName;
	}
	public void setAppkey(String appKey) {
		this.appKey = appKey;
	}
	public void setChannelid(String channelId) {
		this.channelId = channelId;
	}
	public void setDownloadurl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setFilesize(long fileSize) {
		this.fileSize = fileSize;
	}
	public void setIsupdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}
	public void setServerinfo(String serverInfo) {
		this.serverInfo = serverInfo;
	}
	public void setUpdatetype(int updateType) {
		this.updateType = updateType;
	}
	public void setVersioncode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionname(String versionName) {
		this.versionName = versionName;
	}
}

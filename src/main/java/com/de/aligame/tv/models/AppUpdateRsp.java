/*
 * Response model for the update-check call. The de_openservice_updatepack_response key maps to an
 * AppUpdateContent wrapper, whose updateinfo key holds the AppUpdateInfo. The response is valid
 * only when both the wrapper and the info inside it are present.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

public class AppUpdateRsp extends BaodianRspBase {
	@JSONField(name = "de_openservice_updatepack_response")
	private AppUpdateContent content;
	
	public AppUpdateContent getAppUpdateContent(){
		return content;
	}
	
	@JSONField(name = "de_openservice_updatepack_response")
	public void setAppUpdateContent(AppUpdateContent content) {
		this.content = content;
	}
	
	 @Override 
	 public boolean isDataValid(){
		return (content != null) && (content.getInfo() != null); 
	 }
	 
	public static class AppUpdateContent{
		@JSONField(name = "updateinfo")
		AppUpdateInfo info;
		
		public AppUpdateInfo getInfo() {
			return info;
		}
		
		public void setInfo(AppUpdateInfo info) {
			this.info = info;
		}
	}
}

/*
 * Models the reply to a machine-id request: the response key binds to an EquipmentData holding the
 * machine_id string. isDataValid and getEquipId both read that one value.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

public class EquipmentInfoRsp extends BaodianRspBase{
	@JSONField(name ="de_activity_machineid_get_response")
	private EquipmentData equipmentData;

    @JSONField(name ="de_activity_machineid_get_response")
	public EquipmentData getRespBody() {
        return equipmentData;
    }

    @JSONField(name ="de_activity_machineid_get_response")
    public void setRespBody(EquipmentData rspBody) {
        this.equipmentData = rspBody;
    }

    /**
     * Requires a non-empty machine id; a body with a null or empty id is invalid.
     */
    @Override
	public boolean isDataValid() {
		return equipmentData != null && !TextUtils.isEmpty(equipmentData.machineId);
	}

    /**
     * Returns "" when the body is missing but returns the stored value (possibly null) when the
     * body exists, so callers that must tell the cases apart should use isDataValid.
     */
    public  String getEquipId(){
        return  equipmentData != null ? equipmentData.machineId : "";
    }

    public static class EquipmentData{
        @JSONField(name ="machine_id")
        private String machineId;

        @JSONField(name ="machine_id")
        public String getMachine_id() {
            return machineId;
        }

        @JSONField(name ="machine_id")
        public void setMachine_id(String _machine_id) {
            this.machineId = _machine_id;
        }

    }

}

/*
 * Stores the SDK configuration from a successful response into the owning ConfigHolder. Auth
 * expiry and errors are ignored, so the holder keeps its previous configModel.
 */
package com.de.aligame.tv.bz.config;

import com.alibaba.fastjson.JSON;
import com.de.aligame.tv.models.SdkConfigRsp;
import com.de.aligame.tv.net.NetCallback;
import com.de.aligame.tv.utils.LogUtils;

final class SdkConfigCallback implements NetCallback {
    final ConfigHolder owner;

    SdkConfigCallback(final ConfigHolder configHolder) {
        this.owner = configHolder;
    }

    @Override
    public final void onAuthExpire() {

    }

    @Override
    public final void onSuccess(Object data) {

        SdkConfigRsp sdkConfigRsp = (SdkConfigRsp) data;

        // An invalid response also leaves the earlier configModel in place.
        if (sdkConfigRsp.isDataValid()) {
            this.owner.configModel = sdkConfigRsp.getConfigRsp().getConfitModel();
            LogUtils.v("Tamsin", JSON.toJSONString(this.owner.configModel));
        }
    }

    @Override
    public final void onError(String errCode, String errMsg) {
    }
}

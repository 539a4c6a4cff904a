/*
 * Checks that the SDK config call sends its channel and SDK version to the gateway and that
 * SdkConfigCallback stores the parsed config, with the auto-pay switch the gateway was set to, in
 * the ConfigHolder.
 */
package com.de.aligame.tv.bz.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.de.aligame.tv.GatewayJobsBase;
import com.de.aligame.tv.net.TopResponseHandler;
import com.de.aligame.tv.request.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigJobsTest extends GatewayJobsBase {

    @Test
    public void sdkConfigFetchKeepsTheGatewaysSwitch() {
        gateway.setAutoPaySwitch(true);
        ConfigHolder holder = new ConfigHolder();
        ApiClient.getInstance().getSdkConfig("tv-channel", "2.1", new TopResponseHandler(new SdkConfigCallback(holder)));
        // configModel stays null until the callback has handled the reply, so the test polls it.
        await(() -> holder.configModel != null);
        assertTrue(holder.configModel.isAutoPaySwitch());
        Map<String, String> call = gateway.lastCall("taobao.baodian.server.sdk.config.get");
        assertEquals("tv-channel", call.get("channel"));
        assertEquals("2.1", call.get("sdk_ver"));
    }
}

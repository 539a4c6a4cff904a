/*
 * Tests the lucky-draw activity jobs: activity info, the draw flag, drawing an award with or
 * without a behaviour code, and where the draw gets its device id. Before each test it waits for
 * the TvService's device id warm-up to store an id in EquipmentIdCache's memory field and cache
 * file, then clears both, so each test controls where the id comes from. Draws are checked through
 * the machine_id and behavior_key the gateway recorded for its luckydraw method.
 */
package com.de.aligame.tv.bz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.de.aligame.tv.GatewayJobsBase;
import com.de.aligame.tv.exception.BaodianBzExceptionInfo;
import com.de.aligame.tv.models.ActivityAwardRsp;
import com.de.aligame.tv.models.ActivityInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest extends GatewayJobsBase {

    private File cacheFile;

    /** Lets the TvService's device id warm-up finish, then forgets the id (memory and file). */
    @Before
    public void forgetDeviceId() throws Exception {
        // The cache directory is a private static field, read by reflection; the file name is
        // appended to it with no separator added.
        Field dir = EquipmentIdCache.class.getDeclaredField("cacheDirPath");
        dir.setAccessible(true);
        cacheFile = new File(dir.get(null) + "debd.sys");
        // Waiting first matters: clearing before the warm-up ends would let it write the id back
        // after the clear.
        await(() -> EquipmentIdCache.cachedId != null && cacheFile.exists());
        EquipmentIdCache.cachedId = null;
        cacheFile.delete();
        // Every draw in these tests is made as alice.
        login("alice");
    }

    private Object draw(String eventKey) {
        Recorder cb = new Recorder();
        tvService.fetchActivityAward(eventKey, "alice", "cb", "item", cb);
        return cb.get();
    }

    private String lastMachineId() {
        return gateway.lastCall("taobao.de.activity.luckydraw").get("machine_id");
    }

    @Test
    public void activityInfoStateAndDraw() {
        // One draw allowed and one award, so the first draw wins the cup and turns the flag false,
        // and a second draw is refused with limit-overflow.
        gateway.addActivity("spring", "Spring draw", 1, "cup");
        Recorder info = new Recorder();
        tvService.fetchActivityInfo("spring", info);
        assertEquals("Spring draw", ((ActivityInfoModel) info.get()).obtainFirstActivityItem().getName());
        Recorder flag = new Recorder();
        tvService.checkFlag("spring", flag);
        assertEquals(true, flag.get());

        ActivityAwardRsp.ActivityAwardModel award = (ActivityAwardRsp.ActivityAwardModel) draw("spring");
        assertTrue(award.isResult());
        assertEquals("cup", award.getAward().getName());
        Recorder after = new Recorder();
        tvService.checkFlag("spring", after);
        assertEquals(false, after.get());
        assertEquals("error:isv.invalid-limit-overflow", draw("spring"));
    }

    @Test
    public void drawTakesTheDeviceIdFromTheNetworkThenFromItsCacheFile() {
        // Two draws allowed, so the second draw is not refused; only the machine id each draw
        // sends is checked.
        gateway.addActivity("spring", "Spring draw", 2, "cup", "pen");
        draw("spring");
        String machineId = lastMachineId();
        assertEquals(1, gateway.count("taobao.de.activity.machineid.get"));
        assertTrue(cacheFile.exists());

        // Clearing only the memory copy makes the second draw read the cache file, which sends the
        // same id with no second machineid call.
        EquipmentIdCache.cachedId = null;
        draw("spring");
        assertEquals(machineId, lastMachineId());
        assertEquals(1, gateway.count("taobao.de.activity.machineid.get"));
    }

    @Test
    public void asyncDrawDrawsOnlyWhileTheStateAllowsIt() {
        gateway.addActivity("spring", "Spring draw", 1, "cup");
        Recorder first = new Recorder();
        tvService.fetchActivityAwardWithCode("spring", "alice", "cb", "item", "code", first);
        assertTrue(((ActivityAwardRsp.ActivityAwardModel) first.get()).isResult());
        assertEquals("code", gateway.lastCall("taobao.de.activity.luckydraw").get("behavior_key"));

        Recorder second = new Recorder();
        tvService.fetchActivityAwardWithCode("spring", "alice", "cb", "item", "code", second);
        // After the single allowed draw, the coded draw checks the state and fails with
        // LOTTERY_NOT_ALLOWED without drawing, so the gateway still has one luckydraw call.
        assertEquals("error:" + BaodianBzExceptionInfo.BE_LOTTERY_NOT_ALLOWED.getCode(), second.get());
        assertEquals(1, gateway.count("taobao.de.activity.luckydraw"));
    }

    @Test
    public void emptyEventKeyOrNoDeviceIdEndInErrorsWithoutADraw() throws Exception {
        String noKey = "error:" + BaodianBzExceptionInfo.BE_GET_LOTTERY_NO_EVENT_KEY.getCode();
        Recorder info = new Recorder();
        tvService.fetchActivityInfo("", info);
        // Read from result without waiting: an empty or null event key is rejected before the call
        // returns.
        assertEquals(noKey, info.result);
        Recorder award = new Recorder();
        tvService.fetchActivityAwardWithCode(null, "alice", "cb", "item", "code", award);
        assertEquals(noKey, award.result);

        gateway.addActivity("spring", "Spring draw", 1, "cup");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        try {
            // With the port closed and the id cleared, the draw cannot get a device id and ends in
            // UNIQUE_ID_ERR, and no luckydraw call reaches the gateway.
            assertEquals("error:" + BaodianBzExceptionInfo.BE_UNIQUE_ID_ERR.getCode(), draw("spring"));
        } finally {
            GatewayStandIn.start();
        }
        assertEquals(0, gateway.count("taobao.de.activity.luckydraw"));
    }
}

/*
 * Brings the SDK up from an Activity and checks what it starts on the device through Robolectric
 * shadows. Covered: video chat (its app installed and then running), the user center and account
 * screens, and prompt-box broadcasts. Device checks read system properties and the build model.
 * Tracking tests read the tracker's sent hits. install() registers a launcher entry so a package
 * counts as installed, and lastHit() picks the latest hit for an event name.
 */
package com.yunos.mc;

import static com.yunos.mc.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.de.aligame.tv.bz.track.BzTracker;
import com.yunos.mc.chat.McVideoChat;
import com.yunos.mc.pay.McBaodianPay;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.GlobalPromptBox;
import com.yunos.mc.utils.McUtil;
import com.yunos.tv.baodian.utils.TBSUtils;
import com.yunos.tv.baodian.utils.TrackingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** What the SDK starts on the device (chat, user center, account screen, prompt box), device checks, tracking. */
@RunWith(RobolectricTestRunner.class)
public class SdkLaunchJobsTest {

    final Application app = RuntimeEnvironment.getApplication();
    final SdkTestSupport.Events events = new SdkTestSupport.Events();

    /** The SDK brought up from the game's activity with the user authorised. */
    Activity startLoggedIn() {
        // The SDK is started from an Activity so it has an activity context for starting other
        // screens.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.startSdk(game, null);
        // startSdk is given no listener here, so readiness is awaited through isInited instead of
        // events.
        await(McUser::isInited);
        SdkTestSupport.login();
        return game;
    }

    @Test
    public void videoChatNeedsChatAppInstalledAndRunning() {
        startLoggedIn();
        // Without the chat app the call fails with -2502. Calls with a null listener are made at
        // each stage to check they report nothing and don't fail.
        McVideoChat.init().startVideoChat(events);
        McVideoChat.init().startVideoChat(null);
        install("com.yunos.tv.multiplevoice");
        // Installed but not running gives failure 3.
        McVideoChat.init().startVideoChat(events);
        McVideoChat.init().startVideoChat(null);
        assertEquals("[failed -2502, failed 3]", events.toString());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.yunos.tv.multiplevoice";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        // With the chat process running, the SDK sends the start broadcast and reports nothing, so
        // the record stays at two entries.
        McVideoChat.init().startVideoChat(events);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("yunos.intent.action.STARTMULTIPLEVOICE", sent.get(sent.size() - 1).getAction());
        assertEquals(2, events.size());
    }

    @Test
    public void videoChatWithoutAuthorisationStartsLogin() {
        // The user is not logged in, so starting video chat both fails with -2210 and starts a
        // login that authorises with code 2.
        SdkTestSupport.initSdk();
        McUser.setAuthListener(events);
        McVideoChat.init().startVideoChat(events);
        await(() -> events.size() == 2);
        // The login that the check starts runs on its own thread, so the two callbacks may come in either order.
        assertEquals("[auth 2, failed -2210]", new TreeSet<>(events).toString());
    }

    @Test
    public void profileAndAccountScreensAreStarted() {
        Activity game = startLoggedIn();
        McUser.launchProfile();
        // Before the user center app is installed, launchProfile starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        install("com.yunos.tv.gameusercenter");
        McUser.launchProfile();
        assertEquals("com.yunos.tv.action.usercenter", shadowOf(app).getNextStartedActivity().getAction());

        // The account screen is started with or without any install, forcing login and naming the
        // game's package in "from".
        McUser.showAccountSetting();
        Intent account = shadowOf(app).getNextStartedActivity();
        assertEquals("com.yunos.account.AccountLoginIndex", account.getComponent().getClassName());
        assertTrue(account.getBooleanExtra("force_login", false));
        assertEquals(game.getPackageName(), account.getStringExtra("from"));
    }

    @Test
    public void promptBoxShowsAndDismissesByBroadcast() {
        String id = GlobalPromptBox.show(app, new byte[] {GlobalPromptBox.TYPE_KEY_A}, new String[] {"OK"});
        GlobalPromptBox.dismiss(app, id);
        // Showing with no info strings returns null and sends nothing, so exactly two broadcasts
        // exist: the show and its dismiss.
        assertNull(GlobalPromptBox.show(app, new byte[] {GlobalPromptBox.TYPE_KEY_A}, new String[0]));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(GlobalPromptBox.GLOBALPROMPTBOX_RECEIVE_ACTION, sent.get(0).getAction());
        assertEquals(id, sent.get(0).getStringExtra("id"));
        // The show broadcast carries a delay of 3000 along with the id and info strings.
        assertEquals(3000, sent.get(0).getIntExtra("delay", 0));
        assertEquals("[OK]", Arrays.toString(sent.get(0).getStringArrayExtra("info")));
        assertEquals(id, sent.get(1).getStringExtra("id"));
        assertEquals(GlobalPromptBox.STYLE_DISSMISS, sent.get(1).getByteExtra("style", (byte) 0));
    }

    @Test
    public void deviceChecks() {
        // Under Robolectric the property is unset, so this is false until the test sets it; it is
        // cleared in finally for later tests.
        assertFalse(McUtil.isYunosDevice());
        System.setProperty("ro.yunos.version", "3.0");
        try {
            assertTrue(McUtil.isYunosDevice());
        } finally {
            System.clearProperty("ro.yunos.version");
        }
        // A model containing "MagicBox" counts as a MagicBox but not as a game box.
        ShadowBuild.setModel("MagicBox M13");
        assertTrue(McUtil.isMagicBox());
        assertFalse(McUtil.isGameBox());
    }

    @Test
    public void trackingHitsCarryCommonProperties() {
        startLoggedIn();
        // Each call below sends a hit that is looked up by its event name afterwards.
        McBaodianPay.init().startPay(events);
        TrackingUtils.trackLogin("order-7");
        TBSUtils.enter();
        TBSUtils.leave();
        TrackingUtils.trackAlipayExpose(app, "order-7", "1001");
        BzTracker.trackLoanPay();

        // The init hit carries the common properties: OS label, SDK version and app key.
        Map<String, String> init = lastHit("game-ext");
        assertEquals("TVBox", init.get("ext-os"));
        assertEquals(MagicCenter.getSdkVersion(), init.get("ext-sdkver"));
        assertEquals(SdkTestSupport.APP_KEY, init.get("_appkey"));
        assertEquals("1", lastHit("Order_Info").get("is_login"));
        assertEquals("TVBox", lastHit("auth_succ").get("ext-os"));
        assertEquals("order-7", lastHit("alipay_expose").get("order_id_old"));
        // Loan_Pay has no order id yet still carries the common OS property.
        assertFalse(lastHit("Loan_Pay").containsKey("order_id_old"));
        assertEquals("TVBox", lastHit("Loan_Pay").get("ext-os"));
    }

    /**
     * Scans all sent hits and keeps the last one whose "_arg1" equals the event, failing if none
     * matches.
     */
    static Map<String, String> lastHit(String event) {
        Map<String, String> found = null;
        for (Map<String, String> hit : TrackingUtils.getTracker().sentHits()) {
            if (event.equals(hit.get("_arg1"))) {
                found = hit;
            }
        }
        assertTrue(event + " not sent", found != null);
        return found;
    }

    /** An installed app with a launcher activity. */
    void install(String packageName) {
        // A ResolveInfo for the MAIN/LAUNCHER intent makes the package appear as an installed,
        // launchable app.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.nonLocalizedLabel = packageName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }
}

package org.cocos2dx.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.yunos.account.callback.IAccountCallback;
import com.yunos.mc.SdkTestSupport;
import com.yunos.mc.user.McUser;

import org.cocos2dx.plugin.InterfaceIAP;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import standin.AccountStandIn;
import standin.GatewayStandIn;

/**
 * The start: does the host's part and no more. It starts the gateway and account stand-ins, launches
 * the app's launcher activity on Robolectric as a TV launcher would, plays the native game's part
 * (loads the pay plug-in, hands it keys, asks it to pay for one product), prints what the app did and
 * writes a screenshot of the screen it ends on to target/start-screen.png.
 * Run with: mvn -B -ntp -q test-compile exec:java@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {
    /**
     * Registered with the gateway under this secret in start(). configDeveloperInfo must hand in
     * the same pair.
     */
    static final String APP_KEY = "24000001";
    static final String APP_SECRET = "start-app-secret";

    public static void main(String[] args) {
        // Runs this class through JUnit so that RobolectricTestRunner sets up the Android
        // environment before start() runs.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The stand-ins' server threads keep the JVM alive, so the start ends the process itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GatewayStandIn gateway = GatewayStandIn.start();
        gateway.addApp(APP_KEY, APP_SECRET);
        // Granted before the SDK starts, so its READ_PHONE_STATE checks see the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device's account: a signed-in user who authorised this game on an earlier run.
        AccountStandIn account = new AccountStandIn("player");
        account.authorize(APP_KEY, new Bundle(), new IAccountCallback.Stub() {
            public void getAuthorizeCode(int msg, String code, Bundle extra) {
            }

            public void getAuthorizeStatus(boolean status) {
            }
        });
        // Registered before configDeveloperInfo, whose init binds the account service.
        SdkTestSupport.registerAccountService(account);
        say("gateway stand-in on " + System.getProperty("http.proxyHost") + ":" + System.getProperty("http.proxyPort")
                + ", account stand-in: user \"player\" signed in, game authorised before");

        // getLaunchIntentForPackage returns null when the app declares no launcher activity, and
        // the next line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launcher starts " + launch.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();

        // The native game's part: load the pay plug-in by name, hand it keys, pay for one product.
        InterfaceIAP iap = (InterfaceIAP) Class.forName("org.cocos2dx.plugin.IAPAlipay")
                .getConstructor(Context.class).newInstance(PluginWrapper.getContext());
        say("game loads " + iap.getClass().getName() + " " + iap.getPluginVersion() + ", SDK " + iap.getSDKVersion());
        Hashtable<String, String> keys = new Hashtable<String, String>();
        keys.put("appKey", APP_KEY);
        keys.put("appSecret", APP_SECRET);
        iap.configDeveloperInfo(keys);
        // configDeveloperInfo returns before init finishes, so the start waits for it before
        // paying.
        SdkTestSupport.await(McUser::isInited);
        say("SDK up, account service bound");

        Hashtable<String, String> product = new Hashtable<String, String>();
        // The current time makes each run send a new order id.
        product.put("orderId", "order-" + System.currentTimeMillis());
        product.put("title", "提子包");
        // A decimal string, because IAPAlipay parses it with Integer.parseInt.
        product.put("amount", "100");
        say("game pays for " + product);
        iap.payForProduct(product);

        // getNextStartedActivity removes the intent it returns. The lambda stores it here rather
        // than polling a second time.
        final Intent[] next = new Intent[1];
        SdkTestSupport.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        say("app opens " + next[0].getComponent().getClassName() + " " + next[0].getExtras());
        // Robolectric does not start activities from startActivity, so the recorded intent is
        // built here by hand.
        Activity screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().get();
        settle();

        for (Map<String, String> call : gateway.calls()) {
            say("gateway got " + call.get("method"));
        }
        // Log lines with any other tag are left out.
        List<String> tags = Arrays.asList("SysFunc", "IAPAlipay", "AuthManager", "Consume");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tags.contains(item.tag)) {
                say("log " + item.tag + ": " + item.msg);
            }
        }
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        View view = screen.getWindow().getDecorView();
        // With the @Config qualifiers at mdpi, one dp is one pixel, so the bitmap is about
        // 1280x720.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The screen's views fade in: draw once to start their animations, let them run, draw again.
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Animations draw at the AttachInfo drawing time. Setting it to the current uptime
            // after idling lets the second draw show them advanced.
            ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime",
                    SystemClock.uptimeMillis());
            view.draw(new Canvas(bitmap));
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screen " + screen.getClass().getSimpleName() + " (" + view.getWidth() + "x" + view.getHeight()
                + ") written to " + png.getAbsolutePath() + "; game still running: " + !game.isFinishing());
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }

    /** Lets the screen load its data: the main looper runs while background work answers. */
    private static void settle() throws InterruptedException {
        // 50 rounds of 20 ms give about one second for background answers, with the main looper
        // drained after each round.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

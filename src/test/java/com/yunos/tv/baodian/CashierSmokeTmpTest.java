package com.yunos.tv.baodian;

import static com.yunos.mc.SdkTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.de.aligame.tv.models.TokenBean;
import com.yunos.mc.SdkTestSupport;
import com.yunos.mc.pay.GetTokenParams;
import com.yunos.mc.pay.McBaodianPay;
import com.yunos.tv.baodian.common.ConsumeActivity;
import com.yunos.tv.baodian.common.QRPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CashierSmokeTmpTest {
    McBaodianPay.IConsumeListener l = new McBaodianPay.IConsumeListener() {
        public void onSuccess() {}
        public void onError(int c, String m) {}
        public void onBaodianPay() {}
    };

    static void stamp(View root) {
        Object ai = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
        org.robolectric.util.ReflectionHelpers.setField(ai, "mDrawingTime", android.os.SystemClock.uptimeMillis());
    }
    static void shot(View root, String name) throws Exception {
        stamp(root);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        stamp(root);
        b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/h5-" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    TokenBean token(int amount) {
        GetTokenParams params = new GetTokenParams();
        params.setAmount(amount);
        params.setTitle("t");
        params.setOrderId("o" + amount);
        TokenBean[] got = new TokenBean[1];
        McBaodianPay.init().getCousumeToken(params, new McBaodianPay.IGetConsumeTokenListener() {
            public void onSuccess(TokenBean token) { got[0] = token; }
            public void onError(int errCode, String errMsg) {}
        });
        await(() -> got[0] != null);
        return got[0];
    }

    static void press(View root, int... keys) {
        for (int key : keys) {
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(0, key));
            shadowOf(Looper.getMainLooper()).idle();
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(1, key));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void shots() throws Exception {
        SdkTestSupport.initSdk();
        String s = SdkTestSupport.login();
        SdkTestSupport.gateway().credit(s, 10);
        McBaodianPay.init().consumeBaodian(token(30), "t", l);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConsumeActivity a = Robolectric.buildActivity(ConsumeActivity.class, i).setup().windowFocusChanged(true).get();
        View root = a.getWindow().getDecorView();
        await(() -> a.findViewById(0x7f080012).getVisibility() == View.VISIBLE);
        press(root, 20);
        shot(root, "cashier");
        press(root, 4);
        Dialog d = ShadowDialog.getLatestDialog();
        d.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        shot(d.getWindow().getDecorView(), "giveup");
        press(d.getWindow().getDecorView(), 23);
        press(root, 23);
        await(() -> a.findViewById(0x7f080010).getVisibility() == View.VISIBLE);
        shot(root, "cashier-result");

        SdkTestSupport.initSdk();
        McBaodianPay.init().startQRPay(token(40).getToken(), l);
        Intent q = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QRPaymentActivity qa = Robolectric.buildActivity(QRPaymentActivity.class, q).setup().windowFocusChanged(true).get();
        press(qa.getWindow().getDecorView(), 20);
        shot(qa.getWindow().getDecorView(), "qr");
        qa.finish();
    }
}

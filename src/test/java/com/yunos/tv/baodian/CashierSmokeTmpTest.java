package com.yunos.tv.baodian;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.de.aligame.tv.tvservice.TvService;
import com.yunos.tv.baodian.common.ConsumeActivity;
import com.yunos.tv.baodian.service.ServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CashierSmokeTmpTest {
    static String token(String json) throws Exception {
        String body = Base64.encodeToString(json.getBytes("GBK"), Base64.NO_WRAP).replace("+", ".").replace("/", "_");
        String head = "abc-" + body;
        CRC32 crc = new CRC32();
        crc.update(head.getBytes());
        return head + "-" + Long.toHexString(crc.getValue());
    }

    static void key(View root, int code) {
        root.getViewRootImpl().dispatchInputEvent(new android.view.KeyEvent(0, code));
        shadowOf(Looper.getMainLooper()).idle();
        root.getViewRootImpl().dispatchInputEvent(new android.view.KeyEvent(1, code));
        shadowOf(Looper.getMainLooper()).idle();
    }
    @Test
    public void opens() throws Exception {
        ServiceHolder.getInstance().setTvService(new TvService());
        Intent i = new Intent().putExtra("tokenInfo", token("{\"enable_pay\":false}")).putExtra("title", "道具");
        ConsumeActivity a = Robolectric.buildActivity(ConsumeActivity.class, i).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/h5-cashier-smoke.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("FOCUS " + a.getCurrentFocus() + " touch=" + root.isInTouchMode());
        
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("FOCUS1 " + a.getCurrentFocus() + " touch=" + root.isInTouchMode());
        key(root, 20);
        System.out.println("FOCUS2 " + a.getCurrentFocus() + " touch=" + root.isInTouchMode());
        key(root, 23);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("FINISHING " + a.isFinishing());
    }
}

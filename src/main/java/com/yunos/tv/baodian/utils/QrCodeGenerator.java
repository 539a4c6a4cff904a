/*
 * Renders the stored text as a QR code bitmap, requested at 402x402, with an icon pasted in the
 * middle. createBitmap encodes with UTF-8, error-correction level H and a margin of 0. It then
 * scales the icon drawable to 72x72 and copies it into a centered 72x72 square. Dark modules
 * elsewhere become opaque black, and light ones become fully transparent. It returns null for null
 * content or when the encoder rejects its arguments, and a WriterException reaches the caller.
 */
package com.yunos.tv.baodian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public final class QrCodeGenerator {
    private Context context;
    private String content;

    public QrCodeGenerator(Context ctx, String data) {
        this.content = data;
        this.context = ctx;
    }

    public final Bitmap createBitmap() throws WriterException {
        Bitmap bitmap = null;
        // Null content returns no bitmap before any encoding work is done.
        if (content == null) {
            return null;
        }

        // 配置参数
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // 字符编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 容错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // 设置空白边距的宽度
        hints.put(EncodeHintType.MARGIN, 0);

        // 生成二维码
        BitMatrix matrix = null;
        try {
            // Level H is the highest QR error-correction level, so the code can still be read with
            // the centre modules covered by the icon.
            matrix = new MultiFormatWriter().encode(this.content, BarcodeFormat.QR_CODE, 402, 402, hints);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

        // 内容所占方块矩阵宽
        int width = matrix.getWidth();
        // 内容所占方块矩阵高
        int height = matrix.getHeight();

        // 生成黑白图样，中间区域放置图标
        int halfw = width / 2;
        int halfh = height / 2;
        // Runs 36 pixels each way from the centre. Rect.contains includes the left and top edges
        // but not the right and bottom, so exactly 72 columns and 72 rows fall inside. For width
        // 402 that is columns 165 to 236.
        Rect rect = new Rect(halfw - 24 - 12, halfh - 24 - 12, halfw
                + 24 + 12, halfh + 24 + 12);
        int[] pixels = new int[width * height];
        Bitmap alipayQr = BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getResourceId(context, "icon_alipay_qr", "drawable"));
        Matrix qr_matrix = new Matrix();
        // 24/w*3 equals 72/w, which scales any icon size to 72x72 pixels.
        qr_matrix.setScale(24f / alipayQr.getWidth() * 3, 24f / alipayQr.getHeight() * 3);
        Bitmap qrResized = Bitmap.createBitmap(alipayQr, 0, 0, alipayQr.getWidth(), alipayQr.getHeight(), qr_matrix, false);

        for (int i = 0; i < height; i++) {
            // 开始行
            int offset = i * width;
            for (int j = 0; j < width; j++) {
                // Inside the square, the offset by 36 maps column 165 to icon x 0 and column 236
                // to x 71. Outside it, light modules use alpha 0, so whatever is behind the bitmap
                // shows through.
                int color = rect.contains(j, i) ? qrResized.getPixel(
                        j - halfw + 24 + 12, i - halfh + 24 + 12)
                        : matrix.get(j, i)
                        ? 0xff000000
                        : 0x00ffffff;
                // 第j列
                pixels[offset + j] = color;
            }
        }

        // 生成二维码图片的格式
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because pixels holds rows back to back.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

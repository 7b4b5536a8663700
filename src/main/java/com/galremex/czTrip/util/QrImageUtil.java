/*
 * Encodes text as a square QR code bitmap with ZXing. The module matrix is turned into black and
 * white pixels, and a logo, if given, is painted over the centre.
 */
package com.galremex.czTrip.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrImageUtil {

    /**
     * @param content 二维码内容
     * @param size    图片边长（像素）
     * @param logo    画在中间的图标，可为 null
     * @param ratio   图标边长占二维码边长的比例
     * @return 二维码图片；生成失败时为 null
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap logo, float ratio) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The highest error-correction level lets the code still scan with its centre covered
            // by a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Leaves a quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so (x, y) lands at index y * size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                // Example: size 420 and ratio 0.25 give a 105 px logo at left 157 (315 / 2 with
                // integer division), scaled into that square.
                int logoSize = (int) (size * ratio);
                int left = (size - logoSize) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
            }
            return bitmap;
        } catch (Exception e) {
            // Any encoding or bitmap failure, such as an unusable size, ends here as null.
            return null;
        }
    }
}

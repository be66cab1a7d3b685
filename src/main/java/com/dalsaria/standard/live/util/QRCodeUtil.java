/*
 * Encodes text as a QR code with ZXing and paints set modules opaque black and the rest opaque
 * white. The painting goes into an ARGB_4444 bitmap of the requested size. Both methods use the
 * same encoding hints. createQrBlackBitmap then crops around the dark modules, while
 * createQrImageBitmap returns the full w by h image.
 */
package com.dalsaria.standard.live.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtil {
    public static final String TAG = "QRCodeUtil";

    /**
     * Returns null when the content cannot be encoded (empty content included). The quiet zone is 0 and error correction is
     * H, the highest level.
     */
    public static Bitmap createQrBlackBitmap(String content, int w, int h) {

        // 生成二维矩阵,编码时指定大小
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }

        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[w * h];
        // The box starts at 0. minX and minY are set from any dark pixel met while minX is still
        // 0. maxX and maxY track the largest dark coordinates.
        int minX = 0;
        int minY = 0;
        int maxX = 0;
        int maxY = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    if (minX == 0) {
                        minY = y;
                        minX = x;
                    }
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                    // pixels is row-major, so pixel (x, y) lives at index y * w + x.
                    pixels[y * w + x] = 0xff000000;
                } else
                    pixels[y * w + x] = 0xffffffff;
            }
        }

        // 生成二维码图片的格式，使用ARGB_4444
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_4444);
        // The crop starts one pixel before minX and minY, clamped at 0, and is maxX - minX + 2
        // wide, capped at w. For example, dark columns 10 to 189 in a 200-wide image give x 9 and
        // width 181, which keeps columns 9 to 189.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        // 裁掉二维码四周的空白
        return Bitmap.createBitmap(bitmap, minX - 1 < 0 ? 0 : minX - 1, minY - 1 < 0 ? 0 : minY - 1,
                Math.min(maxX - minX + 2, w), Math.min(maxY - minY + 2, h), (android.graphics.Matrix) null, false);
    }

    /**
     * Uses the same encoding and painting as createQrBlackBitmap, but returns the uncropped
     * bitmap. It returns null when encoding fails.
     */
    public static Bitmap createQrImageBitmap(String content, int w, int h) {

        // 生成二维矩阵,编码时指定大小
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }

        // 二维矩阵转为一维像素数组,也就是一直横着排了,初始化时上面已经指定了二维码的宽高
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                } else
                    pixels[y * w + x] = 0xffffffff;
            }
        }
        // 生成二维码图片的格式，使用ARGB_4444
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}

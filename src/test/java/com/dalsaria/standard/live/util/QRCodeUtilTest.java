/*
 * Checks that createQrImageBitmap keeps the requested 200-pixel width, while createQrBlackBitmap
 * trims the white border so its result fits within 200×200.
 */
package com.dalsaria.standard.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {

    @Test
    public void loginQrIsBlackOnWhiteAndCroppedToItsModules() {
        Bitmap full = QRCodeUtil.createQrImageBitmap("http://127.0.0.1/login?key=abc", 200, 200);
        Bitmap cropped = QRCodeUtil.createQrBlackBitmap("http://127.0.0.1/login?key=abc", 200, 200);
        assertEquals(200, full.getWidth());
        assertTrue(cropped.getWidth() <= 200 && cropped.getHeight() <= 200);
        // Pixel (1,1) is black only when the margin has been cut away, because the code's corner
        // finder pattern then starts at the edge.
        assertEquals(Color.BLACK, cropped.getPixel(1, 1));
    }
}

// Stand-in: Fresco 0.8.1's bitmap helpers, whose library ('bitmaps') a JVM cannot load.
// The same public members, through android.graphics.Bitmap's own methods.
package com.facebook.imagepipeline.nativecode;

import android.graphics.Bitmap;

public class Bitmaps {

    /**
     * Pinning keeps a bitmap's pixels in place for native code; there is none here.
     */
    public static void pinBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new NullPointerException();
    }

    public static void copyBitmap(Bitmap dest, Bitmap src) {
        if (dest.getConfig() != src.getConfig() || !dest.isMutable()
                || dest.getWidth() != src.getWidth() || dest.getHeight() != src.getHeight()) {
            throw new IllegalArgumentException("bitmaps differ in size, config or mutability");
        }
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        dest.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
    }

    public static void reconfigureBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        bitmap.reconfigure(width, height, config);
    }
}

// Stand-in: Fresco 0.8.1's decoder for Android 5 and later decodes into a bitmap from its pool
// (options.inBitmap), which a JVM's BitmapFactory does not honour. The same public members,
// decoding into a new bitmap of its own.
package com.facebook.imagepipeline.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;

import java.io.InputStream;

public class ArtDecoder implements PlatformDecoder {

    /** The end-of-image marker, appended to a JPEG that is not complete yet. */
    private static final byte[] EOI_TAIL = new byte[]{(byte) 0xFF, (byte) 0xD9};

    public ArtDecoder(BitmapPool bitmapPool, int maxNumThreads) {
    }

    @Override
    public CloseableReference<Bitmap> decodeFromEncodedImage(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
        return decode(encodedImage.getInputStream(), options(encodedImage, bitmapConfig));
    }

    @Override
    public CloseableReference<Bitmap> decodeJPEGFromEncodedImage(EncodedImage encodedImage, Bitmap.Config bitmapConfig, int length) {
        InputStream stream = encodedImage.getInputStream();
        if (encodedImage.getSize() > length) stream = new LimitedInputStream(stream, length);
        if (!encodedImage.isCompleteAt(length)) stream = new TailAppendingInputStream(stream, EOI_TAIL);
        return decode(stream, options(encodedImage, bitmapConfig));
    }

    private static CloseableReference<Bitmap> decode(InputStream stream, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        if (bitmap == null) throw new IllegalArgumentException("image could not be decoded");
        return CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance());
    }

    private static BitmapFactory.Options options(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.getSampleSize();
        options.inPreferredConfig = bitmapConfig;
        options.inMutable = true;
        return options;
    }
}

/*
 * Builds Fresco image requests for each display size: avatars resized to 96 by 96, thumbnails
 * resized to 256 by 384, and previews and full images that a postprocessor downsamples once the
 * decoded bitmap is at least twice the target width. thumb and preview take fullFetch to choose
 * between allowing the network and answering only from caches. The postprocessors keep every
 * scale-th pixel in both directions, so a scale of 2 keeps one pixel from each 2 by 2 block.
 */
package caltaza.im.atfield.support.config;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoRequest {

    public static ImageRequest avatar(String url) {

        Uri uri = Uri.parse(url);

        // Avatars may always be fetched from the network, are resized to AVATAR_RESIZE_OPTIONS and
        // render progressively.
        return ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(AtStatic.AVATAR_RESIZE_OPTIONS)
                .setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .setLowestPermittedRequestLevel(
                        ImageRequest.RequestLevel.FULL_FETCH)
                .build();
    }

    public static ImageRequest thumb(String url, boolean fullFetch) {

        Uri uri = Uri.parse(url);

        // With fullFetch false the lowest permitted level is DISK_CACHE, so only the memory or
        // disk cache can answer and the network is never used.
        ImageRequest.RequestLevel level = fullFetch
                ? ImageRequest.RequestLevel.FULL_FETCH : ImageRequest.RequestLevel.DISK_CACHE;

        return ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(level)
                .setResizeOptions(AtStatic.THUMB_RESIZE)
                .build();
    }

    public static ImageRequest preview(String url, boolean fullFetch) {

        Uri uri = Uri.parse(url);

        ImageRequest.RequestLevel level = fullFetch
                ? ImageRequest.RequestLevel.FULL_FETCH : ImageRequest.RequestLevel.DISK_CACHE;

        return ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(level)
                .setProgressiveRenderingEnabled(true)
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {

                        CloseableReference<Bitmap> processedBitmapRef;

                        // With PREVIEW_WIDTH 810, a 2000 by 3000 bitmap gives scale 2 and a 1000
                        // by 1500 result; widths below 1620 give 0 or 1 and take the first branch.
                        int scale = AtStatic.getPreviewScale(sourceBitmap.getWidth());
                        if (scale < 2) {
                            // The base postprocessor handles this case without downsampling.
                            processedBitmapRef = super.process(sourceBitmap, bitmapFactory);
                        } else {
                            int w = sourceBitmap.getWidth() / scale;
                            int h = sourceBitmap.getHeight() / scale;
                            // w and h round down, so x * scale stays below the source width and y
                            // * scale below its height, and every getPixel stays in range.
                            processedBitmapRef = bitmapFactory.createBitmap(w, h);
                            try {
                                Bitmap destBitmap = processedBitmapRef.get();
                                int x, y;
                                for (x = 0; x < destBitmap.getWidth(); x++) {
                                    for (y = 0; y < destBitmap.getHeight(); y++) {
                                        destBitmap.setPixel(x, y, sourceBitmap.getPixel(x * scale, y * scale));
                                    }
                                }
                                // cloneOrNull hands the caller its own reference, and the finally
                                // block releases this local one, so only the returned reference
                                // holds the bitmap.
                                return CloseableReference.cloneOrNull(processedBitmapRef);
                            } finally {
                                CloseableReference.closeSafely(processedBitmapRef);
                            }
                        }
                        return processedBitmapRef;
                    }
                }).build();
    }

    public static ImageRequest full(String url) {

        Uri uri = Uri.parse(url);

        // Full images always allow network fetches and carry no resize options, so the
        // postprocessor is the only size reduction.
        return ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public CloseableReference<Bitmap> process(
                            Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {

                        // Same as preview but against FULL_WIDTH: on a 1080-wide screen, a
                        // 3000-wide bitmap gives scale 2 and a 1500-wide result.
                        int scale = AtStatic.getFullScale(sourceBitmap.getWidth());

                        CloseableReference<Bitmap> processedBitmapRef;

                        if (scale < 2) {
                            processedBitmapRef = super.process(sourceBitmap, bitmapFactory);
                        } else {
                            int w = sourceBitmap.getWidth() / scale;
                            int h = sourceBitmap.getHeight() / scale;
                            processedBitmapRef = bitmapFactory.createBitmap(w, h);
                            try {
                                Bitmap destBitmap = processedBitmapRef.get();
                                int x, y;
                                for (x = 0; x < destBitmap.getWidth(); x++) {
                                    for (y = 0; y < destBitmap.getHeight(); y++) {
                                        destBitmap.setPixel(x, y, sourceBitmap.getPixel(x * scale, y * scale));
                                    }
                                }
                                return CloseableReference.cloneOrNull(processedBitmapRef);
                            } finally {
                                CloseableReference.closeSafely(processedBitmapRef);
                            }
                        }
                        return processedBitmapRef;
                    }
                }).build();
    }
}

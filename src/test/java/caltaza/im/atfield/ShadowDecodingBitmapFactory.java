package caltaza.im.atfield;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Android's BitmapFactory returns null for data that it cannot decode, such as an image that is
 * still arriving, which Fresco's progressive requests hand it; Robolectric's throws. This one
 * answers as Android does.
 */
@Implements(BitmapFactory.class)
public class ShadowDecodingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        try {
            return ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

// Stand-in for the photodraweeview library, which no registry serves: a Fresco drawee view that
// reports taps to its OnPhotoTapListener and keeps the image size given to update(w, h). No zoom.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private OnPhotoTapListener mOnPhotoTapListener;
    private int mImageWidth;
    private int mImageHeight;

    private final GestureDetector mGestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (mOnPhotoTapListener == null || getWidth() == 0 || getHeight() == 0) return false;
                    // Fractions of the view here; the library measures against the displayed
                    // image.
                    mOnPhotoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                    return true;
                }
            });

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    /**
     * Only stored here; the library uses it to fit and zoom the image.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

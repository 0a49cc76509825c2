// Stand-in for the photodraweeview library, which no registry serves.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {

    /**
     * x and y: where the tap fell, as fractions of the view's width and height.
     */
    void onPhotoTap(View view, float x, float y);
}

/*
 * Builds the placeholder, retry, failure and progress-bar layers that Fresco draws around an
 * image, and sets them on a Drawee view. thumb and preview build the same hierarchy; full differs
 * only in scaling the actual image with FIT_CENTER. The three state drawables load once with the
 * class, while each call gets its own progress bar from getProgressBar.
 */
package caltaza.im.atfield.support.config;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.AtUtils;

public class FrescoHierarchy {

    private static final Drawable DRAWABLE_PLACEHOLDER = AtUtils.getDrawable(R.drawable.ic_access_time_black_48dp);
    private static final Drawable DRAWABLE_FAILURE = AtUtils.getDrawable(R.drawable.ic_visibility_off_black_48dp);
    private static final Drawable DRAWABLE_RETRY = AtUtils.getDrawable(R.drawable.ic_touch_app_black_48dp);

    /**
     * A pink bar four pixels thick on a translucent pink background, with no padding, created anew
     * on each call.
     */
    private static ProgressBarDrawable getProgressBar() {

        ProgressBarDrawable progressBar = new ProgressBarDrawable();
        progressBar.setColor(AtUtils.getColor(R.color.pink));
        progressBar.setBackgroundColor(AtUtils.getColor(R.color.pinkTranslucence));
        progressBar.setPadding(0);
        progressBar.setBarWidth(4);

        return progressBar;
    }

    public static void thumb(DraweeView view) {

        // Images fade in over 300 milliseconds; the placeholder shows while loading and the
        // failure image on error.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(AtUtils.getResources())
                .setFadeDuration(300)
                .setPlaceholderImage(DRAWABLE_PLACEHOLDER)
                .setRetryImage(DRAWABLE_RETRY)
                .setFailureImage(DRAWABLE_FAILURE)
                .setProgressBarImage(getProgressBar())
                .build();

        view.setHierarchy(hierarchy);
    }

    public static void preview(DraweeView view) {

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(AtUtils.getResources())
                .setFadeDuration(300)
                .setPlaceholderImage(DRAWABLE_PLACEHOLDER)
                .setRetryImage(DRAWABLE_RETRY)
                .setFailureImage(DRAWABLE_FAILURE)
                .setProgressBarImage(getProgressBar())
                .build();

        view.setHierarchy(hierarchy);
    }

    public static void full(DraweeView view) {

        // FIT_CENTER scales the whole image to fit inside the view while keeping its aspect ratio,
        // so nothing is cropped.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(AtUtils.getResources())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setPlaceholderImage(DRAWABLE_PLACEHOLDER)
                .setRetryImage(DRAWABLE_RETRY)
                .setFailureImage(DRAWABLE_FAILURE)
                .setProgressBarImage(getProgressBar())
                .build();

        view.setHierarchy(hierarchy);
    }
}
